/*
 * Runnable that performs one of four actions on a LoadingPeriod, chosen by switching_field. It
 * either releases the period's sample queues and extractor, asks its callback to continue loading
 * unless the period is released, flags a pending retry, or finishes preparation.
 */
package unnamed;

public final class TaskRunner implements Runnable {
    public final int switching_field;
    public final LoadingPeriod what;

    public TaskRunner(LoadingPeriod target, int value) {
        this.switching_field = value;
        this.what = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.switching_field;
        LoadingPeriod target = this.what;
        switch (i) {
            case 0:
                for (SampleBuffer queue : target.queues) {
                    queue.reset(true);
                    // Session and format are cleared together after the reset, and only when a
                    // session is set.
                    if (queue.session != null) {
                        queue.session = null;
                        queue.format = null;
                    }
                }
                ExtractorSlot holder = target.extractorSlot;
                StreamExtractor extractor = (StreamExtractor) holder.extractor;
                // Only a non-null extractor is released, so running this case again skips the
                // release; output is cleared either way.
                if (extractor != null) {
                    extractor.release();
                    holder.extractor = null;
                }
                holder.output = null;
                return;
            case 1:
                if (target.released) {
                    return;
                }
                PeriodCallback callback = target.callback;
                // getClass() throws NullPointerException when no callback is set, before any call
                // is made on it.
                callback.getClass();
                callback.onContinueLoadingRequested(target);
                return;
            case 2:
                target.pendingRetry = true;
                return;
            // Every selector other than 0, 1 and 2 calls maybeFinishPrepare.
            default:
                target.maybeFinishPrepare();
                return;
        }
    }
}
