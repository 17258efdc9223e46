/*
 * Bundles a lock object and three empty raw-typed ConcurrentHashMaps, created once per instance
 * and exposed as final public fields.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheHolder {

    public final Object lock = new Object();
    public final ConcurrentHashMap formatProcessors;
    public final ConcurrentHashMap compilers = new ConcurrentHashMap<>();
    public final ConcurrentHashMap adapters = new ConcurrentHashMap<>();

    public CacheHolder() {
        formatProcessors = new ConcurrentHashMap<>();
    }
}
