/*
 * Runs on the main thread to turn a product-by-handle response into stored product details. A
 * failed result, GraphQL errors that ProductRepository.canIgnoreErrors does not accept, or a
 * missing product are each reported and answered with false. A product that PageMapper cannot map
 * gets false with no report. A mapped item goes to RealmHelper.loadProductDetails, and its outcome
 * reaches the callback through a CallbackResultForwarder.
 */
package app.network;

import analytics.BooleanCallback2;
import analytics.PageMapper;
import analytics.RealmHelper;
import app.model.Item;
import io.realm.Realm;
import shop.BasketModels;
import shop.LoginResult;

public final class ProductByHandleTask implements Runnable {

    public final LoginResult response;

    public final BasketModels.QueryBuilder query;

    public final BooleanCallback2 callback;

    public ProductByHandleTask(LoginResult response, BasketModels.QueryBuilder query, BooleanCallback2 callback){
        this.response=response;
        this.query=query;
        this.callback=callback;
    }

    @Override
    public final void run() {
        LoginResult response = this.response;
        BasketModels.QueryBuilder query = this.query;
        BooleanCallback2 callback = this.callback;

        if(response instanceof LoginResult.LoginSuccess){
            // Errors alone do not fail the request: when canIgnoreErrors accepts them, the product
            // data is still read.
            if(((LoginResult.LoginSuccess)response).response.hasErrors && !ProductRepository.canIgnoreErrors(response)){
                ErrorReporter.report(query, response, "Shopify", "getShopifyProductByHandle", null);
                callback.onResult(false);
                return;
            }

            BasketModels.ProductNode product = (BasketModels.ProductNode)((BasketModels.JsonObjectNode)((LoginResult.LoginSuccess)response).response.data).get("product");

            if(product!=null) {
                Item productItem = PageMapper.mapProduct(product);

                if(productItem!=null){
                    // A default Realm instance is held open around loadProductDetails and closed
                    // in finally, even if that call throws.
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        RealmHelper.loadProductDetails(productItem,new CallbackResultForwarder(callback));
                    } finally {
                        realm.close();
                    }
                }
                else
                {
                    // The product exists but could not be mapped; this path answers false without
                    // calling ErrorReporter.
                    callback.onResult(false);
                }

            }else{
                ErrorReporter.report(query, response,
                        "Shopify", "getShopifyProductByHandle", null);
                callback.onResult(false);
            }
        }else {
            ErrorReporter.report(query, response,
                    "Shopify", "getShopifyProductByHandle", null);
            callback.onResult(false);
        }
    }

}
