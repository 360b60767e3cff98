package http.diskcache

import okhttp3.Response
import okio.Okio

/**
 * Writes a response's status line and headers into a cache entry's headers value: the line
 * "http/1.1 200 OK", then the header count, then one "Name: value" line per header.
 */
class ResponseCacheWriter(
    val response: Response
) {
    fun writeTo(editor: CacheWriteHandle) {
        val headers = response.headers()
        Okio.buffer(editor.newHeadersSink()).use { sink ->
            sink.writeUtf8("${response.protocol()} ${response.code()} ${response.message()}\n")
            sink.writeDecimalLong(headers.size().toLong()).writeByte('\n'.code)
            for (i in 0 until headers.size()) {
                sink.writeUtf8(headers.name(i)).writeUtf8(": ").writeUtf8(headers.value(i)).writeByte('\n'.code)
            }
        }
    }
}
