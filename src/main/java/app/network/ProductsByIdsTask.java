/*
 * Runs on the main thread to turn a products-by-ids response into Items and pass them on to be
 * translated. A failed result, or GraphQL errors that ProductRepository.canIgnoreErrors does not
 * accept, are reported and answered with false. Otherwise every node that maps to an Item goes to
 * RealmHelper.fetchTranslatedShowcases.
 */
package app.network;

import java.util.ArrayList;

import analytics.BooleanCallback2;
import analytics.PageMapper;
import analytics.RealmHelper;
import app.model.Item;
import io.realm.Realm;
import shop.BasketModels;
import shop.LoginResult;

public final class ProductsByIdsTask implements Runnable {
    public final LoginResult result;
    public final BasketModels.QueryBuilder query;
    public final BooleanCallback2 callback;

    public ProductsByIdsTask(LoginResult result, BasketModels.QueryBuilder query,BooleanCallback2 callback) {
        this.result=result;
        this.query=query;
        this.callback=callback;
    }

    @Override
    public final void run() {
        LoginResult response = this.result;
        BasketModels.QueryBuilder query = this.query;
        BooleanCallback2 callback = this.callback;

        if(response instanceof LoginResult.LoginSuccess){
            // When canIgnoreErrors accepts the errors, the partial data is still processed below.
            if(((LoginResult.LoginSuccess)response).response.hasErrors && !ProductRepository.canIgnoreErrors(response)){
                ErrorReporter.report(query, response,
                        "Shopify", "getShopifyProductsByIds", null);
                callback.onResult(false);
                return;
            }

            ArrayList products = new ArrayList();
            BasketModels.JsonObjectNode data = (BasketModels.JsonObjectNode)((LoginResult.LoginSuccess)response).response.data;
            // Null nodes and nodes PageMapper maps to null are skipped, so the list can be shorter
            // than the node list or empty.
            for (BasketModels.JsonObjectNode node : data.getNodes()) {
                if (node != null) {
                    Item item = PageMapper.mapProduct((BasketModels.ProductNode)node);
                    if (item != null) {
                        products.add(item);
                    }
                }
            }

            // The default instance stays open for the whole fetchTranslatedShowcases call and is
            // closed in finally, even if that call throws.
            Realm realm = Realm.getDefaultInstance();
            try {
                // The final result reaches the callback through a CallbackResultForwarder.
                RealmHelper.fetchTranslatedShowcases(products, new CallbackResultForwarder(callback));
            } finally {
                realm.close();
            }
        }else {
            ErrorReporter.report(query, response,
                    "Shopify", "getShopifyProductsByIds", null);
            callback.onResult(false);
        }
    }
}
