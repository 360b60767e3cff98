/*
 * Processes a finished product request for one of two callers, chosen by which constructor built
 * it. Mode 0 parses a search-and-filter response stored on the search activity and updates its
 * paging state. It then records a search event, delivers the products to a FilterResultCallback
 * and posts filters on the EventBus. Mode 1 finds a display title for a collection, appends the
 * fetched items to a supplied RealmList and passes both to a ProductCallback. The generic fields
 * hold differently typed values in each mode and are cast back in run.
 */
package app.callback;

import android.text.TextUtils;
import android.util.Log;

import analytics.AppUtils;
import analytics.EventTracker;
import analytics.FilterResultCallback;
import app.handlers.ProductCallback;
import app.model.AppPlugin;
import app.model.Item;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import events.ProductEvent;
import io.realm.RealmList;
import io.swagger.client.model.CategoryDto;
import parser.ProductParser;
import shop.BasketModels;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ProductLoadTask implements Runnable {
    /**
     * Set to 0 by the search-filter constructor and 1 by the collection constructor; run picks its
     * branch from this.
     */
    public final int mode;
    public final boolean flag;
    public final Object extra;
    public final Object callback;
    public final Object[] args;
    public final Object target;

    /**
     * In this mode extra holds the search text and callback holds the FilterResultCallback.
     */
    public ProductLoadTask(IntegrationSearchFilterActivity integrationSearchFilterActivity, boolean z, Object[] objArr, String str, FilterResultCallback filterResultCallbackVar) {
        this.mode = 0;
        this.target = integrationSearchFilterActivity;
        this.flag = z;
        this.args = objArr;
        this.extra = str;
        this.callback = filterResultCallbackVar;
    }

    @Override
    public final void run() {
        if (this.mode == 0) {
            IntegrationSearchFilterActivity integrationSearchFilterActivity = (IntegrationSearchFilterActivity) this.target;
            boolean z = this.flag;
            Object[] objArr = this.args;
            String str = (String) this.extra;
            FilterResultCallback filterResultCallbackVar = (FilterResultCallback) this.callback;
            // When the request failed, this mode delivers nothing, so the callback gets no result.
            if (z) {
                boolean delivered = false;
                try {
                    // args[0] must be the response JSONObject. Any exception in this block is
                    // logged, and the callback then gets an empty result if not yet called.
                    integrationSearchFilterActivity.responseJson = (JSONObject) objArr[0];
                    List<Item> products = ProductParser.parseProducts(integrationSearchFilterActivity.responseJson);
                    // Without Searchanise, paging comes from the page info of the current page. It
                    // is read before the null check on products, so it is set even when no
                    // products parse.
                    if (!AppPlugin.isSearchaniseEnabled()) {
                        integrationSearchFilterActivity.hasNextPage = ProductParser.parsePageInfo(integrationSearchFilterActivity.responseJson, integrationSearchFilterActivity.currentPage).hasNextPage;
                    }
                    if (products != null) {
                        if (AppPlugin.isSearchaniseEnabled()) {
                            integrationSearchFilterActivity.hasNextPage = ProductParser.parseHasNextPage(integrationSearchFilterActivity.responseJson);
                        }
                        EventTracker instance = EventTracker.getInstance();
                        String str2 = str;
                        // The event counts the activity's existing product list, not the newly
                        // parsed products; a missing list counts as zero.
                        List arrayList = integrationSearchFilterActivity.productList != null ? integrationSearchFilterActivity.productList : new ArrayList();
                        instance.trackProductSearch(str2, arrayList.size());
                        // Set before the callback, so that an exception thrown inside it or
                        // afterwards does not cause a second, empty delivery from the catch block.
                        delivered = true;
                        filterResultCallbackVar.onResult(products, String.valueOf(integrationSearchFilterActivity.currentPage), Integer.valueOf(products.size()), integrationSearchFilterActivity.hasNextPage, null, 0);
                        // SearchSpring and Searchanise post filters parsed from the response, and
                        // Boostsearch posts the activity's stored filters. Other setups post no
                        // event.
                        if (AppPlugin.isSearchSpringEnabled() || AppPlugin.isSearchaniseEnabled()) {
                            EventBus eventBus = EventBus.getDefault();
                            ProductEvent productEvent = new ProductEvent();
                            productEvent.filters = ProductParser.parseFilters(integrationSearchFilterActivity.responseJson);
                            eventBus.post(productEvent);
                        } else {
                            if (AppPlugin.isBoostsearchEnabled()) {
                                EventBus eventBus = EventBus.getDefault();
                                ProductEvent productEvent = new ProductEvent();
                                productEvent.filters = integrationSearchFilterActivity.filters;
                                eventBus.post(productEvent);
                            }
                        }
                        integrationSearchFilterActivity.onProductsLoaded();
                        return;
                    }
                    // A null product list yields an empty result: null items, page "0", count 0
                    // and no next page.
                    filterResultCallbackVar.onResult(null, "0", Integer.valueOf(0), Boolean.FALSE, null, 0);
                } catch (Exception e) {
                    Log.d("test event", String.valueOf(e.getLocalizedMessage()));
                    if (!delivered) {
                        filterResultCallbackVar.onResult(null, "0", Integer.valueOf(0), Boolean.FALSE, null, 0);
                    }
                }
            } else {
                return;
            }
        } else {
            boolean z2 = this.flag;
            BasketModels.CollectionNode collectionNode = (BasketModels.CollectionNode) this.target;
            Object[] objArr2 = this.args;
            RealmList realmList = (RealmList) this.extra;
            ProductCallback productCallbackVar = (ProductCallback) this.callback;
            if (z2) {
                // Example: if a category's id maps to the same product id as the collection's and
                // its name is "Sale", the title becomes "Sale". A null or empty name falls back to
                // the collection title, and the last matching category wins.
                String title = collectionNode.getTitle();
                // A configured category name overrides the collection title when the ids match.
                if (!BelritoApplication.instance.categories.isEmpty()) {
                    for (CategoryDto categoryDto : BelritoApplication.instance.categories) {
                        if (AppUtils.toProductId(categoryDto.c()).equals(AppUtils.toProductId(collectionNode.getId().id))) {
                            title = categoryDto.b() != null && !TextUtils.isEmpty(String.valueOf(categoryDto.b())) ? String.valueOf(categoryDto.b()) : collectionNode.getTitle();
                        }
                    }
                }
                // args[0] holds the fetched items; if it is null nothing is appended, and the
                // callback still gets the supplied list.
                RealmList collection = (RealmList) objArr2[0];
                if (collection != null) {
                    realmList.addAll(collection);
                }
                productCallbackVar.onComplete(realmList, title);
            } else {
                // On failure both the list and the title are null.
                productCallbackVar.onComplete(null, null);
            }
        }
    }

    public ProductLoadTask(boolean z, BasketModels.CollectionNode h, Object[] objArr, RealmList realmList, ProductCallback productCallbackVar) {
        this.mode = 1;
        this.flag = z;
        this.target = h;
        this.args = objArr;
        this.extra = realmList;
        this.callback = productCallbackVar;
    }
}
