/*
 * Wraps a source, counts the bytes passing through and checks them against an expected length,
 * where -1 means no limit. The constructor, read and close all route end of body, reaching the
 * expected count, overflow and I/O failures into handleException. Its completed flag makes sure
 * the listener hears about the body at most once. Once closed is set, any further read is refused.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class CountingSource extends DelegatingSource {
    public long bytesRead;
    public boolean closed;
    public final long expectedLength;
    public final BodyCompletionListener listener;
    public boolean pending;
    public boolean completed;

    public CountingSource(BodyCompletionListener listener, Source delegate, long expectedLength) {
        super(delegate);
        this.listener = listener;
        this.expectedLength = expectedLength;
        this.pending = true;
        // A zero expected length means the body is already complete, so the listener is told
        // during construction.
        if (expectedLength == 0) {
            handleException(null);
        }
    }

    @Override
    public long read(Buffer source, long limit) {
        source.getClass();
        if (this.closed) {
            Checks.stateError("closed");
            return 0L;
        }
        try {
            long read = this.delegate.read(source, limit);
            if (this.pending) {
                this.pending = false;
            }
            if (read == -1) {
                handleException(null);
                return -1L;
            }
            long total = this.bytesRead + read;
            long expected = this.expectedLength;
            // Example: with expected 10, reads of 4 then 6 give totals 4 and 10. The second total
            // equals the expected length, so completion is reported before 6 is returned. A
            // further read of 3 gives 13; the ProtocolException below is an IOException, so it is
            // caught and routed through handleException too.
            if (expected == -1 || total <= expected) {
                this.bytesRead = total;
                if (total == expected) {
                    handleException(null);
                }
                return read;
            }
            throw new ProtocolException("expected " + expected + " bytes but received " + total);
        } catch (IOException e) {
            throw sneakyThrow(handleException(e));
        }
    }

    // Reports completion to the listener only once.
    public IOException handleException(IOException e) {
        if (!this.completed) {
            this.completed = true;
            if (e == null && this.pending) {
                this.pending = false;
            }
            return this.listener.onBodyComplete(true, false, e);
        }
        return e;
    }

    @Override
    public void close() throws IOException {
        if (this.closed) {
            return;
        }
        // closed is set before the delegate is closed, so a second close returns at once even if
        // the first one threw.
        this.closed = true;
        try {
            super.close();
            handleException(null);
        } catch (IOException e) {
            throw handleException(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw sneakyThrow(...) so
        // the compiler sees the path end; the method itself never returns.
        throw (T) thrown;
    }
}
