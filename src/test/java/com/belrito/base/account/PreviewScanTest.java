/*
 * Exercises the scan screen's preview entry. A store code arrives from the camera result or from
 * the preview login screen, and the scan screen asks the BackendServer about it. On success it
 * stores the preview token and starts the launcher activity with the store's id and domain. Setup
 * registers that launcher activity with the shadow package manager and gives the app a fresh
 * ApiClient; teardown stops the server and empties the default Realm. Backend answers come on
 * another thread, so await pumps the main looper until a condition holds. signedInFromTheProfile
 * is public and static so other tests can sign the sample customer in through the scan screen's
 * profile button.
 */
package com.belrito.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.StartTest;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonPreviewLoginActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.activity.SplashActivity;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;
import com.google.zxing.client.android.Intents;

import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import analytics.AppUtils;
import analytics.RealmHelper;
import app.model.StoreConfig;
import app.network.ServiceHosts;
import backend.BackendServer;
import io.realm.Realm;

/** The preview app's start: a store's code, scanned or typed, opens that store. */
@RunWith(RobolectricTestRunner.class)
public class PreviewScanTest {
    private BackendServer server;
    /**
     * The launcher activity the scan screen is expected to open; setup registers it, and the first
     * test compares the opened intent's component against it.
     */
    private final ComponentName start = new ComponentName("com.belrito", "com.belrito.Start");

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
        // A new ApiClient per test, so the credential asserted in the first test is the one this
        // scan set.
        BelritoApplication.instance.apiClient = new io.swagger.client.ApiClient();
        // The app's start screen, as the launcher entry of the manifest names it.
        ShadowPackageManager packages = shadowOf(BelritoApplication.instance.getPackageManager());
        // Robolectric's package manager lists no launcher activity by itself; adding this
        // component with a MAIN/LAUNCHER filter lets a lookup of the app's launch intent find it.
        packages.addActivityIfNotPresent(start);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(start, launcher);
    }

    @After
    public void stopServer() {
        server.stop();
        // What a start stored (and a sign-in) stays out of the tests that follow.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        realm.beginTransaction();
        // Emptied inside a transaction, as Realm allows writes only there.
        realm.deleteAll();
        realm.commitTransaction();
    }

    /** Runs the main looper until the condition holds (the backend answers on its own thread). */
    static void await(BooleanSupplier condition) {
        // The wall clock: Robolectric's SystemClock stands still while the looper idles.
        long until = System.currentTimeMillis() + 10000;
        // Stops when the condition holds or after 10 seconds, whichever comes first; it never
        // fails by itself, so callers assert afterwards.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            // Runs the callbacks the backend's replies posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early with the condition possibly still false.
                return;
            }
        }
    }

    @Test
    public void aScannedCodeOpensItsStoreInThePreviewsLayout() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.scanBtn).performClick();
        // The scan button starts the portrait capture screen for a result rather than scanning in
        // place.
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivityPortrait.class.getName(), camera.getComponent().getClassName());

        // Hands the scan screen the code in the ZXing result extra, the way the capture screen
        // returns it.
        shadowOf(scan).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "PREVIEW-42"));
        await(scan::isFinishing);

        assertTrue(scan.isFinishing());
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(start, opened.getComponent());
        assertEquals("store-2", opened.getStringExtra("storeId"));
        assertEquals("preview-store.local", opened.getStringExtra("shopUrl"));
        // The preview's token ends up in three places: the preferences, the hasPreview flag and
        // the API client's credential.
        assertEquals("preview-token-42", scan.preferences.getString("previewAccessToken", null));
        assertTrue(scan.preferences.getBoolean("hasPreview", false));
        assertEquals("preview-token-42", BelritoApplication.instance.apiClient.credential);

        // The start it opens loads the previewed store, in the preview's layout.
        // The camera's intent, opened first, is not the start's.
        shadowOf(scan).clearNextStartedActivities();
        // Built from the intent the scan screen started, so the splash gets the storeId and
        // shopUrl extras checked above.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, opened).setup().get();
        // peek rather than get, so the intent is still there for the next line.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(Theme1MainTabbarActivity.class.getName(), main.getComponent().getClassName());
        // The splash has stored the previewed store's settings in the default Realm.
        StoreConfig store = RealmHelper.getSettings(Realm.getDefaultInstance());
        assertEquals("store-2", store.id);
        assertEquals("preview-store.local", store.shopDomain);
        Theme1MainTabbarActivity tabs = Robolectric.buildActivity(Theme1MainTabbarActivity.class, main).setup().get();
        try {
            // The tabbar's second child is the collection tab; idling the looper lets its fragment
            // appear before the title is read.
            tabs.tabbar.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("New in", tabs.titleView.getText().toString());
            // The tab's collection is the store's: its products are listed.
            Theme1CategoryFragment list = (Theme1CategoryFragment) tabs.getSupportFragmentManager()
                    .findFragmentById(R.id.container);
            // The collection's products arrive from the backend asynchronously, so the count is
            // awaited before it is checked.
            await(() -> list.adapter.getItemCount() > 0);
            assertEquals(2, list.adapter.getItemCount());
            assertEquals(View.GONE, list.emptyView.getVisibility());
        } finally {
            // In finally so that a failed assertion still unregisters the tabs screen from
            // EventBus and leaves no stored store for the next test.
            EventBus.getDefault().unregister(tabs);
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.deleteAll();
            realm.commitTransaction();
        }
    }

    @Test
    public void anUnknownCodeTypedInThePreviewLoginOpensNothingAndOkScansAgain() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // The preview login screen is started for a result, and its result is passed back to the
        // scan screen by hand below.
        scan.findViewById(R.id.previewLoginBtn).performClick();
        Intent loginIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
        CommonPreviewLoginActivity login = Robolectric.buildActivity(CommonPreviewLoginActivity.class, loginIntent)
                .setup().get();
        ((EditText) login.findViewById(R.id.previewCodeEt)).setText("NOPE-1");
        login.findViewById(R.id.loginBtn).performClick();
        assertTrue(login.isFinishing());

        // Passes the login's own result code and intent back, as Android would on return.
        shadowOf(scan).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The loading view hides once the backend has answered about the code.
        await(() -> scan.loadingView.getVisibility() != View.VISIBLE);
        // An unknown code leaves the scan screen open, stores no preview flag and keeps the
        // preview layout hidden.
        assertFalse(scan.isFinishing());
        assertFalse(scan.preferences.getBoolean("hasPreview", false));
        assertEquals(View.GONE, scan.previewLayout.getVisibility());

        // OK on the message scans again.
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(scan.getString(R.string.preview_alert_message_invalid_code),
                ((TextView) message.findViewById(R.id.alertMessageTv)).getText().toString());
        // The positive button starts the capture screen again.
        message.findViewById(R.id.alertPositiveBtn).performClick();
        assertEquals(CaptureActivityPortrait.class.getName(),
                shadowOf(scan).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Before a store is opened (a fresh install) the scan screen's profile opens as its other
     * sections do; once the app has started (its settings stored) it asks a guest to sign in first,
     * then shows the profile.
     */
    @Test
    public void theScanScreensProfileSignsAGuestInOnceAStoreIsSetUp() throws Exception {
        // An empty Realm is the fresh-install case: no store settings are stored.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        ScanActivity fresh = Robolectric.buildActivity(ScanActivity.class).setup().get();
        fresh.findViewById(R.id.profileBtn).performClick();
        // With no settings the profile opens directly, not for a result.
        Intent section = shadowOf(fresh).getNextStartedActivity();
        assertEquals(CommonProfileDetailActivity.class.getName(), section.getComponent().getClassName());
        CommonProfileDetailActivity guestPage = Robolectric.buildActivity(CommonProfileDetailActivity.class, section)
                .setup().get();
        // A guest's profile shows an empty email.
        assertEquals("", ((CommonProfileFragment) guestPage.getSupportFragmentManager()
                .findFragmentById(R.id.container)).emailText.getText().toString());

        ScanActivity scan = signedInFromTheProfile();
        // After the login result the scan screen opens the profile itself, and that intent builds
        // the page.
        CommonProfileDetailActivity page = Robolectric.buildActivity(CommonProfileDetailActivity.class,
                shadowOf(scan).getNextStartedActivity()).setup().get();
        CommonProfileFragment profile = (CommonProfileFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        assertEquals("ada@example.com", profile.emailText.getText().toString());
    }

    /**
     * From the start (its settings stored), a guest on the scan screen signs in as the sample
     * store's customer through the profile section; the scan screen then opens the profile.
     */
    public static ScanActivity signedInFromTheProfile() throws InterruptedException {
        // Logging out first makes the profile ask for a sign-in even if an earlier test signed in.
        AppUtils.logoutCustomer();
        // Stores the sample store's settings, which turns on the profile's sign-in step.
        StartTest.start();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.profileBtn).performClick();
        Intent loginIntent = shadowOf(scan).getNextStartedActivityForResult().intent;
        CommonLoginActivity login = Robolectric.buildActivity(CommonLoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.emailEt)).setText("ada@example.com");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("secret1");
        login.findViewById(R.id.loginBtn).performClick();
        // Sign-in goes through the backend, so the login screen finishes only after its answer.
        await(login::isFinishing);

        shadowOf(scan).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return scan;
    }
}
