package com.belrito.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import events.MenuReloadEvent;

/**
 * Base of the main screens (drawer and tab bar): the store's menu, the toolbar title with its
 * back history, and the launch extras.
 */
public class ThemeBaseActivity extends BelritoBaseActivity {

    /** Tab shown by the tab-bar screen. */
    public static int selectedTabPosition;

    public BelritoTextView titleView;
    /** Titles to restore on back: each pushed page keeps the title it replaced. */
    public ArrayList<String> titleHistory = new ArrayList<>();
    /** Root menu entries in menu order: stored menu items, then the app's own entries. */
    public List<Object> menuItems = new ArrayList<>();
    /** The extras the screen was started with (null without any). */
    public Bundle extras;
    /** Delay before the drawer closes when an entry is opened, in ms. */
    public int drawerCloseDelay = 320;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
    }

    /**
     * Shows the content again after the session changed (sign-in, sign-out, store data): the
     * main screen reads its menu again.
     */
    public void refreshContent() {
        EventBus.getDefault().post(new MenuReloadEvent());
    }
}
