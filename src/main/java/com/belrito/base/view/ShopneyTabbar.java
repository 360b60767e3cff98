package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.belrito.R;

import java.util.List;

import analytics.AppUtils;
import app.model.CustomMenu;
import app.model.MenuItem;

/**
 * The bottom tab bar of the tab main screen: one tab per menu entry, at most {@link #MAX_TABS};
 * tab i stands for entry i of the list it was given. The tab whose entry has
 * {@link #selectedMenuId} as {@link #tabId} is highlighted; a tap is handed to the listener with the
 * tab's position.
 */
public class ShopneyTabbar extends LinearLayout {

    public interface OnTabListener {
        void onTabSelected(int position);
    }

    public static final int MAX_TABS = 5;

    public OnTabListener onTabSelectedListener;
    public String selectedMenuId = "";
    public List<Object> menuItems;

    public ShopneyTabbar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ShopneyTabbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(List<Object> menuItems) {
        this.menuItems = menuItems;
        removeAllViews();
        int count = menuItems == null ? 0 : Math.min(menuItems.size(), MAX_TABS);
        for (int i = 0; i < count; i++) {
            BelritoTextView tab = new BelritoTextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setMaxLines(1);
            Object entry = menuItems.get(i);
            tab.setText(entry instanceof MenuItem ? ((MenuItem) entry).getTitle() : ((CustomMenu) entry).title);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        refresh();
    }

    /** What names an entry's tab: its menu id, or its id when it has none (the home entry). */
    public static String tabId(MenuItem entry) {
        return entry.getMenuId() != null ? entry.getMenuId() : entry.getId();
    }

    /** Whether an entry is reached through "more": the bar has "more" and no tab of the entry. */
    public boolean onMore(MenuItem entry) {
        for (int i = 0; i < getChildCount(); i++) {
            if (menuItems.get(i) instanceof MenuItem && tabId(entry).equals(tabId((MenuItem) menuItems.get(i)))) {
                return false;
            }
        }
        return getChildCount() > 0 && menuItems.size() > MAX_TABS;
    }

    /** Highlights the tab of {@link #selectedMenuId}. */
    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            BelritoTextView tab = (BelritoTextView) getChildAt(i);
            Object entry = menuItems.get(i);
            boolean selected = entry instanceof MenuItem && selectedMenuId != null
                    && selectedMenuId.equals(tabId((MenuItem) entry));
            tab.setSelected(selected);
            tab.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.base_theme_color : R.color.text_gray));
            tab.applyFont(getContext(), AppUtils.getTypeface(getContext(), selected ? "medium" : "default"));
        }
    }
}
