package http.diskcache

import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.io.FileSystem
import java.io.File

class DiskCache constructor(
    directory: File,
    maxSize: Long
) : ResponseCache {
    init {
        // A zero or negative size is refused at construction.
        if (maxSize <= 0L) {
            throw IllegalArgumentException("maxSize <= 0")
        }
    }

    // version 99991, two values per entry (headers and body); the cache trims itself on one
    // daemon thread named "OkHttp DiskLruCache".
    val diskLruCache = DiskLruCache.create(
        FileSystem.SYSTEM,
        directory,
        99991,
        2,
        maxSize
    )

    /**
     * Every lookup and journal write happens under the cache's lock so concurrent get, edit and
     * remove cannot interleave. Only entries that were committed give a snapshot; anything else
     * reads as a miss.
     */
    override fun get(key: String): CacheReadHandle? {
        return diskLruCache.get(key)?.let(::CacheSnapshot)
    }

    /**
     * A key whose entry already has an editor returns null, so at most one writer exists per key.
     * The DIRTY line is flushed before the editor is handed out.
     */
    override fun edit(key: String): CacheWriteHandle? {
        return diskLruCache.edit(key)?.let(::CacheEditor)
    }

    override fun remove(key: String) {
        diskLruCache.remove(key)
    }
}
