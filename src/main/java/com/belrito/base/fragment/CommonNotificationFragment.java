/*
 * Pages through this device's notifications. The id from DeviceIdStore and the current page go to
 * ProductRepository.fetchNotifications, whose callback returns the next page number, the rows and
 * whether more remain. The scroll listener calls loadPage again when the last row shows. It is
 * guarded by hasMore and loading, so scrolling starts no second request while one runs.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.NotificationAdapter;

import java.util.List;

import app.analytics.DeviceIdStore;
import app.network.ProductRepository;
import model.NotificationModel;

/**
 * The notifications sent to this device, newest first, ten a page from the backend; the next
 * page loads when the last row shows. A tap marks one read and opens its product or category.
 */
public class CommonNotificationFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public NotificationAdapter adapter;
    public int page = 1;
    /**
     * Starts false, so scrolling asks for nothing until the first successful answer sets it.
     */
    public boolean hasMore;
    public boolean loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_notification, container, false);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager layout = new LinearLayoutManager(getSafeContext());
        recyclerView.setLayoutManager(layout);
        // Each new view starts over from page 1, and the new adapter starts with no rows.
        page = 1;
        adapter = new NotificationAdapter(getSafeContext(), new ProductRepository(getSafeContext(), null));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // The last visible position equals itemCount - 1 only at the end of the list. For
                // example, with 10 rows the listener fires once row 9 shows.
                if (hasMore && !loading && layout.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadPage();
                }
            }
        });
        loadPage();
        return view;
    }

    /** Asks the backend for the next page of this device's notifications. */
    public void loadPage() {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        String deviceId = new DeviceIdStore(BelritoApplication.instance.preferences).pid;
        // On failure only loading and the progress bar are reset, so page and hasMore keep their
        // values. If the first page fails, hasMore stays false and scrolling never retries.
        ProductRepository.fetchNotifications(deviceId, page, (success, args) -> {
            loading = false;
            progressBar.setVisibility(View.GONE);
            if (success) {
                // The callback's arguments are positional: 0 is the next page as an Integer, 1 the
                // new rows, and 2 whether more remain.
                page = (Integer) args[0];
                adapter.addPage((List<NotificationModel>) args[1]);
                hasMore = (Boolean) args[2];
            }
        });
    }
}
