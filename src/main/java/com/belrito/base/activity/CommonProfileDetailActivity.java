package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;

import com.belrito.R;
import com.belrito.base.fragment.BaseFragment;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.CommonOrderFragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.model.Customer;
import app.network.CustomerDefaultAddressMutation;
import graphql.GraphId;
import kotlin.Unit;
import queries.AccessTokenInput;
import shop.BasketModels;
import shop.LoginResult;

/**
 * A page of the account opened from a row of the profile (extra "from" = the row's type):
 * "order" shows the orders, "address" the addresses with the default one, any other the
 * customer's details to edit.
 */
public class CommonProfileDetailActivity extends BelritoBaseActivity {

    public String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_profile_detail);
        findViewById(R.id.menu_button).setVisibility(View.GONE);
        findViewById(R.id.compIv).setVisibility(View.GONE);
        findViewById(R.id.cart_button).setVisibility(View.GONE);
        View back = findViewById(R.id.backBtn);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> onBackPressed());
        from = getIntent().getStringExtra("from");
        BelritoTextView title = findViewById(R.id.titleTv);
        title.setVisibility(View.VISIBLE);
        if ("address".equals(from)) {
            title.setText(R.string.profile_title_address);
            showAddresses();
            return;
        }
        BaseFragment page;
        if ("order".equals(from)) {
            title.setText(R.string.screen_title_orders);
            page = new CommonOrderFragment();
        } else {
            title.setText(R.string.screen_title_edit_profile);
            page = new CommonEditProfileFragment();
        }
        if (savedInstanceState == null) {
            replaceFragment(R.id.container, this, page, from, null);
        }
    }

    /** The customer's addresses; a tap makes one the default address. */
    public RecyclerView addressRecyclerView;

    void showAddresses() {
        addressRecyclerView = new RecyclerView(this);
        addressRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((ViewGroup) findViewById(R.id.container)).addView(addressRecyclerView);
        loadAddresses();
    }

    void loadAddresses() {
        Customer customer = CommonProfileFragment.storedCustomer();
        if (customer == null) {
            return;
        }
        BasketModels.QueryBuilder query = BasketModels.createQuery(Collections.emptyList(),
                new AccessTokenInput(customer.getAccessToken()));
        BelritoApplication.instance.graphClient().query(query).enqueue(result -> {
            if (result instanceof LoginResult.LoginSuccess) {
                BasketModels.JsonObjectNode data = ((LoginResult.LoginSuccess) result).response.data;
                BasketModels.ShopifyFieldError shopCustomer = data == null ? null : data.getCustomer();
                if (shopCustomer != null) {
                    List<BasketModels.JsonObjectNode> addresses = new ArrayList<>();
                    for (BasketModels.EdgeNode edge : ((BasketModels.ConnectionNode) shopCustomer.get("addresses")).getEdges()) {
                        addresses.add(edge.getNode());
                    }
                    BasketModels.AddressInput preferred = shopCustomer.getDefaultAddress();
                    addressRecyclerView.setAdapter(new AddressAdapter(addresses,
                            preferred == null ? null : preferred.getId()));
                }
            }
            return Unit.INSTANCE;
        });
    }

    /** Makes an address the customer's default in the store, then shows the list again. */
    void setDefaultAddress(GraphId addressId) {
        Customer customer = CommonProfileFragment.storedCustomer();
        BelritoApplication.instance.graphClient().mutate(BasketModels.createPayload(Collections.emptyList(),
                new CustomerDefaultAddressMutation(customer.getAccessToken(), addressId))).enqueue(result -> {
                    loadAddresses();
                    return Unit.INSTANCE;
                });
    }

    /** One address a row: its lines, and "Default address" on the default one. */
    public final class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<BasketModels.JsonObjectNode> addresses;
        public final GraphId defaultAddressId;

        AddressAdapter(List<BasketModels.JsonObjectNode> addresses, GraphId defaultAddressId) {
            this.addresses = addresses;
            this.defaultAddressId = defaultAddressId;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_order_detail, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BasketModels.JsonObjectNode address = addresses.get(position);
            ((TextView) holder.itemView.findViewById(R.id.lineTitleTv)).setText(address.get("address1") + ", "
                    + address.get("city") + ", " + address.get("country"));
            ((TextView) holder.itemView.findViewById(R.id.linePriceTv)).setText(
                    address.getId().equals(defaultAddressId) ? getString(R.string.profile_title_default_address) : "");
            holder.itemView.setOnClickListener(v -> setDefaultAddress(address.getId()));
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }
    }
}
