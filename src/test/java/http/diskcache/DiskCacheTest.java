/*
 * Tests the disk cache through CacheProxy, where a response is stored once its body is read
 * through the proxy. A body read to its end becomes an entry whose stored headers and body can be
 * read back, and remove makes the key miss. A body closed early leaves no entry, and while one
 * writer holds a key a second proxy returns its response unchanged. Each test works under its own
 * TemporaryFolder, so no entry leaks into another.
 */
package http.diskcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DiskCacheTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    static final String JSON = "{\"data\":{\"shop\":{\"name\":\"Belrito\"}}}";

    /**
     * Builds a new 200 response on each call, because an OkHttp body can be read only once and the
     * tests proxy more than one response.
     */
    static Response response() {
        return new Response.Builder()
                .request(new Request.Builder().url("http://localhost/graphql").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .header("Content-Type", "application/json")
                .body(ResponseBody.create(MediaType.parse("application/json"), JSON))
                .build();
    }

    /**
     * Drains the source as UTF-8; closing the buffered wrapper also closes the entry's source.
     */
    static String read(okio.Source source) throws IOException {
        try (BufferedSource in = Okio.buffer(source)) {
            return in.readUtf8();
        }
    }

    /** A response read through the proxy is stored, served again, and missed once removed. */
    @Test
    public void storesServesAndRemovesAResponse() throws IOException {
        DiskCache cache = new DiskCache(folder.getRoot(), 1 << 20);
        Response proxied = new CacheProxy(cache).proxyResponse(response(), "shop1");
        // string() reads the proxied body to its end, which is the step after which the entry is
        // expected to exist.
        assertEquals(JSON, proxied.body().string());

        CacheReadHandle entry = cache.get("shop1");
        // The stored headers are the status line with the protocol in lower case, then the number
        // of headers, then one name: value line per header, each line ending in a newline.
        assertEquals("http/1.1 200 OK\n1\nContent-Type: application/json\n", read(entry.getHeadersSource()));
        ResponseBody body = new CacheResponseBody(entry.getBodySource(), "application/json", "37");
        assertEquals("application/json", body.contentType().toString());
        assertEquals(JSON, body.string());
        entry.close();

        cache.remove("shop1");
        assertNull(cache.get("shop1"));
    }

    /** A body closed before its end is not stored, and a key has one writer at a time. */
    @Test
    public void keepsOnlyWholeBodiesAndOneWriterPerKey() throws IOException {
        // The cache directory does not exist yet, so the cache has to create it.
        DiskCache cache = new DiskCache(new File(folder.getRoot(), "c"), 1 << 20);
        Response proxied = new CacheProxy(cache).proxyResponse(response(), "shop1");
        // The first writer holds the key, so a second response passes through unstored.
        Response second = response();
        assertSame(second, new CacheProxy(cache).proxyResponse(second, "shop1"));
        // Only 5 of the body's bytes are read before the response is closed.
        proxied.body().source().readUtf8(5);
        proxied.close();
        assertNull(cache.get("shop1"));
    }

    @Test
    public void unreadableContentLengthIsUnknown() {
        // OkHttp uses -1 for a body of unknown length, and a value that does not parse as a number
        // is reported the same way.
        assertEquals(-1, new CacheResponseBody(new okio.Buffer(), null, "12a").contentLength());
    }
}
