package com.belrito.base.adapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.belrito.base.fragment.AllCollectionType2Fragment;

import model.MenuEntry;

/** Type 2: the menu's top collections as a grid; one opens its own collections (type 2 sub). */
public class AllCollectionsType2Adapter extends CollectionEntryAdapter {

    public final AllCollectionType2Fragment fragment;

    public AllCollectionsType2Adapter(AllCollectionType2Fragment fragment) {
        this.fragment = fragment;
    }

    public void updateData(List<MenuEntry> categories, int page) {
        show(categories);
    }

    @Override
    protected void onEntryClick(MenuEntry entry) {
        fragment.open(entry);
    }
}
