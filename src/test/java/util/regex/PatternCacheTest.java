package util.regex;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.junit.Test;

public class PatternCacheTest {
    /** A pattern asked for again is the cached one; the least recently used one goes first. */
    @Test
    public void servesCachedPatternsAndDropsTheLeastRecentlyUsed() {
        PatternCache cache = new PatternCache(2);
        Pattern digits = cache.getPattern("\\d+");
        Pattern letters = cache.getPattern("[a-z]+");
        assertSame(digits, cache.getPattern("\\d+"));
        assertTrue(digits.matcher("123").matches());

        // "[a-z]+" is now the least recently used, so the third pattern pushes it out.
        cache.getPattern("x");
        assertSame(digits, cache.getPattern("\\d+"));
        assertNotSame(letters, cache.getPattern("[a-z]+"));
    }
}
