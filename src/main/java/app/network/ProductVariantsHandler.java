/*
 * Checks fetched product variants against stockMap, which maps variant id to requested quantity,
 * and reports the quantities that must change. A variant for sale whose product does not ignore
 * stock limits is capped at its available quantity when more was requested. A variant not for sale
 * that is in the basket is set to 0. The callback gets true plus the map when there are changes,
 * true alone when none are needed, and false after a report under "getProductVariantsByIds" when
 * the result has no nodes.
 */
package app.network;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import analytics.RealmHelper;
import io.realm.Realm;
import shop.BasketModels;
import shop.LoginResult;

public final class ProductVariantsHandler implements Runnable {
    public final LoginResult response;

    public final LinkedHashMap stockMap;

    public final ResultCallback callback;

    public final BasketModels.QueryBuilder query;

    public ProductVariantsHandler(LoginResult response, LinkedHashMap stockMap, ResultCallback callback, BasketModels.QueryBuilder query) {
        this.response = response;
        this.stockMap = stockMap;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public final void run() {
        LoginResult result = this.response;
        LinkedHashMap stockMap = this.stockMap;
        ResultCallback callback = this.callback;
        BasketModels.QueryBuilder query = this.query;
        if(result instanceof LoginResult.LoginSuccess && ((LoginResult.LoginSuccess) result).response.data != null && ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) result).response.data).getNodes() != null && ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) result).response.data).getNodes().size() > 0) {
            List<BasketModels.JsonObjectNode> variants = ((BasketModels.JsonObjectNode) ((LoginResult.LoginSuccess) result).response.data).getNodes();
            HashMap quantities = new HashMap();
            for(BasketModels.JsonObjectNode node: variants) {
                // Nodes that are null or have no quantityAvailable are skipped, so it is never null below.
                if(node != null && ((BasketModels.VariantNode) node).getQuantityAvailable() != null) {
                    BasketModels.VariantNode variant = (BasketModels.VariantNode) node;
                    if(variant.getAvailableForSale() != null && variant.getAvailableForSale().booleanValue()) {
                        String variantId = node.getId().id;
                        boolean stockLimitIgnored = false;
                        // If the Realm lookup of the variant or its product throws, the exception
                        // is swallowed and stockLimitIgnored stays false, so the variant is capped
                        // like any other.
                        try(Realm realm = Realm.getDefaultInstance()) {
                            stockLimitIgnored = RealmHelper.findProductById(realm, RealmHelper.findVariantByUniqueIdAlt(realm, variantId).getProductId()).isStockLimitIgnored();
                        }
                        catch(Exception ignored) {
                        }
                        if(!stockLimitIgnored) {
                            if(variant.getQuantityAvailable() == null || variant.getQuantityAvailable() >= 1) {
                                // cap the requested quantity to the available stock
                                if(((Integer) stockMap.get(variant.getId().id)).intValue() > variant.getQuantityAvailable()) {
                                    quantities.put(variant.getId().id, variant.getQuantityAvailable() < 0 ? 0 : variant.getQuantityAvailable());
                                }
                            }
                        }
                    }
                    else if(BelritoApplication.instance.basketItems().get(node.getId().id) != null) {
                        quantities.put(variant.getId().id, 0);
                    }
                }
            }
            if(quantities.size() > 0) {
                callback.onResult(true, quantities);
                return;
            }
            callback.onResult(true);
            return;
        }
        ErrorReporter.report(query, result, "Shopify", "getProductVariantsByIds", null);
        callback.onResult(false);
    }
}
