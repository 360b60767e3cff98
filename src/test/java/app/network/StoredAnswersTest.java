/*
 * Checks that storefront GraphQL answers, once passed through the app's handlers, end up as Realm
 * model objects: pages as CachedResponse rows, a gift card as a basket Label, collections as
 * Category rows and blog posts as BlogArticle rows. Before each test a scarf checkout is set up,
 * and after it the Realm is emptied. A typical test builds a query, enqueues it on the
 * application's graph client and idles the main looper so the enqueued callback runs. It then runs
 * or awaits the handler and reads back the Realm.
 */
package app.network;

import app.network.CheckoutMutationsTest.Answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.model.BlogArticle;
import app.model.CachedResponse;
import app.model.Category;
import app.model.Label;
import com.belrito.BelritoApplication;

import graphql.GraphId;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shop.BasketModels;
import shop.LoginResult;

/** Storefront answers that the app's handlers keep in the Realm. */
@RunWith(RobolectricTestRunner.class)
public class StoredAnswersTest {

    @Before
    public void checkout() {
        // Sets up the application's checkout, whose amount the gift card test reads after the card
        // is applied.
        new CheckoutMutationsTest().checkoutWithAScarf();
    }

    @After
    public void wipe() {
        Realm realm = Realm.getDefaultInstance();
        // Realm only allows deleteAll inside a write transaction; emptying every table keeps one
        // test's row counts from including another test's rows.
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    @Test
    public void pagesLoadedByIdAreKept() {
        // The builder starts an open query body; addIds appends the node selections, and the brace
        // appended below closes it, without which the query text is incomplete.
        BasketModels.QueryBuilder query = new BasketModels.QueryBuilder(new StringBuilder("query {"));
        query.addIds(Arrays.asList(new GraphId("gid://shopify/Page/801"), new GraphId("gid://shopify/Page/802")), FieldNode.INSTANCE);
        query.builder.append('}');
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand back the answer.
        LoginResult[] result = new LoginResult[1];
        BelritoApplication.instance.graphClient().query(query).enqueue(r -> result[0] = (LoginResult) r);
        // The enqueued callback is delivered on the main looper, so result[0] stays null until
        // this idle runs it.
        shadowOf(Looper.getMainLooper()).idle();
        Answer answer = new Answer();

        new PagesByIdsHandler(result[0], answer, query).run();

        assertTrue(answer.success);
        CachedResponse about = Realm.getDefaultInstance().where(CachedResponse.class).equalTo("cacheKey", "gid://shopify/Page/801").findFirst();
        assertEquals("About us", about.getTitle());
        assertEquals("about-us", about.getPageHandle());
        assertEquals("We make clothes that last.", about.getDescription());
        // Two ids were asked for, so there are exactly two rows: one per page, none duplicated.
        assertEquals(2, Realm.getDefaultInstance().where(CachedResponse.class).findAll().size());
    }

    @Test
    public void anAppliedGiftCardBecomesABasketLabel() {
        // The code as a customer might type it, with spaces and lower case; the stored label below
        // has the spaces dropped and is all lower case.
        ArrayList<String> codes = new ArrayList<>(Collections.singletonList("gift 0000 card 0050"));
        BasketModels.CustomerPayload payload = BasketModels.createPayload(Collections.emptyList(),
                new CheckoutMutationWriter(new ArrayList<>(Collections.singletonList("GIFT0000CARD0050")), 1));
        Answer answer = new Answer();
        BelritoApplication.instance.graphClient().mutate(payload).enqueue(new AddGiftCardHandler(payload, answer, codes));
        BasketModels.CustomerPayload again = BasketModels.createPayload(Collections.emptyList(),
                new CheckoutMutationWriter(new ArrayList<>(Collections.singletonList("GIFT0000CARD0050")), 1));
        Answer twice = new Answer();
        // Both mutations are queued before the single idle below delivers their answers; the
        // second is for the same card, which is refused.
        BelritoApplication.instance.graphClient().mutate(again).enqueue(new AddGiftCardHandler(again, twice, codes));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answer.success);
        Label label = Realm.getDefaultInstance().where(Label.class).findFirst();
        assertEquals("gift0000card0050", label.getValueText());
        assertEquals("25.00", label.getExtraText());
        // With the 25.00 card applied, the checkout's remaining amount is 0.00.
        assertEquals("0.00", BelritoApplication.instance.checkout.getAmount().get("amount"));
        assertFalse(twice.success);
        assertEquals("Gift card has already been applied", twice.args[0]);
    }

    @Test
    public void collectionBatchesAreKeptAndTheLastAnswerEndsTheLoad() {
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("gid://shopify/Collection/201", "gid://shopify/Collection/202"));
        // Pads the list from 2 to 51 ids, adding Collection/902 through Collection/950, so the
        // fetch is given more than fifty ids.
        while (ids.size() <= 50) {
            ids.add("gid://shopify/Collection/" + (900 + ids.size()));
        }
        java.util.List<Boolean> told = new ArrayList<>();
        CheckoutApi.fetchNodesInBatches(ids, told::add);
        shadowOf(Looper.getMainLooper()).idle();

        // Despite the 51 ids, the callback is called exactly once, with true.
        assertEquals(Collections.singletonList(true), told);
        Category summer = Realm.getDefaultInstance().where(Category.class).equalTo("categoryID", "gid://shopify/Collection/201").findFirst();
        assertEquals("Summer", summer.getName());
        assertEquals("http://localhost/images/summer.png", summer.getImage().n());
        // Only the two sample collections are stored; the padded ids add no rows.
        assertEquals(2, Realm.getDefaultInstance().where(Category.class).findAll().size());
    }

    @Test
    public void aCollectionFoundByHandleIsKeptAsACategory() {
        java.util.List<Boolean> told = new ArrayList<>();
        CheckoutApi.fetchProductsByHandle("outerwear", told::add);
        CheckoutApi.fetchProductsByHandle("no-such-collection", told::add);
        shadowOf(Looper.getMainLooper()).idle();

        // The known handle reports true and the unknown one reports false, in the order they were
        // enqueued.
        assertEquals(Arrays.asList(true, false), told);
        // The handle outerwear resolves to Collection/202 and is stored under that id.
        Category outerwear = Realm.getDefaultInstance().where(Category.class).equalTo("categoryID", "gid://shopify/Collection/202").findFirst();
        assertEquals("Outerwear", outerwear.getName());
    }

    @Test
    public void aBlogsArticlesAreKeptWithTheirNextCursor() {
        BasketModels.QueryBuilder query = new BasketModels.QueryBuilder(new StringBuilder("query {"));
        query.addId(new GraphId("gid://shopify/Blog/601"), new CustomerAccessTokenRenewMutation(null));
        query.builder.append('}');
        LoginResult[] result = new LoginResult[1];
        BelritoApplication.instance.graphClient().query(query).enqueue(r -> result[0] = (LoginResult) r);
        shadowOf(Looper.getMainLooper()).idle();
        Answer answer = new Answer();

        new BlogArticlesHandler(result[0], answer, query).run();

        assertTrue(answer.success);
        assertFalse((Boolean) answer.args[1]);
        BlogArticle first = Realm.getDefaultInstance().where(BlogArticle.class).findFirst();
        assertEquals("Summer lookbook", first.getTitle());
        // Both sample articles are stored.
        assertEquals(2, Realm.getDefaultInstance().where(BlogArticle.class).findAll().size());
    }
}
