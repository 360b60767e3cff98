package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import io.realm.Sort;
import model.MenuEntry;
import placeholder.ListLoadingPlaceholder;
import placeholder.LoadingPlaceholder;

/**
 * Base of the collection menu pages (arguments "menuId" and "categoryId", the entry whose
 * children are listed, none for the top level): the entries read from the stored menu, the page
 * reached, and the loading views. Each layout type lists them its own way.
 */
public abstract class CollectionListFragment extends BaseFragment {

    public String menuId;
    public String categoryId;
    public int page;
    public RecyclerView recyclerView;
    public View progressLayout;
    public View loadingLayout;
    public View loadingMoreView;
    public LoadingPlaceholder loadingPlaceholder;
    public List<MenuEntry> categories = new ArrayList<>();
    /** Each listed entry's own entries, by its id. */
    public Map<String, List<MenuEntry>> subCategories = new LinkedHashMap<>();
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        menuId = args.getString("menuId");
        categoryId = args.getString("categoryId");
        recyclerView = view.findViewById(R.id.recyclerView);
        progressLayout = view.findViewById(R.id.progressLayout);
        loadingLayout = view.findViewById(R.id.loadingLayout);
        loadingMoreView = loadingLayout;
        loadingPlaceholder = new ListLoadingPlaceholder(view.findViewById(R.id.placeholderView));
        setUp();
        return view;
    }

    /** Sets the list up and reads its first page. */
    protected abstract void setUp();

    /** The shown entries under a parent (null: the menu's top level), in menu order. */
    public static List<MenuEntry> entries(String menuId, String parentId) {
        List<MenuEntry> entries = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            for (MenuEntry entry : realm.where(MenuEntry.class).equalTo("menuId", menuId)
                    .equalTo("parentId", parentId).sort("sequence", Sort.ASCENDING).findAll()) {
                if (!entry.isOptionalOrDisabled()) {
                    entries.add(realm.copyFromRealm(entry));
                }
            }
        }
        return entries;
    }

    /** The store collections of the given entries. */
    public static ArrayList<String> collectionIds(List<MenuEntry> entries) {
        ArrayList<String> ids = new ArrayList<>();
        for (MenuEntry entry : entries) {
            if (entry.getCategoryId() != null) {
                ids.add(entry.getCategoryId());
            }
        }
        return ids;
    }

    public Context getHostContext() {
        return getSafeContext();
    }

    public Context activityContext() {
        return getSafeContext();
    }
}
