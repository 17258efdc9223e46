/*
 * Collects byte ranges into a growable buffer, but only while an active flag is set, and that flag
 * depends on a length check. advance adjusts the expected size and the flag, verifyLength turns
 * recording on only when a length matches, append copies while active, and rewind steps back,
 * stops recording and marks the writer done.
 */
package unnamed;

import java.util.Arrays;

public final class ByteChunkWriter {
    public boolean active;
    public boolean done;
    public int position;
    public int wantedSize;
    public Object data;

    public ByteChunkWriter(int i) {
        this.wantedSize = i;
        // Starts with a 131-byte array whose index 2 holds 1; recorded bytes begin at offset 3
        // once verifyLength succeeds.
        byte[] buffer = new byte[131];
        this.data = buffer;
        buffer[2] = 1;
    }

    public ByteChunkWriter(PayloadHolder payloadHolder) {
        this.data = payloadHolder;
    }

    public final void reset() {
        this.active = false;
        this.done = false;
    }

    public final void advance(int i) {
        boolean z = true;
        // The result is active only when OR-ing the current flag (as 1 or 0) with i gives exactly
        // 1: an inactive writer given advance(1) turns on, while advance(2) gives 3 and turns it
        // off.
        if (((this.active ? 1 : 0) | i) != 1) {
            z = false;
        }
        this.active = z;
        this.wantedSize += i;
    }

    public final void verifyLength(int i) {
        // Requires an inactive writer; a match such as verifyLength(5) with wantedSize 5 restarts
        // writing at offset 3 and clears done.
        AdErrorFactory.checkState(!this.active);
        this.active = i == this.wantedSize;
        if (this.active) {
            this.position = 3;
            this.done = false;
        }
    }

    public final void append(int start, int end, byte[] bytes) {
        if (!this.active) {
            return;
        }
        int length = end - start;
        byte[] buffer = (byte[]) this.data;
        int required = this.position + length;
        // Example: position 3 plus 200 bytes needs 203, which exceeds 131, so the buffer becomes
        // 406 bytes.
        if (buffer.length < required) {
            // grow to twice the required size
            this.data = Arrays.copyOf(buffer, required + required);
        }
        System.arraycopy(bytes, start, (byte[]) this.data, this.position, length);
        this.position += length;
    }

    public final boolean rewind(int i) {
        if (!this.active) {
            return false;
        }
        this.position -= i;
        this.active = false;
        this.done = true;
        return true;
    }
}
