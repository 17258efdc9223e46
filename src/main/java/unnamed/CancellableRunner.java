/*
 * Runs the held task spec at most once per instance. Two flags record that a run has begun and
 * that it is still going, and monitor waiters are woken when it ends.
 */
package unnamed;

public final class CancellableRunner {
    public boolean started;
    public boolean running;
    public Object task;

    public CancellableRunner() {
    }

    public void runOnce() {
        TaskSpec holder;
        synchronized (this) {
            // Only the first caller gets past this check; later calls return at once, even while
            // that first run is still going.
            if (this.started) {
                return;
            }
            this.started = true;
            this.running = true;

            holder = (TaskSpec) task;
        }
        if (holder != null) {
            try {
                Runnable action = (Runnable) holder.action;
                Cancellable canceller = (Cancellable) holder.canceller;
                Runnable fallback = (Runnable) holder.fallback;
                // A null action selects the cancel path, where the canceller is cancelled before
                // the fallback runs.
                if (action == null) {
                    canceller.cancel();
                    fallback.run();
                } else {
                    action.run();
                }
            } catch (Throwable th) {
                // On failure the running flag is still cleared and waiters are woken before the
                // throwable propagates.
                synchronized (this) {
                    this.running = false;
                    notifyAll();
                    throw th;
                }
            }
        }
        synchronized (this) {
            this.running = false;
            notifyAll();
        }
    }
}
