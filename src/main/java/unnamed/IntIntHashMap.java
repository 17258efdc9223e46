/*
 * Maps int keys to int values in one open-addressing table whose slot states are bytes packed
 * eight per long in control, while keys and values sit in parallel arrays at the same slot index.
 * Each key is mixed into a hash whose upper bits pick the probe start and whose low 7 bits are the
 * byte stored for a full slot, so lookups test eight slots at once with word arithmetic and read a
 * key only where the byte matches. put, findKeyIndex and findEmptySlot share one probe order,
 * growthLeft limits how many empty slots may be filled, and put either rehashes in place or moves
 * to a larger table when that runs out; remove leaves tombstones so probe chains stay unbroken.
 */
package unnamed;

import java.util.Arrays;

public final class IntIntHashMap {

    // One control byte per slot: 0x80 empty, 0xFE deleted, 0xFF sentinel, otherwise the low 7 hash bits of a full slot.
    public long[] control = HashCapacities.emptyGroup;
    /**
     * Parallel to control: slot i of keys and values means something only while control byte i is
     * below 0x80.
     */
    public int[] keys;
    public int[] values;
    /**
     * mask is ANDed into every probe index and also marks the sentinel byte, so entries occupy
     * slots 0 to mask - 1; size counts live entries only, not deleted slots.
     */
    public int mask, size;
    /**
     * How many empty slots may still be filled before put must rehash or grow; reusing a deleted
     * slot does not lower it, and remove does not raise it.
     */
    public int growthLeft;

    public IntIntHashMap() {
        this(6);
    }

    /**
     * A negative capacity goes to Checks.throwIllegalArgument before anything is allocated; zero
     * passes the check.
     */
    public IntIntHashMap(int capacity) {
        keys = EmptyArrays.emptyInts;
        values = EmptyArrays.emptyInts;
        if (capacity < 0) {
            Checks.throwIllegalArgument("Capacity must be a positive value.");
        }
        allocate(HashCapacities.unloadedCapacity(capacity));
    }

    public void clear() {
        this.size = 0;

        if (control != HashCapacities.emptyGroup) {
            // Marks every slot empty, then writes the 0xFF sentinel back at byte mask; keys and
            // values keep stale numbers, which no empty byte exposes.
            LongArrays.fill(control, 0x80808080_80808080L);
            control[mask >> 3] =
                    control[mask >> 3] & ~(0xFFL << ((mask & 7) << 3)) |
                            (0xFFL << ((mask & 7) << 3));
        }
        growthLeft = HashCapacities.loadedCapacity(mask) - 0;
    }

    public boolean containsKey(int key) {
        return findKeyIndex(key) >= 0;
    }

    /**
     * Returns the first slot in probe order from hash & mask whose byte is empty (0x80) or deleted
     * (0xFE); the loop has no other exit.
     */
    public int findEmptySlot(int hash) {
        int index = hash;
        final int mask = this.mask;

        // Triangular probing: i becomes 8, 16, 24 and so on, so from start s the windows begin at
        // s, s + 8, s + 24, s + 48, each masked.
        for (int i = 0; ; index += i += 8) {
            index &= mask;

            // Builds an 8-byte window of control starting at slot index even when index is not
            // word-aligned: for index 10 the low six bytes are slots 10 to 15 from control[1] >>>
            // 16, and the top two are bytes 16 and 17 from control[2] << 48. The extra word
            // allocated past the sentinel is what lets a window read beyond the last slot.
            final long value = control[index >> 3] >>> ((index & 7) << 3);
            final long value2 =
                    control[(index >> 3) + 1] << (64 - ((index & 7) << 3));
            // (index & 7) << 3 is 0 only for aligned windows; negating it and shifting right by 63
            // gives 0 in that case and all ones otherwise, which discards the second word when the
            // shift of 64, taken by Java as 0, left it unshifted.
            final long value3 = value | (value2 & -(long) ((index & 7) << 3) >> 63);
            // Per byte, bit 7 survives only when bit 0 is clear: empty 0x80 and deleted 0xFE pass,
            // while full bytes (bit 7 clear) and the sentinel 0xFF (bit 0 set) do not.
            final long value4 = value3 & ~(value3 << 7) & (long) 0x80808080_80808080L;

            if (value4 != 0) {
                // The lowest flagged byte is the nearest free slot; masking maps a window byte
                // past the sentinel back to the slot cloned there, so with mask 7 window byte 9 is
                // slot 1.
                final int offset = Long.numberOfTrailingZeros(value4) >> 3;

                return (index + offset) & mask;
            }
        }
    }

    /**
     * Returns the slot holding key, or -1; the hash mixing must match put and both rehash loops
     * exactly, or stored keys become unreachable.
     */
    public int findKeyIndex(int key) {
        int hash = Integer.hashCode(key);

        hash *= (int) 0xCC9E2D51;
        hash ^= hash << 16;

        // For key 1: 1 * 0xCC9E2D51 is 0xCC9E2D51, and XOR with its << 16 gives 0xE1CF2D51, so h2
        // is 0x51 and h1 is 0x01C39E5A, which with mask 7 starts probing at slot 2.
        final int h1 = hash >>> 7;
        final int h2 = hash & 0x7F;

        final int mask = this.mask;
        int index = h1, i = 0;

        while (true) {
            index &= mask;

            final long value = control[index >> 3] >>> ((index & 7) << 3);
            final long value2 =
                    control[(index >> 3) + 1] << (64 - ((index & 7) << 3));
            final long value3 = value | (value2 & -(long) ((index & 7) << 3) >> 63);
            // Broadcasts h2 into all eight bytes and XORs it with the window, so a byte becomes 0
            // exactly where the slot stores h2.
            long value4 = h2 * 0x01010101_01010101L;
            value4 ^= value3;
            // Flags zero bytes with the subtract-and-mask test; a borrow can also flag a byte just
            // above a true zero, so each flag is only a candidate that the key comparison below
            // confirms or rejects.
            long value5 = value4 - 0x01010101_01010101L & ~value4 & (long) 0x80808080_80808080L;

            while (value5 != 0) {
                final int offset = Long.numberOfTrailingZeros(value5) >> 3;
                final int maskedIndex = (index + offset) & mask;

                if (keys[maskedIndex] == key) {
                    return maskedIndex;
                }
                // Clears the lowest set bit to move on to the next candidate byte.
                value5 &= value5 - 1L;
            }

            // Bit 7 with bit 1 clear matches only the empty byte 0x80; deleted 0xFE and the
            // sentinel 0xFF have bit 1 set, so probing passes over tombstones and stops only at a
            // never-used slot, which proves the key is absent.
            final long value6 = value3 & ~(value3 << 6) & (long) 0x80808080_80808080L;

            if (value6 != 0) {
                return -1;
            }
            // Same triangular steps as findEmptySlot, so both walk identical probe sequences.
            i += 8;
            index += i;
        }
    }

    public int get(int key) {
        final int index = findKeyIndex(key);

        if (index >= 0) {
            return values[index];
        }
        // A missing key goes to Errors.fail; if that call returns, get returns 0.
        Errors.fail(Strings.concat(key, "Cannot find value for key "));

        return 0;
    }

    public int getOrDefault(int key, int default_) {
        final int index = findKeyIndex(key);

        if (index >= 0) {
            return values[index];
        }

        return default_;
    }

    /**
     * Replaces control, keys and values with fresh arrays, dropping existing entries, so put's
     * growth path saves the old arrays first and reinserts from them. size is not reset, which is
     * why growthLeft subtracts it.
     */
    public void allocate(int capacity) {
        // Any positive request is raised to at least 7; 0 or less yields an empty table that uses
        // the shared emptyGroup.
        int cap = capacity > 0 ? Math.max(7, HashCapacities.normalizeCapacity(capacity)) : 0;

        mask = cap;
        final long[] newControl;
        if (cap == 0) {
            newControl = HashCapacities.emptyGroup;
        } else {
            // One byte per slot 0 to mask plus room for the cloned bytes, rounded to whole words:
            // cap 7 gives (22 & ~7) >> 3 = 2 words, cap 15 gives 3.
            final int length = ((cap + 15) & ~7) >> 3;
            newControl = new long[length];
            Arrays.fill(newControl, 0, length, 0x80808080_80808080L);
        }
        control = newControl;
        // Writes the 0xFF sentinel into byte mask; for mask 7 that is the top byte of word 0.
        control[mask >> 3] =
                control[mask >> 3] & ~(0xFFL << ((mask & 7) << 3)) |
                        (0xFFL << ((mask & 7) << 3));
        growthLeft = HashCapacities.loadedCapacity(mask) - size;
        keys = new int[cap];
        values = new int[cap];
    }

    /**
     * Inserts or overwrites, using the same mixing and probe as findKeyIndex; a new key may first
     * trigger an in-place rehash or a move to a larger table, and the sign of index after the
     * search tells the two cases apart.
     */
    public void put(int key, int value) {
        int hash = Integer.hashCode(key);

        hash *= (int) 0xCC9E2D51;
        hash ^= hash << 16;

        final int h1 = hash >>> 7;
        final int h2 = hash & 0x7F;

        final int mask = this.mask;
        int index = h1, i = 0;

        search:
        while (true) {
            index &= mask;

            final long value1 = control[index >> 3] >>> ((index & 7) << 3);
            final long value2 =
                    control[(index >> 3) + 1] << (64 - ((index & 7) << 3));
            final long value3 = value1 | (value2 & -(long) ((index & 7) << 3) >> 63);
            long value4 = h2 * 0x01010101_01010101L;
            value4 ^= value3;
            long value5 = value4 - 0x01010101_01010101L & ~value4 & (long) 0x80808080_80808080L;

            while (value5 != 0) {
                final int offset = Long.numberOfTrailingZeros(value5) >> 3;
                final int maskedIndex = (index + offset) & mask;

                if (keys[maskedIndex] == key) {
                    index = maskedIndex;
                    break search;
                }
                value5 &= value5 - 1L;
            }

            final long value6 = value3 & ~(value3 << 6) & (long) 0x80808080_80808080L;

            if (value6 != 0) {
                // Key is absent: keep the free slot as a negative index
                index = ~findEmptySlot(h1);
                break;
            }

            i += 8;
            index += i;
        }
        if (index < 0) {
            index = ~index;

            // Room is needed only when no growth is left and the chosen slot is not a tombstone:
            // reusing a deleted slot fills no empty slot, so it needs no budget.
            if (growthLeft == 0 &&
                    ((control[index >> 3] >> ((index & 7) << 3)) &
                            0xFF) != 0xFE) {

                final int capacity = this.mask;

                // Rehashes in place when mask is above 8 and live entries are at most 25/32 of
                // mask, e.g. mask 63 allows up to 49; the shortage then comes from tombstones, and
                // clearing them frees room without a larger table. 32L * size is computed in long,
                // so it cannot overflow int.
                if (capacity > 8 &&
                        Long.compareUnsigned(32L * size, 25L * capacity) <=
                                0) {
                    // Enough deleted slots: rehash in place instead of growing
                    final long[] c = control;
                    final int m = this.mask;
                    final int[] k = keys;
                    final int[] v = values;

                    // Number of words covering slots 0 to mask - 1 and the sentinel: mask 15 gives
                    // (15 + 7) >> 3 = 2.
                    final int n = (m + 7) >> 3;

                    for (int j = 0; j < n; j++) {
                        final long value3 = c[j] & (long) 0x80808080_80808080L;

                        // full slots become deleted, all others become empty
                        c[j] = 0xFEFEFEFE_FEFEFEFEL & ~value3 + (value3 >>> 7);
                    }
                    // The conversion also turned the sentinel into 0x80, so the top byte of c[sz -
                    // 1] is set back to 0xFF, and c[sz] is then refreshed from word 0 as the
                    // cloned tail.
                    final int sz = LongArrays.lastIndex(c);

                    c[sz - 1] =
                            c[sz - 1] & 0x00FFFFFF_FFFFFFFFL |
                                    ((long) 0xFF << 56);
                    c[sz] = c[0];
                    int j = 0;

                    // Walks slots 0 to m - 1; a byte of 0xFE now marks an entry still waiting to
                    // be placed, and only such bytes enter the else branch.
                    while (j != m) {
                        final int index2 = j;
                        final long value2 = c[index2 >> 3] >> ((index2 & 7) << 3) &
                                0xFF;

                        if (value2 == 128L || value2 != 0xFE) {
                            ++j;
                        } else {
                            int hash2 = Integer.hashCode(k[j]);

                            hash2 *= (int) 0xCC9E2D51;
                            final int hashedKey = hash2 ^ (hash2 << 16);
                            final int start = hashedKey >>> 7;
                            final int newIndex = findEmptySlot(start);
                            final int p = start & m;

                            // If the free slot found and j lie in the same 8-slot group counted
                            // from the probe start p, a lookup already reaches the entry first, so
                            // only its byte changes from 0xFE to its h2. With m 15, p 5, j 9 and
                            // newIndex 6: 1 / 8 and 4 / 8 are both 0, so it stays.
                            if (((newIndex - p) & m) / 8 == ((j - p) & m) / 8) {
                                c[index2 >> 3] =
                                        c[index2 >> 3] & ~(0xFFL << ((index2 & 7) << 3)) |
                                                ((long) (hashedKey & 0x7F) <<
                                                        ((index2 & 7) << 3));
                                // Keeps the last word, which clones word 0, in step after the
                                // write, with its top byte left empty.
                                c[c.length - 1] =
                                        c[0] & 0x00FFFFFF_FFFFFFFFL |
                                                ((long) 0x80 << 56);
                                ++j;
                                continue;
                            }

                            // An empty target takes the entry outright, and j becomes empty.
                            if (((c[newIndex >> 3] >> ((newIndex & 7) << 3)) &
                                    0xFF) ==
                                    128L) {
                                c[newIndex >> 3] =
                                        c[newIndex >> 3] & ~(0xFFL << ((newIndex & 7) << 3)) |
                                                ((long) (hashedKey & 0x7F) <<
                                                        ((newIndex & 7) << 3));
                                c[index2 >> 3] =
                                        c[index2 >> 3] & ~(0xFFL << ((index2 & 7) << 3)) |
                                                0x80L << ((index2 & 7) << 3);
                                k[newIndex] = k[j];
                                k[j] = 0;
                                v[newIndex] = v[j];
                                v[j] = 0;
                            } else {
                                // The target holds another waiting entry: the two swap, the moved
                                // one gets its h2, and j is stepped back so the entry now at j is
                                // handled next, since the ++j below cancels the --j.
                                c[newIndex >> 3] =
                                        c[newIndex >> 3] & ~(0xFFL << ((newIndex & 7) << 3)) |
                                                ((long) (hashedKey & 0x7F) <<
                                                        ((newIndex & 7) << 3));
                                final int placedKey = k[newIndex];
                                k[newIndex] = k[j];
                                k[j] = placedKey;
                                final int placedValue = v[newIndex];
                                v[newIndex] = v[j];
                                v[j] = placedValue;
                                --j;
                            }

                            c[c.length - 1] =
                                    c[0] & 0x00FFFFFF_FFFFFFFFL |
                                            ((long) 0x80 << 56);
                            ++j;
                        }
                    }
                    // Tombstones are gone, so the budget is recomputed from live entries alone.
                    growthLeft = HashCapacities.loadedCapacity(this.mask) - size;
                } else {
                    // Otherwise grows: the old arrays and mask are saved because allocate replaces
                    // all of them and computes growthLeft from the unchanged size.
                    final int cap = HashCapacities.nextCapacity(this.mask);
                    final long[] control = this.control;
                    final int[] oldKeys = keys;
                    final int[] oldValues = values;
                    final int oldMask = this.mask;

                    allocate(cap);

                    final long[] newControl = this.control;
                    final int[] newKeys = keys;
                    final int[] newValues = values;
                    final int newMask = this.mask;

                    // Reinserts each full old slot (byte below 0x80) at the first free slot of its
                    // new probe sequence; no key comparison is needed since old keys are distinct,
                    // and growthLeft is not touched because allocate already subtracted size.
                    for (int j = 0; j < oldMask; j++) {
                        if (((control[j >> 3] >> ((j & 7) << 3)) & 0xFF) <
                                128L) {
                            final int hashedKey = oldKeys[j];
                            int keyHash = Integer.hashCode(hashedKey);

                            keyHash *= (int) 0xCC9E2D51;
                            final int hash_ = keyHash ^ (keyHash << 16);
                            final int newIndex = findEmptySlot(hash_ >>> 7);

                            newControl[newIndex >> 3] =
                                    newControl[newIndex >> 3] & ~(0xFFL << ((newIndex & 7) << 3)) |
                                            ((long) (hash_ & 0x7F) <<
                                                    ((newIndex & 7) << 3));
                            newControl[((newIndex - 7) & newMask) + (newMask & 7) >> 3] =
                                    newControl[newIndex >> 3] & ~(0xFFL << ((newIndex & 7) << 3)) |
                                            ((long) (hash_ & 0x7F) << ((newIndex & 7) << 3));
                            newKeys[newIndex] = hashedKey;
                            newValues[newIndex] = oldValues[j];
                        }
                    }
                }
                // The table may have changed, so the free slot is searched again from h1.
                index = findEmptySlot(h1);
            }
            ++size;

            // Takes one unit of growth only if the slot was empty, matching the tombstone
            // exemption above.
            growthLeft -=
                    ((control[index >> 3] >> ((index & 7) << 3)) &
                            0xFF) == 0x80 ?
                            1 :
                            0;
            control[index >> 3] =
                    control[index >> 3] & ~(0xFFL << ((index & 7) << 3)) |
                            ((long) h2 << ((index & 7) << 3));
            // Also rewrites the word holding the slot's cloned position: for index 7 or more that
            // is the same word again, while for a smaller index with mask 7 it copies word 0 into
            // word 1, so windows that run past the sentinel see the new byte.
            control[((index - 7) & this.mask) + (this.mask & 7) >> 3] =
                    control[index >> 3] & ~(0xFFL << ((index & 7) << 3)) |
                            ((long) h2 << ((index & 7) << 3));
            index = ~index;
        }
        // Both paths end here: for a new key index was complemented again just above and index ^
        // -1 recovers the slot, while an existing key's slot is used as is.
        this.keys[index < 0 ? index ^ -1 : index] = key;
        this.values[index < 0 ? index ^ -1 : index] = value;
    }

    /**
     * Marks the slot deleted (0xFE), not empty, so probes for other keys still pass through it;
     * size drops but growthLeft does not, so tombstones build up until put rehashes. The old key
     * and value stay in the arrays, but no lookup matches a 0xFE byte.
     */
    public void remove(int key) {
        final int index;

        if ((index = findKeyIndex(key)) >= 0) {
            --size;
            control[index >> 3] =
                    control[index >> 3] & ~(0xFFL << ((index & 7) << 3)) |
                            ((long) 0xFE << ((index & 7) << 3));
            // Same clone refresh as in put.
            control[((index - 7) & mask) + (mask & 7) >> 3] =
                    control[index >> 3] & ~(0xFFL << ((index & 7) << 3)) |
                            ((long) 0xFE << ((index & 7) << 3));
        }
    }

    /**
     * Scans control a word at a time and lists full slots in slot order as key=value, separated by
     * commas.
     */
    @Override
    public String toString() {
        if (size == 0) {
            return "{}";
        } else {
            final StringBuilder builder = new StringBuilder("{");
            final int[] k = keys;
            final int[] v = values;

            int size = 0;

            // n is the last word that holds real slots; the final word is the clone and is not
            // scanned, and a negative n skips the scan.
            final int n = control.length - 2;

            if (n >= 0) {
                for (int i = 0; ; i++) {
                    long value = control[i];
                    // Per byte, bit 7 survives only for empty or deleted slots, so a word with
                    // 0x80 in every byte holds no entries and is skipped.
                    final long value2 = value & ~(value << 7);
                    final long value3 = value2 & (long) 0x80808080_80808080L;

                    if (value3 != (long) 0x80808080_80808080L) {
                        // 8 for every word before the last scanned one; at i == n it gives 7 and
                        // skips the sentinel: with mask 15, control has 3 words, n is 1, and word
                        // 1 covers slots 8 to 14.
                        final int max = 8 - (~(i - n) >>> 31);

                        for (int j = 0; j < max;
                             j++, value >>= 8) {
                            if ((value & 0xFF) < 128L) {
                                final int key = k[(i << 3) + j];
                                final int entryValue = v[(i << 3) + j];

                                builder.append(key)
                                        .append("=")
                                        .append(entryValue);

                                // The local size counts printed entries, so no comma follows the
                                // last one.
                                if (++size < this.size) {
                                    builder.append(", ");
                                }
                            }
                        }
                        if (max != 8) {
                            break;
                        }
                    }

                    if (i == n) {
                        break;
                    }
                }
            }
            return builder.append('}')
                    .toString();
        }
    }

    /**
     * Equal sizes plus every entry of this being found in that with the same value are enough,
     * since keys are distinct within each map.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof IntIntHashMap)) {
            return false;
        } else {
            final IntIntHashMap that = (IntIntHashMap) other;

            if (that.size == this.size) {
                final int[] k = keys;
                final int[] v = values;
                final long[] c = control;

                final int n = c.length - 2;

                if (n >= 0) {
                    for (int i = 0; ; i++) {
                        long value = c[i];
                        long value2 = value & ~(value << 7);
                        value2 &= (long) 0x80808080_80808080L;

                        if (value2 != (long) 0x80808080_80808080L) {
                            final int max = 8 - (~(i - n) >>> 31);

                            for (int j = 0;
                                 j < max; j++, value >>= 8) {
                                if ((value & 0xFF) < 128L) {
                                    final int key = k[(i << 3) + j];
                                    final int entryValue = v[(i << 3) + j];
                                    // Looked up by key, since the two tables may place the same
                                    // entries in different slots.
                                    final int index = that.findKeyIndex(key);

                                    if (index < 0) {
                                        return false;
                                    } else {
                                        if (entryValue != that.values[index]) {
                                            return false;
                                        }
                                    }

                                }
                            }

                            if (max == 8) {
                                if (i == n) {
                                    break;
                                }
                            } else break;
                        } else if (i == n) {
                            break;
                        }
                    }
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Sums key ^ value over all entries, so the result ignores slot order and agrees for maps that
     * equals accepts.
     */
    @Override
    public int hashCode() {
        final int[] k = keys;
        final int[] v = values;
        final long[] c = control;

        final int n = c.length - 2;
        int hashCode = 0;

        if (n >= 0) {
            for (int i = 0; ; i++) {
                long value = c[i];
                long value2 = value & ~(value << 7);
                value2 &= (long) 0x80808080_80808080L;

                if (value2 != (long) 0x80808080_80808080L) {
                    final int max = 8 - (~(i - n) >>> 31);

                    for (int j = 0; j < max;
                         j++, value >>= 8) {
                        if ((value & 0xFF) < 128L) {
                            final int key = k[(i << 3) + j];
                            final int entryValue = v[(i << 3) + j];
                            hashCode += Integer.hashCode(key) ^
                                    Integer.hashCode(entryValue);
                        }
                    }

                    if (max == 8) {
                        if (i == n) {
                            break;
                        }
                    } else break;
                } else if (i == n) {
                    break;
                }
            }
        }
        return hashCode;
    }
}
