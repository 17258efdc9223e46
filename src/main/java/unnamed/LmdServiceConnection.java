/*
 * Forwards binder service connection callbacks to a connection manager, logging each one with its
 * component name and then submitting a task to the manager.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class LmdServiceConnection implements ServiceConnection {
    public final ServiceConnectionManager manager;

    public LmdServiceConnection(ServiceConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        ((Logger) this.manager.logger).log("LmdServiceConnectionManager.onServiceConnected(%s)", new Object[]{componentName});
        // On connect the binder goes to a BinderTask of kind 14; on disconnect a ConnectionTask of
        // kind 1 is submitted, which takes no binder.
        this.manager.submit(new BinderTask(this, iBinder, 14));
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        ((Logger) this.manager.logger).log("LmdServiceConnectionManager.onServiceDisconnected(%s)", new Object[]{componentName});
        this.manager.submit(new ConnectionTask(this, 1));
    }
}
