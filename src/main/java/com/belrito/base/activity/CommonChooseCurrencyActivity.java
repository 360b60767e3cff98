package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

/**
 * Chooser of the currency; answers request 900 of the tab-bar main screen.
 */
public class CommonChooseCurrencyActivity extends BelritoBaseActivity {

    public RecyclerView recyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_currency);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_currency);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
