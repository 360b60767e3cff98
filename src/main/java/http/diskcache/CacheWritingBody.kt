package http.diskcache

import java.io.IOException
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import timber.log.Timber

/**
 * The body handed to the caller in place of the network's: every byte read from it is also
 * written into the cache entry. The entry is committed when the body is read to its end, and
 * dropped when it is closed earlier or reading fails, so only whole bodies are served later.
 */
class CacheWritingBody(
    val editor: CacheWriteHandle,
    val response: Response
) : ResponseBody() {
    val networkBody: ResponseBody = response.body()!!
    val cacheSink = Okio.buffer(editor.newBodySink())
    var finished = false

    val teeSource: BufferedSource = Okio.buffer(object : ForwardingSource(networkBody.source()) {
        override fun read(sink: Buffer, byteCount: Long): Long {
            val read = try {
                super.read(sink, byteCount)
            } catch (e: IOException) {
                finish(false)
                throw e
            }
            if (read == -1L) {
                finish(true)
                return -1L
            }
            sink.copyTo(cacheSink.buffer(), sink.size() - read, read)
            cacheSink.emitCompleteSegments()
            return read
        }

        override fun close() {
            finish(false)
            super.close()
        }
    })

    override fun contentType(): MediaType? = networkBody.contentType()

    override fun contentLength(): Long = networkBody.contentLength()

    override fun source(): BufferedSource = teeSource

    /** Closes the cache's copy once: commits a complete body, aborts anything else. */
    fun finish(complete: Boolean) {
        if (finished) {
            return
        }
        finished = true
        try {
            cacheSink.close()
            if (complete) {
                editor.commit()
            } else {
                editor.abort()
            }
        } catch (e: Exception) {
            Timber.e(e, "failed to write response body to the cache")
            try {
                editor.abort()
            } catch (ignored: Exception) {
            }
        }
    }
}
