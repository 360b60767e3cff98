/*
 * Checks that ConfigRepository loads the initial data and theme from the backend, and falls back
 * to what it kept in the "config" preferences when the backend cannot be reached. Each test starts
 * a BackendServer, points ServiceHosts at it and stops it afterwards; tests stop it early to cut
 * the backend off. Outcome records which listener method fired, and await polls for that while
 * running the main looper.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.InitialDataConfigDto;
import io.swagger.client.model.ThemeConfigDTO;

@RunWith(RobolectricTestRunner.class)
public class ConfigRepositoryTest {
    private BackendServer server;
    private SharedPreferences preferences;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        // Both repositories in the first test get these same preferences, which is how the offline
        // load finds what the online one kept.
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Runs even after a test has stopped the server itself, so stop is called twice in those
     * tests.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    static final class Outcome implements ConfigRepository.Listener {
        InitialDataConfigDto initialData;
        ThemeConfigDTO themeConfig;
        ApiException error;
        /**
         * Set by either callback, so await stops on success and failure alike.
         */
        boolean told;

        @Override
        public void onConfigLoaded(InitialDataConfigDto initialData, ThemeConfigDTO themeConfig) {
            this.initialData = initialData;
            this.themeConfig = themeConfig;
            told = true;
        }

        @Override
        public void onConfigFailed(ApiException e, int statusCode) {
            error = e;
            told = true;
        }

        Outcome await() throws InterruptedException {
            // Up to 500 rounds of 10 ms, about five seconds; each round runs the main looper's
            // pending tasks, where the listener gets called.
            for (int i = 0; i < 500 && !told; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void loadsTheSetupAndOpensWithTheStoredOneWhenTheBackendIsGone() throws Exception {
        Outcome online = new Outcome();
        new ConfigRepository(preferences, new ApiClient()).load("en", online);
        assertEquals("Belrito Demo", online.await().initialData.b().shopName);
        assertEquals("DRAWER", online.themeConfig.getLayout());

        // With the server gone, only the kept copy can answer, yet the second repository still
        // reports loaded data.
        server.stop();
        Outcome offline = new Outcome();
        new ConfigRepository(preferences, new ApiClient()).load("en", offline);
        assertEquals("sf-demo-token", offline.await().initialData.b().storefrontAccessToken);
        // The kept copy answers with the same token and six entries from d().
        assertEquals(6, offline.initialData.d().size());
    }

    @Test
    public void reportsTheFailureWhenNothingIsStored() throws Exception {
        server.stop();
        Outcome outcome = new Outcome();
        new ConfigRepository(preferences, new ApiClient()).load("en", outcome);
        // Robolectric gives each test a fresh application, so the preferences hold nothing here
        // and the failure listener fires.
        assertNotNull(outcome.await().error);
    }
}
