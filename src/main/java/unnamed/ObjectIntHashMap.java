/*
 * Read side of an open-addressing hash map from object keys to int values. Each slot has a control
 * byte, packed eight to a long, and a full slot's byte holds 7 bits of its key's hash. findIndex
 * scans eight control bytes at a time to locate a key's slot; get and equals build on it. equals,
 * hashCode and toString also walk every full slot by scanning the control words in order. The
 * arrays, mask and size are public fields that must stay consistent with each other.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.NoSuchElementException;

public abstract class ObjectIntHashMap<K> {

    /**
     * One control byte per slot, eight per long; a byte below 0x80 marks a full slot.
     */
    public long[] controlGroups;

    /**
     * keys and values are parallel arrays indexed by slot number.
     */
    public Object[] keys;

    public int[] values;

    /**
     * Applied with & to wrap every probe position into the slot range.
     */
    public int capacityMask;

    public int size;

    public final int findIndex(K key) {
        // A null key hashes as 0; the low 7 bits become the tag matched against control bytes and
        // the remaining bits pick the first probe position.
        int hash = (key != null ? key.hashCode() : 0) * -862048943;
        hash ^= hash << 16;
        int hash2 = hash & 0x7F;

        int probeOffset = 0;

        int index = hash >>> 7;
        while (true) {
            index = index & capacityMask;
            long chunkOffset = index >> 3;
            // Eight control bytes starting at index, read across the chunk boundary.
            long controlGroup = controlGroups[(int) chunkOffset] >>> ((index & 0b111) << 3);
            controlGroup |= controlGroups[(int) chunkOffset + 1] << (64 - ((index & 0b111) << 3)) &
                    -(long) ((index & 0b111) << 3) >> 63;

            // XOR with the tag copied into all eight bytes turns each matching byte into zero; the
            // next step sets the high bit of zero bytes, and each candidate is confirmed by
            // comparing keys.
            long eqMask = controlGroup ^ (hash2 * 0x0101010101010101L);
            eqMask = ~eqMask & (eqMask - 0x0101010101010101L) & 0x8080808080808080L;
            while (eqMask != 0) {
                // Isolates the lowest candidate; its bit position divided by 8 is the byte offset
                // from index.
                long bitmask = eqMask & -eqMask;
                int bitIndex = Long.numberOfTrailingZeros(bitmask);
                int bitOffset = bitIndex >> 3;
                K currentKey = (K) this.keys[(bitOffset + index) & capacityMask];
                // Intrinsics.areEqual accepts null on either side, so a null key can be found.
                if (Intrinsics.areEqual(currentKey, key)) {
                    return (bitOffset + index) & capacityMask;
                }

                eqMask = eqMask & (eqMask - 1);
            }

            // A byte in the group with its high bit set and bit 1 clear ends the search, and the
            // key is reported absent.
            if ((controlGroup & (~controlGroup << 6) & 0x80_80_80_80_80_80_80_80L) != 0) {
                return -1;
            }

            // The step grows by 8 each round, so from start 5 the probe visits 13, 29, 53, …
            // before masking.
            probeOffset += 8;
            index = index + probeOffset;
        }
    }

    public final int get(K key) {
        int valueIndex = findIndex(key);
        // Unlike findIndex, a missing key is an error here rather than -1.
        if (valueIndex < 0) {
            throw new NoSuchElementException("There is no key " + key + " in the map");
        }
        return values[valueIndex];
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ObjectIntHashMap)) {
            return false;
        }
        ObjectIntHashMap<K> otherMap = (ObjectIntHashMap<K>) other;

        // Differing sizes rule out equality before any slots are scanned.
        if (otherMap.size != size) {
            return false;
        }

        Object[] keys = this.keys;
        int[] values = this.values;
        long[] metadata = this.controlGroups;
        // The final control word is not scanned. Words whose eight bytes all have bit 7 set and
        // bit 0 clear are skipped whole.
        for (int i = 0, lastIndex = metadata.length - 2; i <= lastIndex; i++) {
            long slots = metadata[i];

            if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                // 8 slots for every word before lastIndex and 7 for lastIndex itself, after which
                // the loop stops. For a 3-word array, word 0 gives 8 slots and word 1 gives 7.
                int removedIndicesCount = (8 - (~(i - lastIndex) >>> 31));
                for (int slotNumber = 0; slotNumber < removedIndicesCount; slotNumber++) {
                    if ((slots & 0xFF) < 0b10000000) {
                        int elementIndex = (i << 3) + slotNumber;

                        K key = (K) keys[elementIndex];
                        int value = values[elementIndex];
                        // Each entry must exist in the other map with the same value; together
                        // with the equal sizes, this decides equality.
                        int otherValueIndex = otherMap.findIndex(key);
                        if (otherValueIndex < 0 || value != otherMap.values[otherValueIndex]) {
                            return false;
                        }
                    }
                    slots >>= 8;
                }

                if (removedIndicesCount != 8) {
                    break;
                }
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int hashSum = 0;
        Object[] keys = this.keys;
        int[] values = this.values;
        long[] metadata = this.controlGroups;
        for (int i = 0, lastIndex = metadata.length - 2; i <= lastIndex; i++) {
            long slots = metadata[i];

            if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                int removedIndicesCount = (8 - (~(i - lastIndex) >>> 31));
                for (int slotNumber = 0; slotNumber < removedIndicesCount; slotNumber++) {
                    if ((slots & 0xFF) < 0b10000000) {
                        int elementIndex = (i << 3) + slotNumber;
                        // Entries are summed, so the result does not depend on slot order.
                        hashSum += ((keys[elementIndex] == null) ? 0 : ((Object) keys[elementIndex]).hashCode()) ^ Integer.hashCode(values[elementIndex]);
                    }
                    slots >>= 8;
                }

                if (removedIndicesCount != 8) {
                    break;
                }
            }
        }

        return hashSum;
    }

    @Override
    public final String toString() {
        if (size == 0) {
            return "{}";
        }

        StringBuilder s = new StringBuilder();
        s.append('{');
        Object[] keys = this.keys;
        int[] values = this.values;
        long[] metadata = this.controlGroups;
        int index = 0;
        for (int i = 0, lastIndex = metadata.length - 2; i <= lastIndex; i++) {
            long slots = metadata[i];

            if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
                int removedIndicesCount = (8 - (~(i - lastIndex) >>> 31));
                for (int slotNumber = 0; slotNumber < removedIndicesCount; slotNumber++) {
                    if ((slots & 0xFF) < 0b10000000) {
                        int index2 = (i << 3) + slotNumber;
                        K key = (K) keys[index2];
                        int value = values[index2];
                        // A map stored as its own key prints as "(this)" rather than recursing;
                        // commas go between entries only, giving output such as {a=1, b=2}.
                        s.append(key == this ? "(this)" : key)
                                .append("=")
                                .append(value);
                        index++;
                        if (index < size) {
                            s.append(", ");
                        }
                    }
                    slots >>= 8;
                }

                if (removedIndicesCount != 8) {
                    break;
                }
            }
        }
        return s.append('}').toString();
    }

}
