package com.belrito.base.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType1Adapter;

import java.util.ArrayList;

import analytics.AppUtils;
import analytics.ItemTypes;
import app.callbacks.AllCollectionType1Callback;
import app.network.CheckoutApi;
import model.MenuEntry;

/** A collection menu laid out as type 1: each collection with its own collections under it. */
public class AllCollectionType1Fragment extends CollectionListFragment {

    public AllCollectionsType1Adapter adapter;

    @Override
    protected void setUp() {
        adapter = new AllCollectionsType1Adapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        recyclerView.setAdapter(adapter);
        categories = entries(menuId, categoryId);
        ArrayList<MenuEntry> all = new ArrayList<>(categories);
        for (MenuEntry category : categories) {
            subCategories.put(category.getId(), entries(menuId, category.getId()));
            all.addAll(subCategories.get(category.getId()));
        }
        // The store answers which of the collections exist; those are marked and shown.
        ArrayList<String> ids = collectionIds(all);
        CheckoutApi.fetchNodesInBatches(ids, new AllCollectionType1Callback(this, ids, adapter));
    }

    /** Opens a collection's products. */
    public void open(MenuEntry entry) {
        openProducts(this, entry);
    }

    /** Pushes the entry's products, titled with the entry, over the collection page. */
    static void openProducts(BaseFragment page, MenuEntry entry) {
        Bundle args = new Bundle();
        args.putString("categoryId", entry.getCategoryId());
        args.putString("title", entry.getTitle());
        page.getBaseActivity().replaceFragment(R.id.container, page.getBaseActivity(),
                AppUtils.createFragment(ItemTypes.ProductType.PRODUCT.toString(), true, page.getBaseActivity(), args),
                "collection", (short) 0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new event.ShowBackEvent(entry.getTitle()));
    }
}
