package app.network;

import com.belrito.BelritoApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import analytics.RealmHelper;
import io.realm.Realm;

/**
 * Compares the returned variants with the requested quantities in stockMap and reports only the
 * entries that must change.
 */
public final class ProductVariantsHandler implements Runnable {
    public final ba.b_2 response;

    public final LinkedHashMap stockMap;

    public final ResultCallback callback;

    public final ba.o_2.fa query;

    public ProductVariantsHandler(ba.b_2 response, LinkedHashMap stockMap, ResultCallback callback, ba.o_2.fa query) {
        this.response = response;
        this.stockMap = stockMap;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public final void run() {
        ba.b_2 result = this.response;
        LinkedHashMap stockMap = this.stockMap;
        ResultCallback callback = this.callback;
        ba.o_2.fa query = this.query;
        if(result instanceof ba.b_2.b_3 && ((ba.b_2.b_3) result).a.b != null && ((ba.o_2.ea_2) ((ba.b_2.b_3) result).a.b).r() != null && ((ba.o_2.ea_2) ((ba.b_2.b_3) result).a.b).r().size() > 0) {
            List<ba.o_2.x7_2> variants = ((ba.o_2.ea_2) ((ba.b_2.b_3) result).a.b).r();
            HashMap quantities = new HashMap();
            for(ba.o_2.x7_2 node: variants) {
                // Nodes that are null or have a null t() are skipped, so t() is never null below.
                if(node != null && ((ba.o_2.t9_2) node).t() != null) {
                    ba.o_2.t9_2 variant = (ba.o_2.t9_2) node;
                    if(variant.n() != null && variant.n().booleanValue()) {
                        String variantId = node.getId().a;
                        boolean stockLimitIgnored = false;
                        // If any lookup step throws, stockLimitIgnored stays false and the stock
                        // cap still applies.
                        try {
                            stockLimitIgnored = RealmHelper.findProductById(Realm.U(), RealmHelper.findVariantByUniqueIdAlt(Realm.U(), variantId).getProductId()).isStockLimitIgnored();
                        }
                        catch(Exception ignored) {
                        }
                        if(!stockLimitIgnored) {
                            if(variant.t() == null || variant.t() >= 1) {
                                // cap the requested quantity to the available stock
                                if(((Integer) stockMap.get(variant.getId().a)).intValue() > variant.t()) {
                                    quantities.put(variant.getId().a, variant.t() < 0 ? 0 : variant.t());
                                }
                            }
                        }
                    }
                    else if(BelritoApplication.instance.getCartItems().get(node.getId().a) != null) {
                        quantities.put(variant.getId().a, 0);
                    }
                }
            }
            // The quantities map is passed only when at least one entry changed. Otherwise a bare
            // true means nothing needs adjusting.
            if(quantities.size() > 0) {
                callback.onResult(true, quantities);
                return;
            }
            callback.onResult(true);
            return;
        }
        AnalyticsLogger.logError(query, result, "Shopify", "getProductVariantsByIds", null);
        callback.onResult(false);
    }
}
