package http.diskcache

import okhttp3.internal.cache.DiskLruCache
import okio.Source

class CacheSnapshot(
    val snapshot: DiskLruCache.Snapshot
) : CacheReadHandle {
    // the snapshot holds the headers at index 0 and the body at index 1
    override val headersSource: Source
        get() = snapshot.getSource(0)
    override val bodySource: Source
        get() = snapshot.getSource(1)

    override fun close() {
        snapshot.close()
    }
}
