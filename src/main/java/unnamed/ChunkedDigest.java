/*
 * Exposes a total length and feeds a given byte range into several MessageDigest instances at
 * once.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public interface ChunkedDigest {
    long getTotalLength();

    void updateDigests(MessageDigest[] digests, long chunkStartOffset, int numBytes) throws IOException;
}
