package com.belrito.base.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belrito.base.adapter.AllCollectionsType4Adapter;

import java.util.ArrayList;
import java.util.List;


import app.callbacks.AllCollectionsLoadCallback;
import app.callbacks.AllCollectionsScrollListener;
import app.model.Category;
import app.network.CheckoutApi;
import io.realm.Realm;
import model.MenuEntry;

/** A collection menu laid out as type 4: a grid that reads its collections a page at a time as it scrolls. */
public class AllCollectionType4Fragment extends CollectionListFragment {

    public static final int PAGE_SIZE = 10;

    public AllCollectionsType4Adapter adapter;

    private Realm realm;

    @Override
    protected void setUp() {
        adapter = new AllCollectionsType4Adapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getSafeContext(), 2));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AllCollectionsScrollListener(this));
        page = -1;
        loadNextPage(adapter);
    }

    /** Reads the next page of the menu's collections from the store. */
    public void loadNextPage(AllCollectionsType4Adapter listAdapter) {
        List<MenuEntry> all = entries(menuId, categoryId);
        page++;
        List<MenuEntry> next = all.subList(Math.min(all.size(), page * PAGE_SIZE), Math.min(all.size(), (page + 1) * PAGE_SIZE));
        listAdapter.isLastPage = (page + 1) * PAGE_SIZE >= all.size();
        ArrayList<String> ids = collectionIds(next);
        // The collections of the page as stored, saved again once the store has answered.
        List<Category> collections = new ArrayList<>();
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        for (String id : ids) {
            Category category = realm.where(Category.class).equalTo("categoryID", id).findFirst();
            if (category != null) {
                collections.add(category);
            }
        }
        CheckoutApi.fetchNodesInBatches(ids, new AllCollectionsLoadCallback(this, collections, listAdapter));
    }

    public void open(MenuEntry entry) {
        AllCollectionType1Fragment.openProducts(this, entry);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }
}
