package http.diskcache

import if_.e_2
import okio.Source

class CacheSnapshot(
    val snapshot: e_2.e_3
) : CacheReadHandle {
    // the snapshot holds the headers at index 0 and the body at index 1
    override val headersSource: Source
        get() = snapshot.a[0]
    override val bodySource: Source
        get() = snapshot.a[1]

    override fun close() {
        snapshot.close()
    }
}
