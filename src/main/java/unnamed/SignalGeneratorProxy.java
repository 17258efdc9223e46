/*
 * Client-side Binder stub: generateSignals writes its three arguments into a parcel and dispatches
 * it as transaction code 1 to the interface named by the descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.zzceq;

public final class SignalGeneratorProxy extends RemoteProxy implements SignalGeneratorService {
    public SignalGeneratorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalGenerator", 2);
    }

    @Override
    public final void generateSignals(WrappedObject wrappedObject, zzceq zzceqVar, SignalCallback callback) {
        Parcel data = obtainParcel();
        // The write order must match the order in which the remote side reads the arguments.
        ParcelWriter.writeInterface(data, wrappedObject);
        ParcelWriter.writeParcelable(data, zzceqVar);
        ParcelWriter.writeInterface(data, callback);
        dispatch(data, 1);
    }
}
