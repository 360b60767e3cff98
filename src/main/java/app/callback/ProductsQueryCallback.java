/*
 * Plays two separate roles depending on which interface method is called, and the two fields hold
 * different types in each role. As a FilterResultCallback it expects a filters activity and a
 * boolean callback, and it reposts each result to the main thread as a FilterResultTask. As a
 * query fragment it expects a sort option and a cursor string. It then writes a GraphQL products
 * field with optional first, sortKey, reverse and after arguments, followed by the selection body
 * from ProductConnectionSelection.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanCallback;
import analytics.FilterResultCallback;
import app.model.SortOption;
import app.network.CollectionSelection;
import com.belrito.base.activity.CommonFiltersActivity;
import graphql.GraphqlEscaper;
import graphql.GraphqlEscaper.JsonObjectWriter;
import requests.ProductConnectionSelection;
import shop.BasketModels;

import java.util.List;

public final class ProductsQueryCallback implements FilterResultCallback, BasketModels.QueryFragment {
    public final Object activity;
    public final Object listener;

    public ProductsQueryCallback(Object obj, Object obj2) {
        this.activity = obj;
        this.listener = obj2;
    }

    @Override
    public void onResult(List list, String str, Integer num, Boolean bool, List list2, int i) {
        CommonFiltersActivity commonFiltersActivity = (CommonFiltersActivity) this.activity;
        BooleanCallback booleanCallbackVar = (BooleanCallback) this.listener;
        // Posting to the main looper lets results arrive from any thread; the task receives the
        // callback's arguments in a different order.
        new Handler(Looper.getMainLooper()).post(new FilterResultTask(commonFiltersActivity, list, list2, i, str, bool, booleanCallbackVar));
    }

    @Override
    public void write(BasketModels.QueryBuilder queryBuilder) {
        SortOption sortOption = (SortOption) this.activity;
        String str = (String) this.listener;
        ProductConnectionSelection requestQueue2 = ProductConnectionSelection.instance;
        queryBuilder.field("products");
        // Each addArgument writes an argument name, and the value is then appended straight onto
        // the same builder.
        JsonObjectWriter jsonObjectWriter = queryBuilder.new JsonObjectWriter(queryBuilder.builder);
        Integer num = CollectionSelection.PAGE_SIZE;
        if (num != null) {
            jsonObjectWriter.addArgument("first");
            queryBuilder.builder.append(num);
        }
        BasketModels.ProductSortType productSortType = (BasketModels.ProductSortType) sortOption.sortMode;
        if (productSortType != null) {
            jsonObjectWriter.addArgument("sortKey");
            queryBuilder.builder.append(productSortType.toString());
        }
        Boolean bool = sortOption.descending;
        if (bool != null) {
            jsonObjectWriter.addArgument("reverse");
            queryBuilder.builder.append(bool);
        }
        // A null cursor leaves out the after argument; any other cursor is escaped as a GraphQL
        // string literal.
        if (str != null) {
            jsonObjectWriter.addArgument("after");
            GraphqlEscaper.appendEscaped(queryBuilder.builder, str);
        }
        // The argument list is closed only when at least one argument was written.
        if (!jsonObjectWriter.empty) {
            jsonObjectWriter.query.append(')');
        }
        queryBuilder.builder.append('{');
        requestQueue2.write(new BasketModels.QueryBodyWriter(queryBuilder.builder));
        queryBuilder.builder.append('}');
    }
}
