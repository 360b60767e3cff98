package com.belrito.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.belrito.base.activity.BelritoBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import action.MenuClickListener;
import uievent.MenuClickEvent;

/**
 * Screens get the bus's events from their base class for as long as they live: a tap on the
 * toolbar menu button reaches the screen, and a closed screen gets nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityEventsTest {

    public static class Screen extends BelritoBaseActivity {
        public int menuClicks;

        @Subscribe
        public void onEvent(MenuClickEvent event) {
            menuClicks++;
        }
    }

    @Test
    public void menuButtonReachesTheScreenUntilItCloses() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        View button = new View(screen);
        button.setOnClickListener(new MenuClickListener(screen, 6));

        button.performClick();
        assertEquals(1, screen.menuClicks);

        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen));
        button.performClick();
        assertEquals(1, screen.menuClicks);
    }
}
