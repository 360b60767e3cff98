/*
 * Turns a choice from a list of eight sort options into a sort type and direction, then into a
 * display label and a search-provider sort string. setSortIndex must run before updateSortLabel or
 * providerSort, because both read sortMode, which starts null. Depending on the flags passed,
 * sortMode holds a value from the ProductSortType, SearchSortType or CollectionSortType enum. The
 * class implements Serializable.
 */
package app.model;

import com.belrito.BelritoApplication;

import shop.BasketModels;
import com.belrito.R;

import java.io.Serializable;

public class SortOption implements Serializable {
    public Object sortMode;
    public boolean descending;
    public String sortLabel;

    /**
     * When both flags are true, isProductListing takes precedence over isSearch. Search gets its
     * own sort types only for indexes 0 to 2; for indexes 3 to 7 it falls into the collection
     * branches. An index outside 0 to 7 changes nothing, not even descending.
     */
    public void setSortIndex(int sortIndex, boolean isProductListing, boolean isSearch) {
        switch (sortIndex) {
            case 0:
                if (isProductListing) {
                    sortMode = BasketModels.ProductSortType.RELEVANCE;
                } else if (isSearch) {
                    sortMode = BasketModels.SearchSortType.RELEVANCE;
                } else {
                    sortMode = BasketModels.CollectionSortType.COLLECTION_DEFAULT;
                }
                descending = false;
                break;
            // For search, indexes 1 and 2 mean price ascending and price descending. For products
            // and collections they mean creation time descending and ascending.
            case 1:
                descending = true;
                if (isProductListing) {
                    sortMode = BasketModels.ProductSortType.CREATED_AT;
                } else if (isSearch) {
                    sortMode = BasketModels.SearchSortType.PRICE;
                    descending = false;
                } else {
                    sortMode = BasketModels.CollectionSortType.CREATED;
                }
                break;
            case 2:
                descending = false;
                if (isProductListing) {
                    sortMode = BasketModels.ProductSortType.CREATED_AT;
                } else if (isSearch) {
                    sortMode = BasketModels.SearchSortType.PRICE;
                    descending = true;
                } else {
                    sortMode = BasketModels.CollectionSortType.CREATED;
                }
                break;
            case 3:
                if (isProductListing) {
                    sortMode = BasketModels.ProductSortType.BEST_SELLING;
                } else {
                    sortMode = BasketModels.CollectionSortType.BEST_SELLING;
                }
                descending = false;
                break;
            case 4:
                if (isProductListing) {
                    sortMode = BasketModels.ProductSortType.PRICE;
                } else {
                    sortMode = BasketModels.CollectionSortType.PRICE;
                }
                descending = false;
                break;
            case 5:
                if (isProductListing) {
                    sortMode = BasketModels.ProductSortType.PRICE;
                } else {
                    sortMode = BasketModels.CollectionSortType.PRICE;
                }
                descending = true;
                break;
            case 6:
                if (isProductListing) {
                    sortMode = BasketModels.ProductSortType.TITLE;
                } else {
                    sortMode = BasketModels.CollectionSortType.TITLE;
                }
                descending = false;
                break;
            case 7:
                if (isProductListing) {
                    sortMode = BasketModels.ProductSortType.TITLE;
                } else {
                    sortMode = BasketModels.CollectionSortType.TITLE;
                }
                descending = true;
                break;
            default:
                break;
        }
    }

    /**
     * Reverses setSortIndex for products and collections: setSortIndex(5, true, false) gives PRICE
     * with descending true, which picks productSortLabels[5]. Modes are matched by toString, so a
     * SearchSortType value matches only if its toString equals one of the compared names. A pair
     * with no match leaves sortLabel unchanged, and a null sortMode throws NullPointerException.
     */
    public void updateSortLabel(boolean isProductListing) {
        // Both resource arrays are indexed up to 7, so each needs at least eight entries, or the
        // matching branch throws ArrayIndexOutOfBoundsException.
        String[] productSortLabels = BelritoApplication.instance.getResources().getStringArray(R.array.product_sort_list);
        String[] collectionSortLabels = BelritoApplication.instance.getResources().getStringArray(R.array.product_collection_sort_list);

        if (isProductListing) {
            if (sortMode.toString().equals(BasketModels.ProductSortType.RELEVANCE.toString()) && !descending) {
                sortLabel = productSortLabels[0];
            } else if (sortMode.toString().equals(BasketModels.ProductSortType.CREATED_AT.toString()) && descending) {
                sortLabel = productSortLabels[1];
            } else if (sortMode.toString().equals(BasketModels.ProductSortType.CREATED_AT.toString()) && !descending) {
                sortLabel = productSortLabels[2];
            } else if (sortMode.toString().equals(BasketModels.ProductSortType.BEST_SELLING.toString()) && !descending) {
                sortLabel = productSortLabels[3];
            } else if (sortMode.toString().equals(BasketModels.ProductSortType.PRICE.toString()) && !descending) {
                sortLabel = productSortLabels[4];
            } else if (sortMode.toString().equals(BasketModels.ProductSortType.PRICE.toString()) && descending) {
                sortLabel = productSortLabels[5];
            } else if (sortMode.toString().equals(BasketModels.ProductSortType.TITLE.toString()) && !descending) {
                sortLabel = productSortLabels[6];
            } else if (sortMode.toString().equals(BasketModels.ProductSortType.TITLE.toString()) && descending) {
                sortLabel = productSortLabels[7];
            }
        } else {
            if (sortMode.toString().equals(BasketModels.CollectionSortType.COLLECTION_DEFAULT.toString()) && !descending) {
                sortLabel = collectionSortLabels[0];
            } else if (sortMode.toString().equals(BasketModels.CollectionSortType.CREATED.toString()) && descending) {
                sortLabel = collectionSortLabels[1];
            } else if (sortMode.toString().equals(BasketModels.CollectionSortType.CREATED.toString()) && !descending) {
                sortLabel = collectionSortLabels[2];
            } else if (sortMode.toString().equals(BasketModels.CollectionSortType.BEST_SELLING.toString()) && !descending) {
                sortLabel = collectionSortLabels[3];
            } else if (sortMode.toString().equals(BasketModels.CollectionSortType.PRICE.toString()) && !descending) {
                sortLabel = collectionSortLabels[4];
            } else if (sortMode.toString().equals(BasketModels.CollectionSortType.PRICE.toString()) && descending) {
                sortLabel = collectionSortLabels[5];
            } else if (sortMode.toString().equals(BasketModels.CollectionSortType.TITLE.toString()) && !descending) {
                sortLabel = collectionSortLabels[6];
            } else if (sortMode.toString().equals(BasketModels.CollectionSortType.TITLE.toString()) && descending) {
                sortLabel = collectionSortLabels[7];
            }
        }
    }

    /**
     * This collection order as the enabled search provider's request reads it: the field
     * SearchSpring sorts on (sent as "sort.price=desc"), Boost's sort ("price-descending") or
     * Searchanise's parameters ("sortBy=price&sortOrder=desc"); null keeps the provider's order.
     */
    public String providerSort() {
        // Modes are compared by reference against CollectionSortType constants. Product and search
        // modes, COLLECTION_DEFAULT and a null sortMode all give null, and the method then returns
        // null before checking any provider.
        String field = sortMode == BasketModels.CollectionSortType.PRICE ? "price"
                : sortMode == BasketModels.CollectionSortType.TITLE ? "title"
                : sortMode == BasketModels.CollectionSortType.CREATED ? "created"
                : sortMode == BasketModels.CollectionSortType.BEST_SELLING ? "best-selling" : null;
        // The isSearchSpringEnabled check comes first, so it decides when several providers are
        // enabled. Its result is the bare field name, such as "price", with no direction.
        if (field == null || AppPlugin.isSearchSpringEnabled()) {
            return field;
        }
        if (AppPlugin.isBoostsearchEnabled()) {
            // Best-selling is sent without a direction. Otherwise collection index 4 (PRICE,
            // ascending) becomes "price-ascending" and index 7 (TITLE, descending) becomes
            // "title-descending".
            return field.equals("best-selling") ? field : field + (descending ? "-descending" : "-ascending");
        }
        // When neither provider check is true, collection index 2 (CREATED, ascending) becomes
        // "sortBy=created&sortOrder=asc", and index 3 becomes "sortBy=best-selling&sortOrder=asc".
        return "sortBy=" + field + "&sortOrder=" + (descending ? "desc" : "asc");
    }
}
