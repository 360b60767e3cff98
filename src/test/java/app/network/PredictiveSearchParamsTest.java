package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrito.BelritoApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import shop.BasketModels;
import shop.LoginResult;
import shop.StorefrontStore;

@RunWith(RobolectricTestRunner.class)
public class PredictiveSearchParamsTest {
    enum Field { TITLE, VENDOR }

    enum Type { COLLECTION, PRODUCT, QUERY }

    @Before
    public void freshStore() {
        StorefrontStore.reset();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void asksThePredictiveSearchForProductsCollectionsAndSuggestions() {
        BasketModels.QueryBuilder query = BasketModels.createQuery(Collections.emptyList(),
                new PredictiveSearchParams("a", Arrays.asList(Field.values()), Arrays.asList(Type.values())));
        assertTrue(query.toString().contains("searchableFields:[TITLE,VENDOR],types:[COLLECTION,PRODUCT,QUERY]"));

        LoginResult[] result = new LoginResult[1];
        BelritoApplication.instance.graphClient().query(query).enqueue(r -> {
            result[0] = (LoginResult) r;
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        LoginResult.Response response = ((LoginResult.LoginSuccess) result[0]).response;
        assertTrue(response.errors.toString(), response.errors.isEmpty());
        BasketModels.JsonObjectNode predictive = (BasketModels.JsonObjectNode) response.data.get("predictiveSearch");
        List<BasketModels.JsonObjectNode> products = (List<BasketModels.JsonObjectNode>) predictive.get("products");
        List<BasketModels.JsonObjectNode> queries = (List<BasketModels.JsonObjectNode>) predictive.get("queries");
        assertTrue(products.size() > 0);
        assertEquals(products.size(), queries.size());
    }
}
