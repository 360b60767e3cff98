/*
 * Starts a local BackendServer before each test and points ServiceHosts at its URL, so
 * ProductRepository's calls reach that server; the server is stopped after each test. Deleting
 * with a customer id and an email succeeds and leaves the server's chats array empty, while a call
 * with both set to null reports failure.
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

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountDeletionTest {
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

    @Test
    public void deletingTheAccountForgetsTheCustomersChatsAndNeedsAnIdentity() throws Exception {
        ReviewCallsTest.Answer deleted = new ReviewCallsTest.Answer();
        ProductRepository.deleteAccount("cust-7", "ann@example.com", deleted);
        // The answer is read through await before its success flag is checked.
        assertTrue(deleted.await().success);
        // The server's data is read while holding the server's lock.
        synchronized (server) {
            assertEquals(0, server.data.getAsJsonArray("chats").size());
        }

        ReviewCallsTest.Answer refused = new ReviewCallsTest.Answer();
        // With neither a customer id nor an email, the deletion answers with failure.
        ProductRepository.deleteAccount(null, null, refused);
        assertFalse(refused.await().success);
    }
}
