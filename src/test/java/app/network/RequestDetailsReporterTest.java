/*
 * Checks how RequestDetailsReporter shapes an error event. Bugsnag is started with endpoints on a
 * local port, and report passes an event through the reporter inside an on-error callback, keeps
 * it and returns false. The test then reads the severity, the grouping hash and the "Request
 * Detail" metadata.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.bugsnag.android.EndpointConfiguration;
import com.bugsnag.android.Event;
import com.bugsnag.android.Severity;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RequestDetailsReporterTest {

    private static Event report(RequestDetailsReporter reporter) {
        // A one-element array, so the lambda can hand the event back out.
        Event[] seen = new Event[1];
        Bugsnag.notify(new IllegalStateException("request failed"), event -> {
            reporter.onError(event);
            seen[0] = event;
            // Returning false from the callback drops the event, so nothing is delivered.
            return false;
        });
        return seen[0];
    }

    @Test
    public void failedRequestIsReportedAsAWarningWithItsDetails() {
        Configuration config = new Configuration("0123456789abcdef0123456789abcdef");
        config.setEndpoints(new EndpointConfiguration("http://127.0.0.1:9/notify", "http://127.0.0.1:9/sessions"));
        config.setAutoTrackSessions(false);
        // The context set here appears at the end of the grouping hash asserted below.
        config.setContext("checkout");
        Bugsnag.start(RuntimeEnvironment.getApplication(), config);

        Event event = report(new RequestDetailsReporter("checkoutCreate", "Request Detail", "Shopify",
                "mutation { checkoutCreate }", new Gson(), Collections.singletonMap("errors", 1), null));

        assertEquals(Severity.WARNING, event.getSeverity());
        // The grouping hash is the operation name, a space, then the context: "checkoutCreate" + "
        // " + "checkout".
        assertEquals("checkoutCreate checkout", event.getGroupingHash());
        assertEquals("Shopify", event.getMetadata("Request Detail", "Channel"));
        assertEquals("mutation { checkoutCreate }", event.getMetadata("Request Detail", "Request"));
        // The response map is written out as JSON text by the Gson passed in.
        assertEquals("{\"errors\":1}", event.getMetadata("Request Detail", "Response"));
        // No request id, no RequestID entry.
        assertNull(event.getMetadata("Request Detail", "RequestID"));
    }
}
