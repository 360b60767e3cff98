/*
 * Runs TranslationHelper, and EventTracker's Klaviyo path, against a local BackendServer that
 * ServiceHosts is pointed at before each test. Plugins saved in Realm switch each service on with
 * its key. stopServer stops the server and empties Realm. Translation answers come through a
 * callback that awaitAnswers pumps on the main looper, while Klaviyo payloads are polled from the
 * server's klaviyoEvents list.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.belrito.BelritoApplication;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.AppPlugin;
import app.model.CachedResponse;
import app.model.NameEntry;
import app.network.ServiceHosts;
import backend.BackendServer;
import io.realm.Realm;
import io.realm.RealmList;

import static org.robolectric.Shadows.shadowOf;

/** Texts go to the translation service and Klaviyo events to Klaviyo, both through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TranslationAndKlaviyoTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A new server for each test.
        server = BackendServer.start();
        // Makes the service calls go to this server.
        ServiceHosts.pointAt(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    /**
     * Reads the settings as alternating name and value pairs, then saves the plugin at once; an
     * odd count throws on settings[i + 1].
     */
    private static void switchOn(String key, String... settings) {
        AppPlugin plugin = new AppPlugin();
        plugin.key = key;
        plugin.properties = new RealmList<>();
        for (int i = 0; i < settings.length; i += 2) {
            NameEntry entry = new NameEntry();
            entry.nameKey = settings[i];
            entry.nameValue = settings[i + 1];
            plugin.properties.add(entry);
        }
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(plugin);
        realm.commitTransaction();
    }

    /** Runs the main looper until the answers arrive (the service answers on another thread). */
    private static void awaitAnswers(List<?> answers, int count) throws InterruptedException {
        // Runs at most 500 rounds of about 10 ms each, roughly 5 s. It returns without failing
        // when time runs out, so a later get(0) on a short list throws.
        for (int i = 0; i < 500 && answers.size() < count; i++) {
            // Runs whatever has been posted to the main thread, which is where the callback is
            // delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void pageTitleAndTextComeBackInTheShoppersLanguage() throws Exception {
        switchOn("weglot", "weglotAPIKey", "wg-demo");
        // commit writes synchronously, so the language code is stored before translatePage runs.
        BelritoApplication.instance.preferences.edit().putString("languageCode", "fr").commit();
        CachedResponse page = new CachedResponse();
        // The etag and body are the texts read back through getTitle and getDescription.
        page.etag = "Shoes";
        page.body = "New in";

        List<Object> answers = new ArrayList<>();
        // The callback records args[0] on success and null otherwise.
        TranslationHelper.translatePage(page, (success, args) -> answers.add(success ? args[0] : null));
        awaitAnswers(answers, 1);

        // The same page object comes back, translated in place.
        assertEquals(page, answers.get(0));
        assertEquals("Chaussures", page.getTitle());
        assertEquals("Nouveautés", page.getDescription());
    }

    @Test
    public void whenTheServiceCannotBeReachedThePageStaysAsItWas() throws Exception {
        switchOn("weglot", "weglotAPIKey", "wg-demo");
        BelritoApplication.instance.preferences.edit().putString("languageCode", "fr").commit();
        // Replaces the weglot host, after pointAt, with one the test expects to be unreachable.
        ServiceHosts.weglot = "http://127.0.0.1:9";
        CachedResponse page = new CachedResponse();
        page.etag = "Shoes";

        List<Object> answers = new ArrayList<>();
        TranslationHelper.translatePage(page, (success, args) -> answers.add(success ? args[0] : null));
        awaitAnswers(answers, 1);

        // The callback still reports success with the page, and the title is left as it was.
        assertEquals(page, answers.get(0));
        assertEquals("Shoes", page.getTitle());
    }

    @Test
    public void withoutATranslationServiceThePageIsRefused() {
        List<Boolean> answers = new ArrayList<>();
        // With no weglot plugin saved, the answer arrives at once without waiting, and it is
        // false.
        TranslationHelper.translatePage(new CachedResponse(), (success, args) -> answers.add(success));
        assertEquals(1, answers.size());
        assertEquals(false, answers.get(0));
    }

    @Test
    public void searchReachesKlaviyoWithTheStoresKey() throws Exception {
        switchOn("klaviyoApp", "publicApiKey", "pk-demo");
        // Searches for "boots" with count 3.
        EventTracker.getInstance().trackProductSearch("boots", 3);

        List<JsonObject> events = server.klaviyoEvents;
        // Polled without idling the looper, for up to about 5 s.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, events.size());
        JsonObject payload = events.get(0).getAsJsonObject("payload");
        // The envelope's kind is "track", and the payload token is the plugin's publicApiKey.
        assertEquals("track", events.get(0).get("kind").getAsString());
        assertEquals("pk-demo", payload.get("token").getAsString());
        assertEquals("Product Search", payload.get("event").getAsString());
        assertEquals("boots", payload.getAsJsonObject("properties").get("keyword").getAsString());
        assertTrue(payload.has("customer_properties"));
    }
}
