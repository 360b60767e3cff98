/*
 * Receives filtered items, which may be null, together with keywords, discount option, active-only
 * flag, option nodes and price range.
 */
package analytics;

import androidx.annotation.Nullable;

import java.util.List;

import app.model.Item;

public interface FilterResultCallback {

    void onResult(@Nullable List<Item> items, @Nullable String keywords,
                  @Nullable Integer discountOptionId,
                  Boolean onlyActiveItems,
                  List<shop.BasketModels.JsonObjectNode> options, int priceRange);
}
