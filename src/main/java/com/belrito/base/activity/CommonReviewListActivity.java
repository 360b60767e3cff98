/*
 * Shows a product's reviews in a RecyclerView, paged by offset, where the offset is the number of
 * reviews the adapter already holds. onResume empties the adapter and loads from offset 0. The
 * scroll listener asks for the next batch once the list can't scroll down any further. The
 * progress view doubles as the in-flight flag: loadReviews shows it before each fetch, and the
 * scroll listener won't start another fetch while it is visible. A dim background and a write
 * panel sit over the list; a tap on the background or on confirm hides both, and confirm then
 * opens the review form.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.adapter.ReviewListAdapter;

import java.util.ArrayList;

import app.callback.ActionClickListener2;
import app.callback.NavigationClickListener2;
import app.callback.ReviewPageCallback;
import app.model.NumericConfig;
import app.network.ProductRepository;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * A product's reviews ("productId"), ten at a time, under its rating summary
 * ("rating_summary"); the write button opens the panel that leads to the review form.
 */
public class CommonReviewListActivity extends BelritoBaseActivity {
    public String productId;
    public NumericConfig ratingSummary;
    public int currentPage;
    public int totalCount;
    /**
     * The offset of the latest request, reset to 0 on resume.
     */
    public int shownCount;
    public long animationDuration = 300;
    public ReviewListAdapter adapter;
    public RecyclerView recyclerView;
    public View progressView;
    public View backgroundLayout;
    public View reviewLayout;
    public TextView summaryText;
    public MaterialRatingBar summaryRatingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        productId = getIntent().getStringExtra("productId");
        // A missing extra gives null, and the summary views keep what the layout gives them.
        ratingSummary = (NumericConfig) getIntent().getSerializableExtra("rating_summary");
        recyclerView = findViewById(R.id.reviewListRecyclerView);
        progressView = findViewById(R.id.reviewListProgress);
        backgroundLayout = findViewById(R.id.reviewListBackground);
        reviewLayout = findViewById(R.id.reviewListWritePanel);
        summaryText = findViewById(R.id.reviewListSummaryText);
        summaryRatingBar = findViewById(R.id.reviewListSummaryRating);
        findViewById(R.id.reviewListBack).setOnClickListener(new NavigationClickListener2(this, 1));
        findViewById(R.id.reviewListWriteButton).setOnClickListener(new ActionClickListener2(this, 1));
        findViewById(R.id.reviewListWriteConfirm).setOnClickListener(v -> openCreateReview());
        backgroundLayout.setOnClickListener(v -> {
            backgroundLayout.setVisibility(View.GONE);
            reviewLayout.setVisibility(View.GONE);
        });
        if (ratingSummary != null) {
            // Locale.ROOT keeps the decimal separator a dot on every device, so a rate of 4.25
            // prints as "4.3" and never "4,3".
            summaryText.setText(String.format(java.util.Locale.ROOT, "%.1f (%d)", ratingSummary.rate, ratingSummary.updatedAt));
            summaryRatingBar.setRating(ratingSummary.rate);
        }
        adapter = new ReviewListAdapter(this, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The next ten come when the list is scrolled to its end.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom. For example, with 10 reviews
                // shown and totalCount 25, the next fetch starts at offset 10. The visibility test
                // stops a second fetch while one is running.
                if (!view.canScrollVertically(1) && adapter.reviews.size() < totalCount
                        && progressView.getVisibility() != View.VISIBLE) {
                    loadReviews(currentPage, adapter.reviews.size());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A review written meanwhile shows: the list is read again from the start.
        adapter.reviews.clear();
        adapter.notifyDataSetChanged();
        currentPage = 0;
        shownCount = 0;
        loadReviews(0, 0);
    }

    /** Loads the page of reviews from an offset. */
    public void loadReviews(int page, int offset) {
        // Showing the progress view first stops the scroll listener from firing a second fetch for
        // the same offset.
        progressView.setVisibility(View.VISIBLE);
        shownCount = offset;
        // The callback receives the offset the batch was asked from; the batch is sorted by
        // "newest".
        ProductRepository.fetchReviews(productId, offset, "newest", new ReviewPageCallback(this, offset));
    }

    public void openCreateReview() {
        // The overlay is hidden before leaving so it is closed when the user comes back.
        backgroundLayout.setVisibility(View.GONE);
        reviewLayout.setVisibility(View.GONE);
        Intent intent = new Intent(this, CommonCreateReviewListActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }
}
