package loader;

import android.app.Activity;

import java.util.List;

import analytics.FilterResultCallback;
import analytics.PageMapper;
import analytics.RealmHelper;
import app.model.Item;
import app.model.SortOption;
import io.realm.RealmList;
import shop.BasketModels;
import shop.LoginResult;

/**
 * Hands a page of the all-products list to the list on the UI thread (kind 1): the page's products
 * are stored, then the listener gets the products loaded before followed by this page's, the
 * page's last cursor, how many came, whether more follow and the filters offered.
 */
public final class ProductListTask implements Runnable {
    public final RealmList existing;
    public final LoginResult result;
    public final Activity activity;
    public final SortOption sortOption;
    public final FilterResultCallback listener;
    public final int kind;

    public ProductListTask(RealmList existing, LoginResult result, Activity activity, SortOption sortOption,
                           FilterResultCallback listener, int kind) {
        this.existing = existing;
        this.result = result;
        this.activity = activity;
        this.sortOption = sortOption;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        BasketModels.JsonObjectNode data = ((LoginResult.LoginSuccess) result).response.data;
        // Ignorable errors may still leave the products out.
        if (data == null || data.fields.get("products") == null) {
            listener.onResult(null, null, null, null, null, 0);
            return;
        }
        BasketModels.ConnectionNode products = (BasketModels.ConnectionNode) data.get("products");
        List<BasketModels.EdgeNode> edges = products.getEdges();
        RealmList<Item> page = PageMapper.mapProducts(edges);
        RealmHelper.saveProducts(page);
        RealmList all = new RealmList();
        if (existing != null) {
            all.addAll(existing);
        }
        all.addAll(page);
        String cursor = edges.isEmpty() ? null : edges.get(edges.size() - 1).getCursor();
        listener.onResult(all, cursor, page.size(), products.getPageInfo().getHasNextPage(),
                (List) products.fields.get("filters"), 0);
    }
}
