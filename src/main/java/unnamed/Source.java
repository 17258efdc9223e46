package unnamed;

import okio.Timeout;
import okio.Buffer;
import java.io.Closeable;

/**
 * A closeable source of bytes that are read into a {@link Buffer}.
 */
public interface Source extends Closeable {

    /**
     * Returns the number of bytes read into sink.
     */
    long read(Buffer sink, long byteCount);

    Timeout timeout();
}
