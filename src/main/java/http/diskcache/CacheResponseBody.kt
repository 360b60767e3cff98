/*
 * A ResponseBody rebuilt from a cached source and the stored content-type and length strings. The
 * source is buffered once, so every call to source() returns the same stream.
 */
package http.diskcache

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource
import okio.Okio
import okio.Source
import timber.log.Timber

class CacheResponseBody(
    source: Source,
    val contentTypeString: String?,
    val contentLengthString: String?
) : ResponseBody() {
    val responseBodySource = Okio.buffer(source)

    override fun source(): BufferedSource {
        return responseBodySource
    }

    override fun contentType(): MediaType? {
        return contentTypeString?.let { MediaType.parse(contentTypeString) }
    }

    override fun contentLength(): Long {
        try {
            // "1234" gives 1234 and null gives -1. Text that cannot be parsed is logged and also
            // gives -1, which means the length is unknown.
            return contentLengthString?.toLong() ?: -1
        } catch (e: NumberFormatException) {
            Timber.e(e, "failed to parse content length")
        }
        return -1
    }
}
