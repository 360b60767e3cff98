package com.belrito.base.adapter;

import java.util.List;

import com.belrito.base.fragment.AllCollectionType3Fragment;
import com.belrito.base.fragment.CollectionListFragment;

import model.MenuEntry;

/** The collections of a type 3: a list that reads its collections a page at a time as it scrolls. */
public class AllCollectionsType3Adapter extends CollectionEntryAdapter {

    public final AllCollectionType3Fragment fragment;
    /** The last page has been read. */
    public boolean allLoaded;

    public AllCollectionsType3Adapter(AllCollectionType3Fragment fragment) {
        this.fragment = fragment;
    }

    /** Shows the menu's collections up to the given page. */
    public void updateItems(String menuId, String categoryId, int page) {
        List<MenuEntry> all = CollectionListFragment.entries(menuId, categoryId);
        show(all.subList(0, Math.min(all.size(), (page + 1) * AllCollectionType3Fragment.PAGE_SIZE)));
    }

    @Override
    protected void onEntryClick(MenuEntry entry) {
        fragment.open(entry);
    }
}
