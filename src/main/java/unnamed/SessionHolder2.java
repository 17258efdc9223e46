/*
 * Holds an optional ServiceClient session guarded by a lock. Release disconnects the session and
 * drops it.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

public final class SessionHolder2 {
    public boolean bound;
    public final Object lock = new Object();
    public ServiceClient session;

    public SessionHolder2(Context bootstrap) {
    }

    public final void release() {
        synchronized (this.lock) {
            // With no session, the call does nothing. Otherwise, still under the lock, the client
            // is disconnected and cleared, and pending Binder commands are flushed.
            if (session != null) {
                this.session.disconnect();
                this.session = null;

                Binder.flushPendingCommands();
                return;
            }
        }
    }
}
