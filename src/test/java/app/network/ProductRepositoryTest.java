/*
 * Drives ProductRepository.loadData against a BackendServer and checks what ends up in Realm. It
 * also checks how a failed load is reported to its FetchListener together with the request info to
 * retry with, and when a storefront answer with errors can still be shown. stopServer also empties
 * Realm, so saved settings, menus and categories from one test do not meet the next. Screen
 * records the listener calls, and await polls the main looper until the load finished or failed.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import analytics.FetchListener;
import app.model.Category;
import app.model.MenuItem;
import app.model.StoreConfig;
import backend.BackendServer;
import graphsupport.ErrorEntry;
import shop.BasketModels;
import shop.LoginResult;
import io.realm.Realm;
import l3.w_2;
import model.MenuEntry;

@RunWith(RobolectricTestRunner.class)
public class ProductRepositoryTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // Loads write into the default Realm, so it is emptied here inside one transaction.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /** The screen's side of a load: what it was told. */
    static final class Screen implements FetchListener {
        boolean started;
        boolean finished;
        Exception failure;
        w_2 retry;

        @Override
        public void onFailure(ProductRepository repository, Exception e, int statusCode, w_2 requestInfo) {
            failure = e;
            // Keeps the request info so the test can start the same load again later.
            retry = requestInfo;
        }

        @Override
        public void onFinish() {
            finished = true;
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onStart() {
            started = true;
        }

        void await() throws InterruptedException {
            // Stops on finish or failure, whichever comes first, within about five seconds.
            for (int i = 0; i < 500 && !finished && failure == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void loadsTheStoresSettingsMenuAndCategoriesIntoRealm() throws Exception {
        Screen screen = new Screen();
        new ProductRepository(RuntimeEnvironment.getApplication(), screen).loadData();
        screen.await();

        assertTrue(screen.started && screen.finished);
        Realm realm = Realm.getDefaultInstance();
        assertEquals("sf-demo-token", realm.where(StoreConfig.class).findFirst().storefrontAccessToken());
        // Top-level menu items are the ones with no parentId; six are expected.
        assertEquals(6, realm.where(MenuItem.class).isNull("parentId").findAll().size());
        assertEquals("Outerwear", realm.where(MenuEntry.class).equalTo("menuId", "CATEGORY").findFirst().getTitle());
        // Two categories are searchable; the retry test finds three saved in all, so one is hidden
        // from search.
        assertEquals(2, realm.where(Category.class).equalTo("hideFromSearch", false).findAll().size());
        assertEquals("summer", realm.where(Category.class).equalTo("categoryID", "gid://shopify/Collection/201").findFirst().h());

        // A later load, after the store turned its search plugin off: the plugin is off in the app too.
        assertTrue(app.model.AppPlugin.isPluginActive("searchspring"));
        // Emptying the plugins list in the server's data changes what the next load returns, and
        // the app's plugin state must follow it rather than keep the earlier value.
        server.data.getAsJsonObject("initialData").add("plugins", new com.google.gson.JsonArray());
        Screen again = new Screen();
        new ProductRepository(RuntimeEnvironment.getApplication(), again).loadData();
        again.await();
        assertTrue(again.finished);
        assertFalse(app.model.AppPlugin.isPluginActive("searchspring"));
    }

    @Test
    public void showsAStorefrontAnswerWithErrorsOnlyWhenItStillHasData() {
        List<ErrorEntry> denied = Collections.singletonList(new ErrorEntry("Access denied for quantityAvailable"));
        BasketModels.JsonObjectNode partial = new BasketModels.JsonObjectNode();
        partial.fields.put("products", Collections.emptyList());
        // Errors are tolerated only when data came back: partial data with an error passes, while
        // null data or a transport failure does not.
        assertTrue(ProductRepository.canIgnoreErrors(new LoginResult.LoginSuccess(new LoginResult.Response(partial, denied))));
        assertFalse(ProductRepository.canIgnoreErrors(new LoginResult.LoginSuccess(new LoginResult.Response(null, denied))));
        assertFalse(ProductRepository.canIgnoreErrors(new LoginResult.LoginFailure(new java.io.IOException("offline"))));
    }

    @Test
    public void offersARetryWhenTheBackendCannotBeReachedAndTheRetryLoads() throws Exception {
        server.stop();
        Screen screen = new Screen();
        ProductRepository repository = new ProductRepository(RuntimeEnvironment.getApplication(), screen);
        repository.loadData();
        screen.await();
        assertNotNull(screen.failure);
        // A failed load never finishes and leaves no request pending.
        assertFalse(screen.finished);
        assertTrue(repository.pendingRequests.isEmpty());

        server = BackendServer.start();
        // ServiceHosts is pointed again at the new server's URL.
        ServiceHosts.pointAt(server.url());
        // Cleared so await waits for the retried load instead of returning at once on the old
        // failure.
        screen.failure = null;
        screen.retry.c("YES");
        screen.await();
        assertTrue(screen.finished);
        // After the retried load, all three categories are in Realm.
        assertEquals(3, Realm.getDefaultInstance().where(Category.class).findAll().size());
    }
}
