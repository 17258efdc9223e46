/*
 * A RemoteProxy subclass whose constructor passes its three arguments unchanged to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy extends RemoteProxy {
    public ServiceBinderProxy(IBinder remote, String descriptor, int transactionCodeDelta) {
        super(remote, descriptor, transactionCodeDelta);
    }
}
