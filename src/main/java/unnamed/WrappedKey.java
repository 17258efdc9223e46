/*
 * Wraps key data so that equality goes to the key, while the hash comes from the key's content.
 */
package unnamed;

public final class WrappedKey {
    public final KeyData key;

    static {
        new SizedBuilder(4).build();
        String defaultValue = SharedStrings.DEFAULT;
        Integer.toString(0, 36);
    }

    public WrappedKey(KeyData key) {
        this.key = key;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof WrappedKey)) {
            return false;
        } else {
            WrappedKey other = (WrappedKey) obj;
            // A null key in this wrapper makes both equals and hashCode throw
            // NullPointerException.
            return this.key.equals(other.key);
        }
    }

    public int hashCode() {
        // Only the content field is hashed, while equals uses KeyData.equals, so the two agree
        // only when equal keys have equal content.
        return this.key.content.hashCode();
    }
}
