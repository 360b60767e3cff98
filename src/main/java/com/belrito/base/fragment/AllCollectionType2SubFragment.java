package com.belrito.base.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belrito.base.adapter.AllCollectionsType2SubAdapter;

import java.util.ArrayList;

import app.callback.ActionClickListener22;
import app.callbacks.CollectionType2Callback;
import app.network.CheckoutApi;
import model.MenuEntry;

/** The collections under one collection of a type 2 menu ({@code categoryId}), as a grid. */
public class AllCollectionType2SubFragment extends CollectionListFragment {

    public AllCollectionsType2SubAdapter adapter;
    /** The entry opened last. */
    public String collectionId;

    @Override
    protected void setUp() {
        adapter = new AllCollectionsType2SubAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getSafeContext(), 2));
        recyclerView.setAdapter(adapter);
        categories = entries(menuId, categoryId);
        ArrayList<MenuEntry> all = new ArrayList<>(categories);
        for (MenuEntry category : categories) {
            subCategories.put(category.getId(), entries(menuId, category.getId()));
            all.addAll(subCategories.get(category.getId()));
        }
        ArrayList<String> ids = collectionIds(all);
        CheckoutApi.fetchNodesInBatches(ids, new CollectionType2Callback(this, ids, adapter));
    }

    /** Opens an entry's products through the collection listener, which finds it by id. */
    public void open(MenuEntry entry) {
        collectionId = entry.getId();
        new ActionClickListener22(this, 4).onClick(recyclerView);
    }
}
