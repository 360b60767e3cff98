/*
 * Runs one of two UI actions picked by kind, with value cast to the type that action needs. Kind 0
 * saves value as a string through AppUtils using ProductRepository's context. Any other kind
 * rebuilds the menu of a Theme1MainActivity and selects its first entry. The casts are unchecked,
 * so callers must pair kind and value correctly.
 */
package app.network;

import android.view.View;
import android.widget.ListView;

import adapter.MenuAdapter;
import analytics.AppUtils;
import app.model.MenuItem;
import com.belrito.theme1.activity.Theme1MainActivity;

import java.util.Objects;

public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object value;

    public MainThreadTask(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object value = this.value;
        switch (kind) {
            case 0:
                AppUtils.saveString(ProductRepository.context, (String) value);
                return;
            default:
                // The adapter is replaced before the first entry is inspected, so the list shows
                // the current menuItems.
                Theme1MainActivity theme1MainActivity = (Theme1MainActivity) value;
                int defaultPosition = Theme1MainActivity.DEFAULT_POSITION;
                Objects.requireNonNull(theme1MainActivity);
                MenuAdapter menuAdapter = new MenuAdapter(theme1MainActivity, theme1MainActivity.menuItems);
                theme1MainActivity.menuAdapter = menuAdapter;
                theme1MainActivity.menuList.setAdapter(menuAdapter);
                // Children are loaded only when the first entry is a MenuItem whose Realm object
                // is still valid.
                if ((theme1MainActivity.menuItems.get(0) instanceof MenuItem) && io.realm.RealmObject.isValid((MenuItem) theme1MainActivity.menuItems.get(0))) {
                    MenuAdapter currentAdapter = theme1MainActivity.menuAdapter;
                    currentAdapter.detailList = ((MenuItem) theme1MainActivity.menuItems.get(0)).getChildren();
                    currentAdapter.notifyDataSetChanged();
                }
                ListView listView = theme1MainActivity.menuList;
                // Position 0 is clicked with a view built by the adapter, so the same handler as a
                // user tap runs; this and the get(0) above assume at least one menu item.
                View view = listView.getAdapter().getView(0, null, null);
                ListView menuList = theme1MainActivity.menuList;
                listView.performItemClick(view, 0, menuList.getAdapter().getItemId(0));
                return;
        }
    }
}
