package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;

import app.callback.CategoryClickListener;
import app.callback.SearchRefreshTask;

/**
 * Base of the search screen: the text searched for, the customer's earlier searches, the
 * categories the search can be narrowed to, and the count of products found.
 */
public class CommonSearchFilterActivity extends BelritoBaseActivity {

    public String searchQuery;
    public List categories;
    /** The terms searched before, newest first, read when the screen opens. */
    public final List searchHistory = new ArrayList<>();
    public BelritoTextView itemCountText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);
        itemCountText = findViewById(R.id.itemCountText);
        View back = findViewById(R.id.searchBackBtn);
        back.setOnClickListener(new CategoryClickListener(this, 0));
        new SearchRefreshTask(this, true).run();
    }
}
