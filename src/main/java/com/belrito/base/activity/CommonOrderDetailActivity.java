/*
 * Shows one order fetched by the id in the "orderId" extra. onCreate binds every view, then
 * loadOrder sends a node query with an Order fragment through the graph client. When the answer
 * succeeds, showOrder fills the name, status and money texts, lists the line items and sets up the
 * tracking button. A failed answer hides the loading view and shows a toast.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.adapter.OrderDetailShopifyAdapter;
import com.belrito.base.adapter.OrderShopifyAdapter;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import graphql.GraphId;
import kotlin.Unit;
import shop.BasketModels;
import shop.LoginResult;
import app.callback.ToolbarClickListener;

/**
 * One order (extra "orderId"), read from the store: its lines, subtotal, shipping and total, and
 * the way to its tracking page.
 */
public class CommonOrderDetailActivity extends BelritoBaseActivity {

    public String orderId;
    public RecyclerView recyclerView;
    public View loadingView;
    public TextView nameText;
    public TextView statusText;
    public TextView subtotalText;
    public TextView shippingText;
    public TextView totalText;
    public View trackButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order_detail);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new ToolbarClickListener(this, 2));
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        title.setText(R.string.screen_title_order_detail);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingView = findViewById(R.id.loadingView);
        nameText = findViewById(R.id.orderNameTv);
        statusText = findViewById(R.id.orderStatusTv);
        subtotalText = findViewById(R.id.subtotalTv);
        shippingText = findViewById(R.id.shippingTv);
        totalText = findViewById(R.id.orderTotalTv);
        trackButton = findViewById(R.id.trackBtn);
        orderId = getIntent().getStringExtra("orderId");
        // Called last because the query's callback writes into the views found above; they must be
        // bound before it can run.
        loadOrder();
    }

    void loadOrder() {
        BasketModels.QueryBuilder query = BasketModels.createQuery(Collections.emptyList(),
                q -> q.addId(new GraphId(orderId), node -> {
                    node.startFragment("Order");
                    // The field names here must match the keys showOrder reads (name, statusUrl,
                    // the three price objects and lineItems); dropping one leaves its get() empty.
                    // At most 250 line items are asked for, so longer orders list only the first
                    // 250.
                    node.builder.append("id,name,processedAt,financialStatus,fulfillmentStatus,statusUrl,"
                            + "totalPriceV2{amount,currencyCode},subtotalPriceV2{amount,currencyCode},"
                            + "totalShippingPriceV2{amount,currencyCode},lineItems(first:250){edges{node{title,"
                            + "quantity,originalTotalPrice{amount,currencyCode},variant{product{id,handle}}}}}}");
                }));
        BelritoApplication.instance.graphClient().query(query).enqueue(result -> {
            // Hidden on both branches, so the spinner never outlives the request.
            loadingView.setVisibility(View.GONE);
            if (result instanceof LoginResult.LoginSuccess) {
                BasketModels.JsonObjectNode data = ((LoginResult.LoginSuccess) result).response.data;
                // A successful answer with no node leaves the screen unfilled and shows no toast.
                if (data != null && data.query() != null) {
                    showOrder(data.query());
                }
            } else {
                Toast.makeText(this, R.string.ann_error_has_occured, Toast.LENGTH_SHORT).show();
            }
            return Unit.INSTANCE;
        });
    }

    void showOrder(BasketModels.JsonObjectNode order) {
        nameText.setText(String.valueOf(order.get("name")));
        statusText.setText(OrderShopifyAdapter.status(order));
        subtotalText.setText(OrderShopifyAdapter.money(order.get("subtotalPriceV2")));
        shippingText.setText(OrderShopifyAdapter.money(order.get("totalShippingPriceV2")));
        totalText.setText(OrderShopifyAdapter.money(order.get("totalPriceV2")));
        List<BasketModels.JsonObjectNode> lines = new ArrayList<>();
        // lineItems arrives as a connection; each edge is unwrapped so the adapter gets plain line
        // nodes in the store's order.
        for (BasketModels.EdgeNode edge : ((BasketModels.ConnectionNode) order.get("lineItems")).getEdges()) {
            lines.add(edge.getNode());
        }
        recyclerView.setAdapter(new OrderDetailShopifyAdapter(lines, this));
        // Held in a local so the click lambda can capture it. A null or empty statusUrl hides the
        // button, though its listener is still set.
        String trackingUrl = (String) order.get("statusUrl");
        trackButton.setVisibility(TextUtils.isEmpty(trackingUrl) ? View.GONE : View.VISIBLE);
        // Passes the URL under "trackingUrl", the extra CommonOrderTrackInfoActivity reads.
        trackButton.setOnClickListener(v -> startActivity(
                new Intent(this, CommonOrderTrackInfoActivity.class).putExtra("trackingUrl", trackingUrl)));
    }
}
