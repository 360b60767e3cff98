/*
 * Shows the signed-in customer's orders. Without a stored customer or access token, the list is
 * set up empty at once and no request is sent. Otherwise a query built around AccessTokenInput
 * goes to the GraphQL client. Its answer either passes the orders to OrderResponseCallback, or
 * leaves the list empty and runs OrderAlertRunnable with a message. Every path ends in
 * showContent, which sets the empty text and then runs MultiActionRunnable(this, 1).
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.OrderShopifyAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.callbacks.OrderAlertRunnable;
import app.callbacks.OrderResponseCallback;
import app.handlers.MultiActionRunnable;
import app.model.Customer;
import kotlin.Unit;
import queries.AccessTokenInput;
import shop.BasketModels;
import shop.LoginResult;

/**
 * The customer's orders, opened from the menu (MY_ORDER) or the profile once signed in: read from
 * the store with the stored access token (handed to the list by OrderResponseCallback); a row
 * opens the order's detail.
 */
public class CommonOrderFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public View contentLayout;
    public View loadingLayout;
    /** The same view as loadingLayout, as the order adapter is given it. */
    public View loadingView;
    public View emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_order, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        contentLayout = view.findViewById(R.id.contentLayout);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        loadingView = loadingLayout;
        emptyView = view.findViewById(R.id.emptyTv);
        // The request starts only after every view field is bound, because both showOrders and the
        // callback use them.
        loadOrders();
        return view;
    }

    void loadOrders() {
        Customer customer = CommonProfileFragment.storedCustomer();
        // An empty token string counts the same as no customer.
        if (customer == null || TextUtils.isEmpty(customer.getAccessToken())) {
            showOrders(new ArrayList<>());
            return;
        }
        BasketModels.QueryBuilder query = BasketModels.createQuery(Collections.emptyList(),
                new AccessTokenInput(customer.getAccessToken()));
        BelritoApplication.instance.graphClient().query(query).enqueue(result -> {
            // Any result other than LoginSuccess gives null data, which leads to the empty-list
            // branch below.
            BasketModels.JsonObjectNode data = result instanceof LoginResult.LoginSuccess
                    ? ((LoginResult.LoginSuccess) result).response.data : null;
            BasketModels.ShopifyFieldError shopCustomer = data == null ? null : data.getCustomer();
            if (shopCustomer == null) {
                // The store refused the stored token or could not be reached: the list stays
                // empty under the app's warning.
                showOrders(new ArrayList<>());
                // A LoginFailure's exception message is shown if it has one; otherwise the generic
                // error text is used.
                String reason = result instanceof LoginResult.LoginFailure
                        ? ((LoginResult.LoginFailure) result).exception.getMessage() : null;
                new OrderAlertRunnable(this, new Object[]{reason != null ? reason
                        : getString(R.string.ann_error_has_occured)}).run();
            } else {
                // On this path the adapter is not set through showOrders. The empty text is judged
                // from the same order list that was handed to the callback.
                new OrderResponseCallback(this, shopCustomer).onResult(true, shopCustomer.getOrders());
                showContent(shopCustomer.getOrders().isEmpty());
            }
            return Unit.INSTANCE;
        });
    }

    void showOrders(List<BasketModels.JsonObjectNode> orders) {
        // Each call builds a new OrderShopifyAdapter over the given list and hands it loadingView.
        recyclerView.setAdapter(new OrderShopifyAdapter(orders, requireActivity(), loadingView));
        showContent(orders.isEmpty());
    }

    void showContent(boolean empty) {
        // The empty text shows only for an empty list and is hidden otherwise.
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        new MultiActionRunnable(this, 1).run();
    }
}
