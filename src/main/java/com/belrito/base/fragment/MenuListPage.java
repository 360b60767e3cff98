package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.ThemeBaseActivity;
import com.belrito.base.adapter.CommonGroupMenuAdapter;

import java.util.ArrayList;
import java.util.List;

import app.model.CustomMenu;

/**
 * A page that lists menu entries (rows of {@link CommonGroupMenuAdapter}); a tap opens the entry
 * as a page pushed over this one, with its title and the back button in the toolbar, or as a
 * screen of its own.
 */
public abstract class MenuListPage extends BaseFragment {

    public RecyclerView recyclerView;
    public CommonGroupMenuAdapter adapter;

    /** The entries to list, read when the page is shown. */
    protected abstract List<?> entries();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_menu_list, container, false);
        List<Object> rows = new ArrayList<>();
        if (entries() != null) {
            rows.addAll(entries());
        }
        // A guest gets the sign-in row under the entries.
        if (!BelritoApplication.instance.loggedIn) {
            rows.add(new CustomMenu("login", getString(R.string.screen_title_login)));
        }
        recyclerView = view.findViewById(R.id.menuListRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        adapter = new CommonGroupMenuAdapter((ThemeBaseActivity) requireActivity(), rows);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
