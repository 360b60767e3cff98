/*
 * Drives the app's launch end to end against a local backend. Each test starts a BackendServer and
 * points the service hosts at it, then calls start(), which runs the splash screen until it
 * launches a main screen, and builds that screen from the launched intent. Tests change the served
 * configuration before start() to pick the drawer or tab-bar layout. Main screens register with
 * the global EventBus, so each test stores the screen it built in main for stopBackend to
 * unregister. start() is public and static so other test classes reuse it.
 */
package com.belrito;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belrito.base.activity.SplashActivity;
import com.belrito.base.fragment.CommonShowcaseFragment;
import com.belrito.theme1.activity.Theme1MainActivity;
import com.belrito.theme1.activity.Theme1MainTabbarActivity;
import com.belrito.theme1.fragment.Theme1CategoryFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.model.CustomMenu;
import app.model.MenuItem;
import app.network.ServiceHosts;
import backend.BackendServer;

/**
 * The app's start as a user sees it: the start screen loads the store's configuration from the
 * backend (the stand-in), opens the main screen the configuration names, and that screen shows
 * the store's menu. Prints what the main screen shows and saves a screenshot to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start();
        // Every later request the app makes goes to this server's URL.
        ServiceHosts.pointAt(server.url());
    }

    /**
     * The last main screen a test built; each test sets it so the after-step can unregister it
     * from the process-wide event bus.
     */
    private Activity main;

    @After
    public void stopBackend() {
        server.stop();
        EventBus.getDefault().unregister(main);
    }

    /** Runs the start screen until it opens the main screen; returns the intent it started. */
    public static Intent start() throws InterruptedException {
        // What earlier screens started (and was never read) is not taken for the start's own screen.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The main screen asks for the notification permission only when it isn't held.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        // setup() creates, starts and resumes the splash, which begins loading the configuration.
        SplashActivity start = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls at most 500 times, sleeping 10 ms each, so for about 5 seconds: the sleep gives
        // background requests time to answer, and idle runs what they posted to the main thread.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        assertNotNull("the start opened no main screen", next);
        return next;
    }

    @Test
    public void startShowsTheDrawerMainScreenWithTheStoresMenu() throws Exception {
        Intent next = start();
        // Without a layout override, the sample configuration names the drawer main screen.
        assertEquals(Theme1MainActivity.class.getName(), next.getComponent().getClassName());
        // The store's active plugins are stored for every plugin check (the sample store has two).
        assertTrue(app.model.AppPlugin.isPluginActive("searchspring") && app.model.AppPlugin.isWeglotEnabled());

        // Built from the splash's intent so whatever it put in the extras reaches the screen.
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, next).setup().get();
        this.main = main;
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder shown = new StringBuilder("Main screen: ").append(main.getClass().getSimpleName())
                .append("\nTitle: ").append(main.titleView.getText()).append("\nMenu:");
        // Menu entries are either MenuItem or CustomMenu objects; anything else would fail the
        // cast.
        for (Object entry : main.menuItems) {
            shown.append("\n  - ").append(entry instanceof MenuItem ? ((MenuItem) entry).getTitle() : ((CustomMenu) entry).title);
        }
        System.out.println(shown);
        // start() granted the notification permission, so no request is made.
        assertNull("a held permission is asked for again", shadowOf(main).getLastRequestedPermission());
        assertEquals(6, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());

        View root = main.getWindow().getDecorView();
        // Sized to the laid-out decor view; at xhdpi, two pixels per dp, the 360 dp width is 720
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Graphics mode NATIVE makes this draw real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // mkdirs returns false when the folder already exists, which is ignored; the folder must
        // exist before the file is opened.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 is not used.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void aTabBarConfigurationOpensTheTabScreenWhoseTabsOpenTheirEntries() throws Exception {
        // Changed before start() so the splash reads the tab-bar layout from the served
        // configuration.
        server.data.getAsJsonObject("themeConfig").addProperty("layout", "TABBAR");
        Intent next = start();
        assertEquals(Theme1MainTabbarActivity.class.getName(), next.getComponent().getClassName());

        Theme1MainTabbarActivity main = Robolectric.buildActivity(Theme1MainTabbarActivity.class, next).setup().get();
        this.main = main;
        assertEquals(5, main.tabbar.getChildCount());
        // The first tab's showcase page is shown before any tap.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CommonShowcaseFragment);

        // Taps the second tab; idle runs the fragment change, after which the category page and
        // its title Summer are shown.
        main.tabbar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Theme1CategoryFragment);
        assertEquals("Summer", main.titleView.getText().toString());
    }

    @Test
    public void onANewInstallTheMainScreenAsksForTheNotificationPermissionUnlessARationaleIsDue() throws Exception {
        String notifications = "android.permission.POST_NOTIFICATIONS";
        Intent next = start();
        // Denied after start() granted it, so the main screen built next finds it missing and
        // asks.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(notifications);
        Theme1MainActivity main = Robolectric.buildActivity(Theme1MainActivity.class, next).setup().get();
        this.main = main;
        assertArrayEquals(new String[]{notifications}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // The request uses code 204, which is then answered with a denial.
        assertEquals(204, shadowOf(main).getLastRequestedPermission().requestCode);
        // A refusal changes nothing else: no screen opens (not the call that answers code 203).
        shadowOf(main).clearNextStartedActivities();
        main.onRequestPermissionsResult(204, new String[]{notifications}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
        // This first screen is unregistered here because stopBackend only unregisters the screen
        // left in main, which the tab-bar part replaces.
        EventBus.getDefault().unregister(main);

        // The tab bar asks likewise, but not while a rationale is due.
        server.data.getAsJsonObject("themeConfig").addProperty("layout", "TABBAR");
        next = start();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(notifications);
        // With a rationale due, the tab-bar screen makes no request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(notifications, true);
        this.main = Robolectric.buildActivity(Theme1MainTabbarActivity.class, next).setup().get();
        assertNull(shadowOf(this.main).getLastRequestedPermission());
    }
}
