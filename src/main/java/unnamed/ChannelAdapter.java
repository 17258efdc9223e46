/*
 * Ties a job's lifecycle to a channel buffer. Sends, receives, polling and iteration go straight
 * to the wrapped source. When the job completes it closes that buffer, and when it is cancelled it
 * closes or cancels it. Cancellation runs through cancelInternal, which cancels the buffer before
 * the job. If the buffer does not absorb a cancellation cause and the cause is not already
 * handled, it goes to the exception dispatcher with this job's context.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ChannelAdapter extends JobBase implements ProducerChannelScope, DuplexChannel {
    public final ChannelBuffer source;

    public ChannelAdapter(JobContext owner, ChannelBuffer source) {
        super(owner, true);
        this.source = source;
    }

    @Override
    public final Object receive(Resumable continuation) {
        return ChannelBuffer.receiveFrom(this.source, continuation);
    }

    @Override
    public final Object receiveResult(ReceiveCallback input) {
        return ChannelBuffer.receiveResultFrom(this.source, input);
    }

    @Override
    public final void cancel(CancellationException cause) {
        if (isCancelled()) {
            return;
        }

        // A job that is already cancelled returns early. A null cause is replaced with a
        // JobCancellationException built from this job's cancellation message, so cancelInternal
        // always receives a cause.
        cancelInternal(cause == null ? new JobCancellationException(cancellationMessage(), null, this) : cause);
    }

    @Override
    public final Object send(Resumable continuation, Object value) {
        return source.send(continuation, value);
    }

    @Override
    public final void onCancelled(Throwable cause, boolean handled) {
        // Nothing is reported when the buffer accepted the close or the cause was already handled.
        if (source.closeOrCancel(cause, false) || handled) {
            return;
        }

        ExceptionDispatch.handle(this.context, cause);
    }

    @Override
    public final void onCompleted(Object value) {
        ChannelOps.close(source);
    }

    @Override
    public final Object trySend(Object element) {
        return source.trySend(element);
    }

    @Override
    public final BufferIterator iterator() {
        return new BufferIterator(source);
    }

    @Override
    public final Object tryReceive() {
        return source.tryReceive();
    }

    @Override
    public final boolean close(Throwable cause) {
        return source.closeOrCancel(cause, false);
    }

    @Override
    public final void cancelInternal(CancellationException cause) {
        // The buffer is closed with the cancel flag set before the job itself is cancelled with
        // the same cause.
        source.closeOrCancel(cause, true);
        cancelJob(cause);
    }
}
