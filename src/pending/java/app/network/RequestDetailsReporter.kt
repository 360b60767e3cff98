package app.network

import android.text.TextUtils
import com.bugsnag.android.c_2
import com.google.gson.Gson
import reporting.ErrorCallback
import com.bugsnag.android.Severity

class RequestDetailsReporter(
    val endpoint: String,
    section: String,
    val channel: String?,
    val request: Any,
    val gson: Gson,
    val response: Any?,
    val requestId: String?
) : ErrorCallback {
    override fun onError(event: c_2): Boolean {
        // The severity is always WARNING, so the else branch never runs.
        val severity = Severity.WARNING
        if (severity != null) {
            event.a.severityReason.currentSeverity = severity
        } else {
            event.b("severity")
        }
        // The grouping combines the endpoint with the event context, so one endpoint reached from
        // different contexts groups separately.
        event.a.groupingHash = endpoint + " " + event.a.context
        event.a("Request Detail", "Channel", channel)
        event.a("Request Detail", "Endpoint", endpoint)
        if (request is String) {
            event.a("Request Detail", "Request", request)
        } else {
            event.a("Request Detail", "Request", request.toString())
        }
        event.a("Request Detail", "Response", gson.h(response))
        // A RequestID entry is added only when an id is present.
        if (!TextUtils.isEmpty(requestId)) {
            event.a("Request Detail", "RequestID", requestId)
        }
        // Returning true lets the event be sent.
        return true
    }

}
