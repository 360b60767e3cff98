/*
 * Tees a response into the cache. When an editor is granted for the key, the headers are written
 * at once and a copy is returned whose body is a CacheWritingBody tied to that editor.
 */
package http.diskcache

import okhttp3.Response
import timber.log.Timber

class CacheProxy constructor(
    val cache: ResponseCache
) {
    fun proxyResponse(response: Response, key: String): Response {
        var editor: CacheWriteHandle? = null
        try {
            editor = cache.edit(key)
            // A null editor, which DiskCache returns while another writer holds the key, leaves
            // the response as it is.
            if (editor != null) {
                ResponseCacheWriter(response).writeTo(editor)
                val builder = response.newBuilder()
                builder.body(CacheWritingBody(editor, response))
                return builder.build()
            }
        } catch (e: Exception) {
            try {
                // Any failure aborts the editor and falls back to the original response, and an
                // error from abort itself is swallowed.
                editor?.abort()
            } catch (e: Exception) {
                // ignore
            }
            Timber.e(e, "failed to proxy response")
        }
        return response
    }
}
