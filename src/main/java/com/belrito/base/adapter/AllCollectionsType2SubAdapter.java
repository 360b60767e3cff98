/*
 * Builds one list from the collections under a type 2 collection, placing each one's own
 * collections right after it. show then drops unavailable entries, and a tap is passed to the
 * owning fragment.
 */
package com.belrito.base.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.belrito.base.fragment.AllCollectionType2SubFragment;

import model.MenuEntry;

/** Type 2 sub: the collections under one collection of a type 2 menu, with theirs. */
public class AllCollectionsType2SubAdapter extends CollectionEntryAdapter {

    public final AllCollectionType2SubFragment fragment;

    public AllCollectionsType2SubAdapter(AllCollectionType2SubFragment fragment) {
        this.fragment = fragment;
    }

    public void updateData(List<MenuEntry> categories, Map<String, List<MenuEntry>> subCategories, int page) {
        List<MenuEntry> rows = new ArrayList<>();
        for (MenuEntry category : categories) {
            rows.add(category);
            // A missing map entry means no children follow that row. For example, [X, Y] with the
            // map {Y: [y1]} gives X, Y, y1.
            if (subCategories.get(category.getId()) != null) {
                rows.addAll(subCategories.get(category.getId()));
            }
        }
        show(rows);
    }

    @Override
    protected void onEntryClick(MenuEntry entry) {
        fragment.open(entry);
    }
}
