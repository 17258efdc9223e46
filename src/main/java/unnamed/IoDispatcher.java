/*
 * Dispatches every block to the worker pool of the shared default scheduler, with the second flag
 * true on both paths; only the third flag tells dispatch (false) apart from dispatchYield (true).
 */
package unnamed;

public final class IoDispatcher extends TaskDispatcher {

    public static final IoDispatcher INSTANCE = new IoDispatcher();

    @Override
    public final void dispatch(DispatchContext context, Runnable block) {
        DefaultTaskScheduler.INSTANCE.workerPool.dispatch(block, true, false);
    }

    @Override
    public final void dispatchYield(DispatchContext context, Runnable block) {
        DefaultTaskScheduler.INSTANCE.workerPool.dispatch(block, true, true);
    }

    @Override
    public final TaskDispatcher limitedParallelism(int parallelism, String name) {
        ParallelismChecks.check(parallelism);
        // at or above the pool size no limiting view is needed
        if (parallelism >= PoolLimits.maxPoolSize) {
            // A non-null name still gets a named wrapper around this dispatcher, even when no
            // limit is applied.
            if (name != null) {
                return new NamedTaskDispatcher(this, name);
            }
            return this;
        }
        return super.limitedParallelism(parallelism, name);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
