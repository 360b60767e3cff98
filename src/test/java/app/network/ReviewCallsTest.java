/*
 * Calls ProductRepository's create, vote and fetch methods for ProductReview entries against a
 * BackendServer started for each test. Answer keeps the success flag and the first callback
 * argument and counts down a latch. await blocks the test thread for up to ten seconds on that
 * latch; unlike the other tests here, it never idles the main looper.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewResponseWrapper;

@RunWith(RobolectricTestRunner.class)
public class ReviewCallsTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static final class Answer implements ResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        boolean success;
        Object value;

        @Override
        public void onResult(boolean success, Object... args) {
            this.success = success;
            // Empty args leave value null instead of throwing.
            this.value = args.length > 0 ? args[0] : null;
            done.countDown();
        }

        Answer await() throws InterruptedException {
            // Fails the test if the callback has not run within ten seconds.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void aNewReviewIsListedFirstAndItsVotesCount() throws Exception {
        Answer created = new Answer();
        // Rating 4 for product 101; the created entry comes back, and its id is used for the vote.
        ProductRepository.createReview(new ProductReview().write("gid://shopify/Product/101", 4, "Light", "Good for runs", "Di", null), created);
        ProductReview review = (ProductReview) created.await().value;

        Answer voted = new Answer();
        ProductRepository.voteReview(review.getId(), true, voted);
        assertEquals(1, ((ProductReview) voted.await().value).k());

        Answer page = new Answer();
        // Page 0 sorted as "newest", so the entry just written comes first.
        ProductRepository.fetchReviews("gid://shopify/Product/101", 0, "newest", page);
        ProductReviewResponseWrapper wrapper = (ProductReviewResponseWrapper) page.await().value;
        assertEquals(3, wrapper.a());
        assertEquals("Light", wrapper.b().get(0).c());
    }

    @Test
    public void aReviewWithoutARatingIsRefused() throws Exception {
        Answer created = new Answer();
        ProductRepository.createReview(new ProductReview().write("gid://shopify/Product/101", 0, "?", "", "Di", null), created);
        // A rating of 0 is refused and reported with success false.
        assertFalse(created.await().success);
    }
}
