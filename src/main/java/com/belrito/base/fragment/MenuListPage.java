package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.view.BelritoTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import app.model.CustomMenu;
import app.model.MenuItem;
import event.ShowBackEvent;

/**
 * A page that lists menu entries; a tap opens the entry as a page pushed over this one, with its
 * title and the back button in the toolbar.
 */
public abstract class MenuListPage extends BaseFragment {

    public LinearLayout menuListLy;

    /** The entries to list, read when the page is shown. */
    protected abstract List<?> entries();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_menu_list, container, false);
        menuListLy = view.findViewById(R.id.menuListLy);
        List<?> entries = entries();
        if (entries != null) {
            for (Object entry : entries) {
                BelritoTextView row = (BelritoTextView) inflater.inflate(R.layout.item_menu_page_row, menuListLy, false);
                String title = entry instanceof MenuItem ? ((MenuItem) entry).getTitle() : ((CustomMenu) entry).title;
                row.setText(title);
                row.setOnClickListener(v -> open(entry, title));
                menuListLy.addView(row);
            }
        }
        return view;
    }

    void open(Object entry, String title) {
        ((ThemeBaseActivity) requireActivity()).openMenuEntry(entry, null, true, (short) 0);
        EventBus.getDefault().post(new ShowBackEvent(title));
    }
}
