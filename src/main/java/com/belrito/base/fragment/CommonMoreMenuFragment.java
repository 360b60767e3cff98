package com.belrito.base.fragment;

import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.view.ShopneyTabbar;

import java.util.List;

/**
 * The tab bar's "more" page: the root menu entries that have no tab of their own (those after
 * the "more" tab).
 */
public class CommonMoreMenuFragment extends MenuListPage {

    @Override
    protected List<?> entries() {
        List<Object> menuItems = ((ThemeBaseActivity) requireActivity()).menuItems;
        return menuItems.size() > ShopneyTabbar.MAX_TABS
                ? menuItems.subList(ShopneyTabbar.MAX_TABS, menuItems.size()) : null;
    }
}
