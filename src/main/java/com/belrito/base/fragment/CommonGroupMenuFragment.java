package com.belrito.base.fragment;

import java.util.List;

import app.model.MenuItem;
import io.realm.Realm;

/**
 * The page of a menu group: its child entries ({@link #groupId} is the group's menu id, or its
 * id when it has none).
 */
public class CommonGroupMenuFragment extends MenuListPage {

    public String groupId;

    @Override
    protected List<?> entries() {
        Realm realm = Realm.getDefaultInstance();
        MenuItem group = realm.where(MenuItem.class).equalTo("menuId", groupId).findFirst();
        if (group == null) {
            group = realm.where(MenuItem.class).equalTo("id", groupId).findFirst();
        }
        return group != null ? group.getChildren() : null;
    }
}
