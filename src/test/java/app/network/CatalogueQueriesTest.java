/*
 * Builds Storefront queries with the app's fragment writers, sends them through the application's
 * graph client to StorefrontStore, which is reset before each test, and checks the decoded
 * results. query enqueues a request and idles the main looper so the callback has run, then
 * returns the data of the successful result; titles flattens a product connection into its titles.
 * The tests cover a sorted and filtered collection page, paging by cursor, a product looked up by
 * its handle, and predictive search.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model.SortOption;
import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shop.BasketModels;
import shop.LoginResult;
import shop.StorefrontStore;

/** Catalogue queries written by the app's own writers, answered from the store. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueQueriesTest {

    @Before
    public void freshStore() {
        StorefrontStore.reset();
    }

    /**
     * The lambda stores the result in a one-element array because it cannot assign a local
     * variable; the cast to LoginSuccess throws ClassCastException if the request failed.
     */
    static BasketModels.JsonObjectNode query(BasketModels.QueryFragment definition) {
        LoginResult[] result = new LoginResult[1];
        BelritoApplication.instance.graphClient().query(BasketModels.createQuery(analytics.AppUtils.fragmentSpecs(), definition))
                .enqueue(r -> result[0] = (LoginResult) r);
        shadowOf(Looper.getMainLooper()).idle();
        return ((LoginResult.LoginSuccess) result[0]).response.data;
    }

    /**
     * The titles keep the order of the edges, so list assertions also check the sort order.
     */
    static List<String> titles(BasketModels.ConnectionNode products) {
        List<String> titles = new ArrayList<>();
        for (BasketModels.EdgeNode edge : products.getEdges()) {
            titles.add(edge.getNode().getTitle());
        }
        return titles;
    }

    @Test
    public void collectionPageIsSortedAndFiltered() {
        SortOption byPrice = new SortOption();
        // Index 5 sorts a collection's products by price in descending order.
        byPrice.setSortIndex(5, false, false);
        // One availability filter in JSON form, which comes back with the filter id
        // filter.v.availability.
        ArrayList<String> inStock = new ArrayList<>(Collections.singletonList("{\"available\":true}"));

        BasketModels.CollectionNode summer = (BasketModels.CollectionNode) query(
                new CollectionFragment("gid://shopify/Collection/201", inStock, null, byPrice)).query();

        // Collection 201 gives two products, Linen Shirt then Wool Scarf, and reports no next
        // page.
        assertEquals(java.util.Arrays.asList("Linen Shirt", "Wool Scarf"), titles(summer.getProducts()));
        assertFalse(summer.getProducts().getPageInfo().getHasNextPage());
        assertEquals("filter.v.availability", summer.getProducts().getFilters().get(0).get("id"));
    }

    @Test
    public void theNextPageStartsAfterTheCursor() {
        BasketModels.CollectionNode all = (BasketModels.CollectionNode) query(
                new CollectionFragment("gid://shopify/Collection/203", new ArrayList(), null, null)).query();
        // The second edge's cursor; passing it as the after cursor returns the products that
        // follow it.
        String cursor = all.getProducts().getEdges().get(1).getCursor();

        BasketModels.CollectionNode rest = (BasketModels.CollectionNode) query(
                new CollectionFragment("gid://shopify/Collection/203", new ArrayList(), cursor, null)).query();

        // The three products after the second one come back in their stored order.
        assertEquals(java.util.Arrays.asList("Wool Scarf", "Canvas Tote", "Gift Card"), titles(rest.getProducts()));
        // An unknown collection id makes the query return null rather than fail.
        assertNull(query(new CollectionFragment("gid://shopify/Collection/999", new ArrayList(), null, null)).query());
    }

    @Test
    public void aProductIsFoundByItsHandle() {
        // Looks a product up by its handle: a found product arrives as the first answer argument,
        // and an unknown handle reports failure.
        CheckoutMutationsTest.Answer scarf = CheckoutApiTest.call(a -> CheckoutApi.fetchByField("wool-scarf", a));
        CheckoutMutationsTest.Answer none = CheckoutApiTest.call(a -> CheckoutApi.fetchByField("no-such-product", a));

        assertEquals("Wool Scarf", ((BasketModels.ProductNode) scarf.args[0]).getTitle());
        assertFalse(none.success);
    }

    @Test
    public void predictiveSearchOffersProductsAndCollections() {
        CheckoutMutationsTest.Answer answer = new CheckoutMutationsTest.Answer();
        // Searches for "wool" in titles, asking for both products and collections.
        BasketModels.QueryBuilder query = BasketModels.createQuery(analytics.AppUtils.fragmentSpecs(), new PredictiveSearchParams("wool",
                java.util.Arrays.asList(BasketModels.SearchableField.TITLE),
                java.util.Arrays.asList(BasketModels.PredictiveSearchType.PRODUCT, BasketModels.PredictiveSearchType.COLLECTION)));
        // The activity is only built, not set up, before being handed to SearchProductsCallback
        // with the answer.
        BelritoApplication.instance.graphClient().query(query).enqueue(new SearchProductsCallback(query,
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).get(), answer));
        shadowOf(Looper.getMainLooper()).idle();

        // The first answer argument is the raw response, and the predictiveSearch field is read
        // from its data.
        BasketModels.PredictiveSearchResult found = (BasketModels.PredictiveSearchResult)
                ((LoginResult.Response) answer.args[0]).data.get("predictiveSearch");
        assertEquals("Wool Scarf", found.getProducts().get(0).getTitle());
        assertEquals(0, found.getCollections().size());
    }
}
