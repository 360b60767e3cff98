package http.diskcache

import bg.a_2
import gf.f0_2
import gf.u_2
import okio.BufferedSource
import okio.Okio
import okio.Source

class CacheResponseBody(
    source: Source,
    val contentTypeString: String?,
    val contentLengthString: String?
) : f0_2() {
    val responseBodySource = Okio.buffer(source)

    override fun i(): BufferedSource {
        return responseBodySource
    }

    override fun d(): u_2? {
        return contentTypeString?.let { u_2.a(contentTypeString) }
    }

    /**
     * Returns -1 when the stored length is absent or not a number, e.g. "12a"; the parse error is
     * logged, not thrown.
     */
    override fun c(): Long {
        try {
            return contentLengthString?.toLong() ?: -1
        } catch (e: NumberFormatException) {
            a_2.c.m(e, "failed to parse content length")
        }
        return -1
    }
}
