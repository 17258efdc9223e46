/*
 * Reports an ad load error to a local delegate first. When a remote listener is set, the error
 * also goes across a binder in two transactions: the first carries the whole error as written by
 * ParcelWriter, and the second carries only its integer field a.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public final class AdListenerProxy implements AdErrorListener {
    public final AdListenerDelegate delegate;
    public final RemoteAdListener remote;

    public AdListenerProxy(AdListenerDelegate delegate, RemoteAdListener remote) {
        this.delegate = delegate;
        this.remote = remote;
    }

    @Override
    public final void forwardAdLoadError(zze adError) {
        final RemoteProxy remoteBridge;
        // The delegate is told in every case, whether or not remote is null.
        delegate.onAdLoadError(adError);
        remoteBridge = remote;
        if (remoteBridge != null) {
            try {
                Parcel parcel = remoteBridge.obtainParcel();
                ParcelWriter.write(parcel, adError);
                remoteBridge.transact(parcel, 3);
            } catch (final RemoteException remoteException) {
                Logger2.logError("#007 Could not call remote method.", remoteException);
            }
        }
        if (remoteBridge != null) {
            try {
                int code = adError.a;
                Parcel parcel = remoteBridge.obtainParcel();
                parcel.writeInt(code);
                remoteBridge.transact(parcel, 2);
            } catch (final RemoteException remoteException) {
                Logger2.logError("#007 Could not call remote method.", remoteException);
            }
        }
    }
}
