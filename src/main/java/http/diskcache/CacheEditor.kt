/*
 * Adapts a DiskLruCache editor to CacheWriteHandle, with abort and commit passed straight through;
 * the sink indexes match the ones CacheSnapshot reads from.
 */
package http.diskcache

import okhttp3.internal.cache.DiskLruCache

class CacheEditor(
    val editor: DiskLruCache.Editor
) : CacheWriteHandle {
    // index 0 takes the headers, index 1 the body
    override fun newHeadersSink() = editor.newSink(0)
    override fun newBodySink() = editor.newSink(1)

    override fun abort() {
        editor.abort()
    }

    override fun commit() {
        editor.commit()
    }
}
