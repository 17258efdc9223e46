/*
 * Runnable that, when run, builds a string map describing precache progress for one source and
 * passes it to the mt5 emitter's n method.
 */
package unnamed;

import java.util.HashMap;

public final class PrecacheProgressNotifier implements Runnable {
    public final int bytesLoaded;
    public final String cachedSrc;
    public final mt5 emitter;
    public final String src;
    public final int totalBytes;

    public PrecacheProgressNotifier(mt5 emitter, String src, String cachedSrc, int bytesLoaded, int totalBytes) {
        this.src = src;
        this.cachedSrc = cachedSrc;
        this.bytesLoaded = bytesLoaded;
        this.totalBytes = totalBytes;
        this.emitter = emitter;
    }

    @Override
    public final void run() {
        HashMap hashMap = new HashMap();
        hashMap.put("event", "precacheProgress");
        hashMap.put("src", this.src);
        hashMap.put("cachedSrc", this.cachedSrc);
        // Counts are stored as decimal strings, so every value in the map is a String.
        hashMap.put("bytesLoaded", Integer.toString(this.bytesLoaded));
        hashMap.put("totalBytes", Integer.toString(this.totalBytes));
        // cacheReady is fixed at "0" in every map this class builds.
        hashMap.put("cacheReady", "0");
        this.emitter.n(hashMap);
    }
}
