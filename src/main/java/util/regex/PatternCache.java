/*
 * Caches compiled regex Patterns by their source string in a size-limited, least-recently-used
 * map, so repeated lookups of the same regex skip compilation.
 */
package util.regex;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {
    public LruMap<String, Pattern> patterns;

    public PatternCache(int size) {
        this.patterns = new LruMap<String, Pattern>(size);
    }

    public Pattern getPattern(String regex) {
        LruMap<String, Pattern> lruMap = this.patterns;
        Pattern pattern;
        // Even a read must hold the lock, because in access order a get also moves the entry to
        // the end of the map.
        synchronized (lruMap) {
            pattern = lruMap.map.get(regex);
        }
        // Compiling happens outside the lock, so two threads that miss together may both compile
        // the regex. The later put replaces the earlier one, and each caller still gets a Pattern
        // for its regex.
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            LruMap<String, Pattern> lruMap2 = this.patterns;
            synchronized (lruMap2) {
                lruMap2.map.put(regex, pattern);
            }
        }
        return pattern;
    }

    public static class LruMap<K, V> {
        public int maxSize;
        public LinkedHashMap<K, V> map;

        public LruMap(final int n) {
            this.maxSize = n;
            // With access order set to true, the least recently used entry is first. After each
            // put, removeEldestEntry drops it once the size exceeds maxSize. Example: with maxSize
            // 2, insert a and b, get a, then insert c, and b is evicted.
            this.map = new LinkedHashMap<K, V>(android.support.v4.media.b_2.a(n, 4, 3, 1), 0.75f, true) {
                @Override
                public boolean removeEldestEntry(Map.Entry<K, V> entry) {
                    return this.size() > LruMap.this.maxSize;
                }
            };
        }
    }
}
