package com.belrito.base.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrito.base.adapter.AllCollectionsType3Adapter;

import java.util.ArrayList;
import java.util.List;

import app.callback.ClickDispatcher;
import app.callbacks.CollectionType3Callback;
import app.callbacks.CollectionType3ScrollListener;
import app.model.Category;
import app.network.CheckoutApi;
import io.realm.Realm;
import model.MenuEntry;

/** A collection menu laid out as type 3: a list that reads its collections a page at a time as it scrolls. */
public class AllCollectionType3Fragment extends CollectionListFragment {

    public static final int PAGE_SIZE = 10;

    public AllCollectionsType3Adapter adapter;
    /** The entry opened last. */
    public String itemId;

    private Realm realm;

    @Override
    protected void setUp() {
        adapter = new AllCollectionsType3Adapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CollectionType3ScrollListener(this));
        page = -1;
        loadMore(adapter);
    }

    /** Reads the next page of the menu's collections from the store. */
    public void loadMore(AllCollectionsType3Adapter listAdapter) {
        List<MenuEntry> all = entries(menuId, categoryId);
        page++;
        List<MenuEntry> next = all.subList(Math.min(all.size(), page * PAGE_SIZE), Math.min(all.size(), (page + 1) * PAGE_SIZE));
        listAdapter.allLoaded = (page + 1) * PAGE_SIZE >= all.size();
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
        CheckoutApi.fetchNodesInBatches(ids, new CollectionType3Callback(this, collections, listAdapter));
    }

    /** Opens an entry's products through the collection dispatcher, which finds it by id. */
    public void open(MenuEntry entry) {
        itemId = entry.getId();
        new ClickDispatcher(this, 4).onClick(recyclerView);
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
