/*
 * Represents two byte sequences joined as a tree node, without copying any bytes. Reads, slices,
 * hashes and copies compare positions with leftLength to pick the left or right child, and recurse
 * down to the leaves. equalsBytes and asInputStream instead walk the leaves in order;
 * asInputStream uses an explicit stack sized by depth. isBalanced combines depth with the
 * Fibonacci table to judge whether the tree is shallow enough for its length.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;

public final class ConcatByteString extends ByteSequence {
    // Minimum total length for a balanced tree of each depth.
    public static final int[] FIBONACCI_LENGTHS = { 1, 1, 2, 3, 5, 8, 13, 21, 34, 55, 89, 144, 233, 377, 610, 987, 1597, 2584, 4181, 6765, 10946, 17711, 28657, 46368, 75025, 121393, 196418, 317811, 514229, 832040, 1346269, 2178309, 3524578, 5702887, 9227465, 14930352, 24157817, 39088169, 63245986, 102334155, 165580141, 267914296, 433494437, 701408733, 1134903170, 1836311903, Integer.MAX_VALUE };
    public final ByteSequence left;
    public final ByteSequence right;
    public final int leftLength;
    public final int totalLength;
    public final int depth;

    /**
     * Caches both sizes and the depth, which is one more than the deeper child's; the two sizes
     * must sum to no more than Integer.MAX_VALUE.
     */
    public ConcatByteString(ByteSequence byteString, ByteSequence str) {
        this.left = byteString;
        this.right = str;
        this.leftLength = byteString.size();
        this.totalLength = str.size() + this.leftLength;
        this.depth = Math.max(byteString.depthLevel(), str.depthLevel()) + 1;
    }

    public static int minLengthForDepth(int n) {
        // The table holds 47 entries, indices 0 to 46, so deeper trees get MAX_VALUE instead of
        // reading past the array.
        if (n >= 47) {
            return Integer.MAX_VALUE;
        }
        return FIBONACCI_LENGTHS[n];
    }

    @Override
    public final byte byteAt(int i) {
        int i2 = this.leftLength;
        // Indices below leftLength read the left child; others are shifted into the right. With
        // leftLength 4, index 6 reads byte 2 of the right child.
        return i < i2 ? this.left.byteAt(i) : this.right.byteAt(i - i2);
    }

    @Override
    public final int size() {
        return this.totalLength;
    }

    @Override
    public final ByteSequence substring(int i, int i2) {
        return substringInternal(i, i2);
    }

    @Override
    public final ByteSequence substringInternal(int i, int i2) {
        int totalLength = this.totalLength;
        // checkRange yields the slice length. Empty slices share EMPTY, and a slice covering the
        // whole node returns this node itself.
        int length = ByteSequence.checkRange(i, i2, totalLength);
        if (length == 0) {
            return ByteSequence.EMPTY;
        }
        if (length == totalLength) {
            return this;
        }
        ByteSequence byteString = this.left;
        int i4 = this.leftLength;
        // With a left size of 4 and a right size of 6: (1,3) stays in the left child, (5,9)
        // becomes right (1,5), and (2,7) spans both, joining left (2,4) with right (0,3).
        if (i2 <= i4) {
            return byteString.substring(i, i2);
        }
        int i3 = i2 - i4;
        ByteSequence str = this.right;
        if (i >= i4) {
            return str.substring(i - i4, i3);
        }
        ByteSequence leftPart = byteString.substring(i, byteString.size());
        ByteSequence rightPart = str.substring(0, i3);
        return new ConcatByteString(leftPart, rightPart);
    }

    @Override
    public final Iterator iterator() {
        return new ByteIterator(this);
    }

    @Override
    public final void copyTo(int i, int n, byte[] bArr, int n1) {
        // The arguments are source offset, target offset and count. With leftLength 4, offset 2
        // and count 5, two bytes come from the left child and three from the start of the right
        // child, written right after them.
        if (i + n1 > this.leftLength) {
            if (i >= this.leftLength) {
                this.right.copyTo(i - this.leftLength, n, bArr, n1);
                return;
            }
            int n6 = this.leftLength - i;
            this.left.copyTo(i, n, bArr, n6);
            this.right.copyTo(0, n + n6, bArr, n1 - n6);
            return;
        }
        this.left.copyTo(i, n, bArr, n1);
    }

    @Override
    public final void writeTo(ByteSink byteOutput) {
        // Writing the left child before the right keeps the bytes in sequence order.
        this.left.writeTo(byteOutput);
        this.right.writeTo(byteOutput);
    }

    // Compares leaf by leaf, advancing whichever leaf is exhausted first.
    @Override
    public final boolean equalsBytes(ByteSequence byteString) {
        LeafIterator leafIterator = new LeafIterator(this);
        ByteStringLeaf next = leafIterator.next();
        LeafIterator leafIterator2 = new LeafIterator(byteString);
        ByteStringLeaf next2 = leafIterator2.next();
        int thisOffset = 0;
        int otherOffset = 0;
        int compared = 0;
        while (true) {
            int thisRemaining = next.size() - thisOffset;
            int otherRemaining = next2.size() - otherOffset;
            int min = Math.min(thisRemaining, otherRemaining);
            // Whichever leaf is at its start calls partEquals on the other leaf at that leaf's
            // offset. Leaves of sizes 3 and 5 compared against leaves of sizes 4 and 4 are checked
            // in chunks of 3, then 1, then 4 bytes.
            if (thisOffset == 0 ? !next.partEquals(next2, otherOffset, min) : !next2.partEquals(next, thisOffset, min)) {
                return false;
            }
            compared += min;
            int totalLength = this.totalLength;
            // The loop returns only on a mismatch or once compared reaches totalLength, so the
            // other sequence must supply at least that many bytes.
            if (compared >= totalLength) {
                if (compared == totalLength) {
                    return true;
                }
                NullFailer.fail();
                return false;
            }
            if (min == thisRemaining) {
                next = leafIterator.next();
                thisOffset = 0;
            } else {
                thisOffset += min;
            }
            if (min == otherRemaining) {
                next2 = leafIterator2.next();
                otherOffset = 0;
                continue;
            }
            otherOffset += min;
        }
    }

    @Override
    public final int partialHash(int i, int i2, int i3) {
        if (i2 + i3 <= this.leftLength) {
            return this.left.partialHash(i, i2, i3);
        }
        if (i2 >= this.leftLength) {
            return this.right.partialHash(i, i2 - this.leftLength, i3);
        }
        // The running hash from the left part is fed into the right part. With leftLength 4,
        // offset 2 and length 5, the left child hashes 2 bytes and the right child the remaining 3
        // from its start.
        int n = this.leftLength - i2;
        return this.right.partialHash(this.left.partialHash(i, i2, n), 0, i3 - n);
    }

    @Override
    public final ByteInputStream asInputStream() {
        ArrayList<ByteBuffer> arrayList = new ArrayList<>();
        // Holds the ancestors still to visit. Pushing this node and its left spine makes the
        // leftmost leaf come first.
        ArrayDeque arrayDeque = new ArrayDeque<>(this.depth);
        arrayDeque.push(this);
        ByteSequence byteString;
        ConcatByteString str;
        for (byteString = this.left; byteString instanceof ConcatByteString; byteString = str.left) {
            str = (ConcatByteString) byteString;
            arrayDeque.push(str);
        }

        ByteSequence following;
        for (ByteSequence current = (ByteStringLeaf) byteString; current != null; current = following) {
            following = null;
            if (current == null) {
                IteratorErrors.noSuchElement();
                return null;
            }
            while (!arrayDeque.isEmpty()) {
                ByteSequence byteString2;
                ConcatByteString concatByteString2;
                // Pops the nearest ancestor and descends its right child's left spine. Leaves of
                // size zero are skipped, so only non-empty leaves follow the first one.
                for (byteString2 = ((ConcatByteString) arrayDeque.pop()).right; byteString2 instanceof ConcatByteString; byteString2 = concatByteString2.left) {
                    concatByteString2 = (ConcatByteString) byteString2;
                    arrayDeque.push(concatByteString2);
                }
                // Every child that is not a ConcatByteString must be a ByteStringLeaf, or this
                // cast throws.
                ByteSequence byteStringLeaf3 = (ByteStringLeaf) byteString2;
                if (byteStringLeaf3.size() != 0) {
                    following = byteStringLeaf3;
                    break;
                }
            }
            arrayList.add(current.asReadOnlyByteBuffer());
        }

        ByteInputStreamState state = new ByteInputStreamState();
        state.iterator = arrayList.iterator();
        state.count = 0;
        for (ByteBuffer buff : arrayList) {
            state.count++;
        }
        state.index = -1;

        // When there are no buffers, advance fails and the stream is set to an empty buffer with
        // zero totals.
        if (!state.advance()) {
            state.current = BufferConstants.EMPTY_BYTE_BUFFER;
            state.offset = 0;
            state.totalBytes = 0L;
        }
        return ByteInputStream.create(state);
    }

    @Override
    public final int depthLevel() {
        return this.depth;
    }

    @Override
    public final boolean isBalanced() {
        // A node of depth 5 needs at least FIBONACCI_LENGTHS[5] = 8 bytes to count as balanced.
        return this.totalLength >= minLengthForDepth(this.depth);
    }

    @Override
    public final ByteIterable newIterable() {
        return new ByteIterator(this);
    }
}
