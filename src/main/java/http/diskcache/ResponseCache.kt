package http.diskcache

import java.io.Closeable
import okio.Sink
import okio.Source

/** A store of HTTP responses, one entry per key; each entry holds the headers and the body. */
interface ResponseCache {
    /** The stored entry of key, or null when there is none. */
    fun get(key: String): CacheReadHandle?

    /** A handle to write the entry of key, or null while another writer holds it. */
    fun edit(key: String): CacheWriteHandle?

    fun remove(key: String)
}

/** Reads one stored entry; close it when done. */
interface CacheReadHandle : Closeable {
    val headersSource: Source
    val bodySource: Source

    override fun close()
}

/** Writes one entry: nothing is visible to readers until commit, and abort drops it. */
interface CacheWriteHandle {
    fun newHeadersSink(): Sink
    fun newBodySink(): Sink
    fun abort()
    fun commit()
}
