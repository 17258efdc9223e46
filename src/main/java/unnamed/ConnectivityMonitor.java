/*
 * Process-wide holder of an integer state, paired with a list of listener records that are
 * notified whenever the state changes. The constructor queues a ConfigTask on the monitor's own
 * executor. setState first drops records whose reference has been cleared, then updates the state
 * under the lock. It posts a ListenerTask to each record's own executor only on the first call or
 * when the value actually changes.
 */
package unnamed;

import android.content.Context;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class ConnectivityMonitor {
    public static ConnectivityMonitor instance;
    public final Executor executor = ExecutorFactory.createExecutor();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    public boolean started;
    public final Object lock = new Object();
    public int state = 0;

    public ConnectivityMonitor(Context context) {
        this.executor.execute(new ConfigTask(28, this, false, context));
    }

    /**
     * Synchronized so concurrent first calls create a single instance. Contexts passed on later
     * calls are not used.
     */
    public static synchronized ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectivityMonitor(context);
        }

        return instance;
    }

    public final int getState() {
        synchronized (this.lock) {
            return this.state;
        }
    }

    public final void setState(int state) {
        Iterator iterator = this.listeners.iterator();

        ListenerRecord record;
        // drop listeners whose referent has been collected
        while (iterator.hasNext()) {
            record = (ListenerRecord) iterator.next();
            if (record.reference.get() == null) {
                this.listeners.remove(record);
            }
        }

        synchronized (this.lock) {
            // The started flag makes the very first call notify listeners even when the new value
            // equals the initial 0.
            if (this.started && this.state == state) {
                return;
            }
            this.started = true;
            this.state = state;
            // The iterator is a CopyOnWriteArrayList snapshot, so listeners added after this point
            // do not hear of this change.
            iterator = this.listeners.iterator();
        }

        while (iterator.hasNext()) {
            record = (ListenerRecord) iterator.next();
            ListenerTask task = new ListenerTask(record, 4);
            record.executor.execute(task);
        }
    }
}
