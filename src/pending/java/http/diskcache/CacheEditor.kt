package http.diskcache

import if_.e_2

class CacheEditor(
    val editor: e_2.c_2
) : CacheWriteHandle {
    // index 0 takes the headers, index 1 the body
    override fun newHeadersSink() = editor.c(0)
    override fun newBodySink() = editor.c(1)

    override fun abort() {
        editor.a()
    }

    override fun commit() {
        editor.commit()
    }
}
