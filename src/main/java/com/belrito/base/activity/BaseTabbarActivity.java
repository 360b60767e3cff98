package com.belrito.base.activity;

import android.view.View;

/**
 * Base of the tab-bar main screen: the toolbar logo that replaces the title on root pages.
 */
public class BaseTabbarActivity extends ThemeBaseActivity {

    /** Logo shown in the toolbar instead of a title. */
    public View logoView;
    /** The root page keeps its text title instead of the logo when the user comes back to it. */
    public boolean keepTitleOnRoot;
}
