package unnamed;

import android.os.IBinder;

public final class NativeAdViewDelegateCreatorProxy extends RemoteProxy implements NativeAdViewDelegateCreator {
    public NativeAdViewDelegateCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator", 2);
    }
}
