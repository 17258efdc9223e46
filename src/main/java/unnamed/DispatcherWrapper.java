/*
 * Wraps a TaskDispatcher under a display name, forwarding task dispatching to it and delay
 * scheduling to a separate DelaySupport. That delay source is fixed at construction: the
 * dispatcher itself when it implements DelaySupport, otherwise DefaultDelay.INSTANCE.
 */
package unnamed;

public final class DispatcherWrapper extends TaskDispatcher implements DelaySupport {
    public final DelaySupport delay;
    public final TaskDispatcher dispatcher;
    public final String name;

    public DispatcherWrapper(TaskDispatcher dispatcher, String name) {
        DelaySupport delay;
        if (dispatcher instanceof DelaySupport) {
            delay = (DelaySupport) dispatcher;
        } else {
            delay = null;
        }
        // Covers a dispatcher without DelaySupport, so both timing methods always have a target.
        if (delay == null) {
            delay = DefaultDelay.INSTANCE;
        }
        this.delay = delay;
        this.dispatcher = dispatcher;
        this.name = name;
    }

    @Override
    public final TimeoutHandle scheduleTimeout(long timeMillis, ScheduledBlock block, DispatchContext context) {
        return this.delay.scheduleTimeout(timeMillis, block, context);
    }

    @Override
    public final void dispatch(DispatchContext context, Runnable runnable) {
        this.dispatcher.dispatch(context, runnable);
    }

    @Override
    public final void dispatchYield(DispatchContext context, Runnable runnable) {
        this.dispatcher.dispatchYield(context, runnable);
    }

    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, ResumableContinuation continuation) {
        this.delay.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    @Override
    public final boolean isDispatchNeeded(DispatchContext context) {
        return this.dispatcher.isDispatchNeeded(context);
    }

    /**
     * Reports the name given at construction instead of the wrapped dispatcher's own text.
     */
    @Override
    public final String toString() {
        return this.name;
    }
}
