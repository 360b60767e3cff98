package http.diskcache

import if_.e_2
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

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

    // version 99991, two values per entry (headers and body)
    val diskLruCache = e_2(
        nf.a_2.a,
        directory,
        99991,
        2,
        maxSize,
        ThreadPoolExecutor(
            0,
            1,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            hf.d_2("OkHttp DiskLruCache", true)
        )
    )

    override fun get(key: String): CacheReadHandle? {
        val cache = diskLruCache
        // Every lookup and journal write happens under the cache's lock so concurrent get, edit
        // and remove cannot interleave.
        val snapshot: e_2.e_3? = synchronized(cache) {
            cache.d()
            cache.b()
            cache.L(key)
            val entry = cache.q[key]
            // Only entries with e set and a non-null snapshot are returned; anything else reads as
            // a miss.
            if (entry != null && entry.e) {
                val entrySnapshot = entry.b()
                if (entrySnapshot != null) {
                    cache.r++
                    cache.p.z("READ").t(32).z(key).t(10)
                    if (cache.i()) {
                        cache.y.execute(cache.z)
                    }
                    return@synchronized entrySnapshot
                }
            }
            null
        }
        return snapshot?.let(::CacheSnapshot)
    }

    override fun edit(key: String): CacheWriteHandle? {
        val cache = diskLruCache
        val editor: e_2.c_2? = synchronized(cache) {
            cache.d()
            cache.b()
            cache.L(key)
            var entry = cache.q[key]
            // A key whose entry already has an editor in f returns null, so at most one writer
            // exists per key.
            if (entry == null || entry.f == null) {
                if (!cache.v && !cache.w) {
                    // The DIRTY line is flushed before the editor is handed out.
                    cache.p.z("DIRTY").t(32).z(key).t(10)
                    cache.p.flush()
                    if (!cache.s) {
                        if (entry == null) {
                            entry = cache.d_2(key)
                            cache.q.put(key, entry)
                        }
                        val entryEditor = cache.c_2(entry)
                        entry.f = entryEditor
                        return@synchronized entryEditor
                    }
                } else {
                    cache.y.execute(cache.z)
                }
            }
            null
        }
        return editor?.let(::CacheEditor)
    }

    override fun remove(key: String) {
        val cache = diskLruCache
        synchronized(cache) {
            cache.d()
            cache.b()
            cache.L(key)
            val entry = cache.q[key]
            if (entry != null) {
                cache.J(entry)
                // v is reset only when o is back at or below m.
                if (cache.o <= cache.m) {
                    cache.v = false
                }
            }
        }
    }
}
