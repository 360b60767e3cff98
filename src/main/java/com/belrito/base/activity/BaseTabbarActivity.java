package com.belrito.base.activity;

import android.view.View;

import com.belrito.R;
import com.belrito.base.view.ShopneyTabbar;

import app.model.MenuItem;

/**
 * Base of the tab-bar main screen: the toolbar logo that replaces the title on root pages, and
 * the "more" tab for the entries that don't fit the bar.
 */
public class BaseTabbarActivity extends ThemeBaseActivity {

    /** Logo shown in the toolbar instead of a title. */
    public View logoView;
    /** The root page keeps its text title instead of the logo when the user comes back to it. */
    public boolean keepTitleOnRoot;

    /**
     * With more entries than tabs, the last tab becomes "more" (menu id "moreMenuId"): its page
     * lists the entries after it.
     */
    public void prepareTabbar() {
        if (menuItems.size() > ShopneyTabbar.MAX_TABS) {
            MenuItem more = new MenuItem();
            more.type = "MORE_TAB";
            more.menuId = "moreMenuId";
            more.title = getString(R.string.tab_title_more);
            menuItems.add(ShopneyTabbar.MAX_TABS - 1, more);
        }
    }
}
