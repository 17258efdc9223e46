/*
 * Holds a CacheSettings value next to a thread-safe ConcurrentHashMap of entries that starts
 * empty.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class ScopedCache {
    public final ConcurrentHashMap entries = new ConcurrentHashMap<>();
    public final CacheSettings settings;

    public ScopedCache(CacheSettings settings) {
        this.settings = settings;
    }
}
