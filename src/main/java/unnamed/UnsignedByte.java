/*
 * Wraps a byte and treats it as an unsigned value from 0 to 255 for ordering and printing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedByte implements Comparable {
    public final byte value;

    public UnsignedByte(byte data) {
        this.value = data;
    }

    @Override
    public final int compareTo(Object other) {
        byte right = ((UnsignedByte) other).value;
        // Masking with 0xFF turns a stored -1 into 255, so it sorts above a stored 1 rather than
        // below it.
        return Intrinsics.compare(this.value & 0xFF, right & 0xFF);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof UnsignedByte) {
            byte right = ((UnsignedByte) other).value;
            // Equality compares the raw bytes, which agrees with the unsigned ordering because
            // masking maps each byte to a distinct value.
            return this.value == right;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return Byte.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // A stored byte of -128 prints as 128.
        return String.valueOf(this.value & 0xFF);
    }
}
