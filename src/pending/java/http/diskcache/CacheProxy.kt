package http.diskcache

import bg.a_2
import gf.d0_2

class CacheProxy constructor(
    val cache: ResponseCache
) {
    /**
     * Returns the original response unchanged when no editor is available or caching fails.
     */
    fun proxyResponse(response: d0_2, key: String): d0_2 {
        var editor: CacheWriteHandle? = null
        try {
            editor = cache.edit(key)
            if (editor != null) {
                ResponseCacheWriter(response).writeTo(editor)
                val builder = d0_2.a_2(response)
                builder.g = CacheWritingBody(editor, response)
                return builder.b()
            }
        } catch (e: Exception) {
            try {
                // A failed abort is swallowed so the original exception is the one logged.
                editor?.abort()
            } catch (e: Exception) {
                // ignore
            }
            a_2.c.m(e, "failed to proxy response")
        }
        return response
    }
}
