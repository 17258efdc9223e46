/*
 * Drops a pending runnable entry for one work spec id from a processor and, if one was registered,
 * removes the matching worker and calls its onRemoved. The whole step runs under the processor's
 * lock, so both maps change together.
 */
package unnamed;

public final class StopWorkRunnable implements Runnable {

    public final Processor2 processor;
    public final String workSpecId;

    public StopWorkRunnable(Processor2 processor, String workSpecId) {
        this.processor = processor;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        synchronized (this.processor.lock) {
            // The worker is looked up only when a pending entry existed for this id. A missing
            // worker after that is tolerated, and nothing further happens.
            if ((StopWorkRunnable) this.processor.pendingRunnables.remove(this.workSpecId) != null) {
                WorkerWrapper worker = (WorkerWrapper) this.processor.listeners.remove(this.workSpecId);
                if (worker != null) {
                    Logger2 logger = Logger2.get();
                    int tag = WorkerWrapper.TAG_CODE;
                    logger.log();
                    worker.onRemoved();
                }
            } else {
                Logger2.get().log();
            }
        }
    }
}
