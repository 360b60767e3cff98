/*
 * Shows a menu's top-level entries in a two-column grid. It asks CheckoutApi, in batches, about
 * the collections those entries reference, and passes the ids and adapter to an
 * AllCollectionType2Callback for the answer. Opening an entry looks up its children in the menu.
 * An entry without children goes straight to the type 1 product opener. An entry with children
 * pushes an AllCollectionType2SubFragment for that entry.
 */
package com.belrito.base.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belrito.R;
import com.belrito.base.adapter.AllCollectionsType2Adapter;

import java.util.ArrayList;

import app.callbacks.AllCollectionType2Callback;
import app.network.CheckoutApi;
import model.MenuEntry;

/** A collection menu laid out as type 2: its top collections as a grid. */
public class AllCollectionType2Fragment extends CollectionListFragment {

    public AllCollectionsType2Adapter adapter;

    @Override
    protected void setUp() {
        adapter = new AllCollectionsType2Adapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getSafeContext(), 2));
        recyclerView.setAdapter(adapter);
        categories = entries(menuId, categoryId);
        ArrayList<String> ids = collectionIds(categories);
        CheckoutApi.fetchNodesInBatches(ids, new AllCollectionType2Callback(this, ids, adapter));
    }

    /** A collection with collections of its own opens them; one without, its products. */
    public void open(MenuEntry entry) {
        // The children are looked up again on every tap, not cached from setUp.
        if (entries(menuId, entry.getId()).isEmpty()) {
            AllCollectionType1Fragment.openProducts(this, entry);
            return;
        }
        AllCollectionType2SubFragment sub = new AllCollectionType2SubFragment();
        Bundle args = new Bundle();
        // The sub-page gets this menu id and the tapped entry's id as its categoryId, so its setUp
        // lists that entry's children.
        args.putString("menuId", menuId);
        args.putString("categoryId", entry.getId());
        sub.setArguments(args);
        getBaseActivity().replaceFragment(R.id.container, getBaseActivity(), sub, "collection", (short) 0);
    }
}
