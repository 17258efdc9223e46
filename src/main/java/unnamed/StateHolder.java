/*
 * Mutable record of two load flags, a timestamp, an entry and a key, all starting false, zero or
 * null.
 */
package unnamed;

public final class StateHolder {
    public boolean loaded = false;
    public boolean pending = false;
    public long timestamp = 0L;
    public StoredEntry entry = null;

    public String key;
}
