package unnamed;

import android.os.IBinder;

public final class ServiceProxy extends BaseBinderProxy implements RemoteService {
    // Sends transaction code 1 with a freshly obtained request parcel.
    @Override
    public final void sendCommand() {
        sendTransaction(obtainData(), 1);
    }

    public ServiceProxy(IBinder binder, String descriptor, int flags) {
        super(binder, descriptor, flags);
    }
}
