/*
 * Exercises the generated API client over real HTTP against BackendServer on a localhost port. A
 * fresh server is started for each test, and ServiceHosts.pointAt is given its URL before any
 * client is built. Calls are asynchronous, so Answer turns a callback into a value the test can
 * wait for; ChatCallsTest uses it too. One test authenticates and then reads showcases, and the
 * other checks that a 400 reaches onFailure with its status, code and body.
 */
package io.swagger.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.network.ServiceHosts;
import backend.BackendServer;
import io.swagger.client.api.AuthenticationEndpointsApi;
import io.swagger.client.api.ConfigEndpointsApi;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.AuthenticateResponseDto;
import io.swagger.client.model.ShowcaseDTO;

public class ApiClientTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // start() parses the data file anew each time, so sessions and other changes made by one
        // test are gone in the next.
        server = BackendServer.start();
        ServiceHosts.pointAt(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits for one asynchronous answer. */
    static final class Answer<T> implements ApiCallback<T> {
        /**
         * Counted down once by whichever outcome arrives. Because countDown happens before await
         * returns, the fields set on the callback thread are also visible to the test thread.
         */
        final CountDownLatch done = new CountDownLatch(1);
        T result;
        ApiException error;
        int status;

        @Override
        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
            error = e;
            status = statusCode;
            done.countDown();
        }

        @Override
        public void onSuccess(T value, int statusCode, Map<String, List<String>> headers) {
            result = value;
            status = statusCode;
            done.countDown();
        }

        /**
         * b and d have empty bodies; only onFailure and onSuccess release the latch.
         */
        @Override
        public void b(long bytesWritten, long contentLength, boolean finished) {
        }

        @Override
        public void d(long bytesRead, long contentLength, boolean finished) {
        }

        Answer<T> await() throws InterruptedException {
            // await returns false after 10 seconds without an outcome, which fails the test
            // instead of letting it hang. Returning this lets a caller read a field in the same
            // expression.
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void authenticatesAndReadsShowcasesOverHttp() throws Exception {
        ApiClient client = new ApiClient();
        Answer<AuthenticateResponseDto> auth = new Answer<>();
        new AuthenticationEndpointsApi(client).authenticateAsync(new AuthenticateDto().deviceId("device-1"), auth);
        // The backend issues the access token as token-<counter>-<deviceId>, and a visitor id of
        // visitor-<deviceId> when no customerId is sent, so both end with the device id sent here.
        assertTrue(auth.await().result.b().endsWith("device-1"));

        Answer<List<ShowcaseDTO>> showcases = new Answer<>();
        new ConfigEndpointsApi(client).getShowcasesAsync(showcases);
        ShowcaseDTO.Item countdown = showcases.await().result.get(0).getItems().get(1);
        assertEquals("SHOWCASE_COUNTDOWNTIMER", countdown.getType().getValue());
        // The expiry date arrives parsed, so its year is compared as a number with the one in the
        // data file.
        assertEquals(2027, countdown.getDetails().get(0).getExpiryDate().getYear());
        assertTrue(countdown.isShowCountdown());
    }

    @Test
    public void reportsAStatusOutside2xxAsAFailure() throws Exception {
        Answer<AuthenticateResponseDto> auth = new Answer<>();
        // No deviceId is set, so the backend rejects the request with 400 and a JSON message body.
        // A deviceId sent as JSON null would also end in 400, because reading it throws and the
        // handler answers any RuntimeException with 400.
        new AuthenticationEndpointsApi(new ApiClient()).authenticateAsync(new AuthenticateDto(), auth);
        assertEquals(400, auth.await().status);
        // The failure carries the response body, here the backend's message object.
        assertNotNull(auth.error.getResponseBody());
        assertEquals(400, auth.error.getCode());
    }
}
