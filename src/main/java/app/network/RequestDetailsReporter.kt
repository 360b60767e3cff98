/*
 * Attaches details of a failed request to a Bugsnag error event before the event is sent. Bugsnag
 * calls it as an OnErrorCallback. It marks the event as a warning, groups it by endpoint and
 * context, and files the request data under "Request Detail".
 */
package app.network

import android.text.TextUtils
import com.bugsnag.android.Event
import com.bugsnag.android.OnErrorCallback
import com.google.gson.Gson
import com.bugsnag.android.Severity

class RequestDetailsReporter(
    val endpoint: String,
    section: String,
    val channel: String?,
    val request: Any,
    val gson: Gson,
    val response: Any?,
    val requestId: String?
) : OnErrorCallback {
    override fun onError(event: Event): Boolean {
        val severity = Severity.WARNING
        if (severity != null) {
            event.setSeverity(severity)
        } else {
            event.clearMetadata("severity")
        }
        // Events that share an endpoint and a context get one grouping hash, such as "orders
        // Checkout".
        event.setGroupingHash(endpoint + " " + event.getContext())
        event.addMetadata("Request Detail", "Channel", channel)
        event.addMetadata("Request Detail", "Endpoint", endpoint)
        if (request is String) {
            event.addMetadata("Request Detail", "Request", request)
        } else {
            event.addMetadata("Request Detail", "Request", request.toString())
        }
        event.addMetadata("Request Detail", "Response", gson.toJson(response))
        if (!TextUtils.isEmpty(requestId)) {
            event.addMetadata("Request Detail", "RequestID", requestId)
        }
        // Returning true lets Bugsnag send the event.
        return true
    }

}
