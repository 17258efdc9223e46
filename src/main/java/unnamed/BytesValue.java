/*
 * Holds a private copy of a byte array and compares it by value. fromBytes and the constructor
 * copy bytes in, and copyBytes copies them out. equals and hashCode both work on the array
 * contents, so two instances with the same bytes are equal and hash alike. toString renders the
 * bytes as lowercase hex.
 */
package unnamed;

import java.util.Arrays;

public final class BytesValue {
    public final byte[] bytes;

    /**
     * Copies the first size bytes of data into a new array, so later writes to the caller's array
     * don't change this value; a size larger than data.length makes System.arraycopy throw.
     */
    public BytesValue(byte[] data, int size) {
        byte[] bytes = new byte[size];
        this.bytes = bytes;
        System.arraycopy(data, 0, bytes, 0, size);
    }

    /**
     * Wraps a copy of the given bytes; reports a null argument and returns null.
     *
     * @param data The bytes to wrap.
     */
    public static BytesValue fromBytes(byte[] data) {
        if (data == null) {
            Checks.reportNullArgument("data must be non-null");
            return null;
        }
        final int len = Math.min(data.length, data.length);
        return new BytesValue(data, len);
    }

    /**
     * Returns a copy of the wrapped bytes.
     */
    public byte[] copyBytes() {
        byte[] out = new byte[bytes.length];
        System.arraycopy(bytes, 0, out, 0, bytes.length);
        return out;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BytesValue)) {
            return false;
        }
        BytesValue that = (BytesValue) other;
        return Arrays.equals(that.bytes, bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    private static final String BASE16 = "0123456789abcdef";

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            // Writes the high nibble, then the low one. For example, byte 0xA5 (stored as -91)
            // gives (0xA5 >> 4) = 10, which is 'a', then 0x5, which is '5', producing "a5";
            // masking with 0xFF before the shift stops negative bytes from sign-extending.
            builder.append(BASE16.charAt((b & 0xFF) >> 4));
            builder.append(BASE16.charAt(b & 0xF));
        }
        return "Bytes(" + builder.toString() + ")";
    }

}
