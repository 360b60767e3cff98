/*
 * Flattens a menu's collections into one list. Each collection is followed at once by the
 * collections mapped under its id, and the result goes to show, which keeps only the available
 * entries. A tap hands the entry to the owning fragment.
 */
package com.belrito.base.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.belrito.base.fragment.AllCollectionType1Fragment;

import model.MenuEntry;

/** Type 1: every collection of the menu with its own collections under it, one list. */
public class AllCollectionsType1Adapter extends CollectionEntryAdapter {

    public final AllCollectionType1Fragment fragment;

    public AllCollectionsType1Adapter(AllCollectionType1Fragment fragment) {
        this.fragment = fragment;
    }

    public void updateData(List<MenuEntry> categories, Map<String, List<MenuEntry>> subCategories, int page) {
        List<MenuEntry> rows = new ArrayList<>();
        for (MenuEntry category : categories) {
            rows.add(category);
            // A collection with no entry in the map adds no child rows. For example, categories A
            // and B with the map {A: [a1, a2]} give the rows A, a1, a2, B, before show filters
            // them.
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
