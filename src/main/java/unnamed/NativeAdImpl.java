/*
 * Adapts a remote native-ad delegate to the NativeAd API. The constructor copies the delegate's
 * image and logo lists into local wrapper lists, and the accessors forward headline, body, icon,
 * media content and event recording to the delegate. Every remote call is wrapped so that a
 * RemoteException is logged and the method returns null, or the step is skipped, instead of
 * throwing. The constructor's four fetches are independent, so a failure reading images does not
 * stop the logos from being read.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeAdImpl extends NativeAd {
    public final NativeAdDelegate delegate;
    /**
     * Filled only in the constructor; later changes on the delegate side are not reflected.
     */
    public final ArrayList images;
    public final ArrayList logos;

    public NativeAdImpl(NativeAdDelegate delegate) {
        AtomicLong adRef = new AtomicLong();
        this.images = new ArrayList();
        this.logos = new ArrayList();
        this.delegate = delegate;
        try {
            if (false) throw (RemoteException) null;
            List list = delegate.getImages();
            if (list != null) {
                for (Object item : list) {
                    ImageDelegate image;
                    // Only IBinder items that convert to a non-null ImageDelegate are wrapped. Any
                    // other item is skipped silently, so images can be shorter than the delegate's
                    // list.
                    if (item instanceof IBinder) {
                        image = ImageDelegateStub.asInterface((IBinder) item);
                    } else {
                        image = null;
                    }
                    if (image != null) {
                        images.add(new NativeImage(image));
                    }
                }
            }
        } catch (RemoteException e) {
            AdsLogger.warn("", e);
        }
        try {
            if (false) throw (RemoteException) null;
            List list = this.delegate.getLogos();
            if (list != null) {
                for (Object item : list) {
                    LogoDelegate logo;
                    // Logos follow the same filtering as images: non-IBinder items and failed
                    // conversions are dropped.
                    if (item instanceof IBinder) {
                        logo = LogoDelegateStub.asInterface((IBinder) item);
                    } else {
                        logo = null;
                    }
                    if (logo != null) {
                        logos.add(new NativeLogo(logo));
                    }
                }
            }
        } catch (RemoteException e) {
            AdsLogger.warn("", e);
        }
        try {
            if (false) throw (RemoteException) null;
            ImageDelegate image = this.delegate.getImage();
            if (image != null) {
                new NativeImage(image);
            }
        } catch (RemoteException e) {
            AdsLogger.warn("", e);
        }
        try {
            if (false) throw (RemoteException) null;
            if (this.delegate.getExtraInfo() != null) {
                new ExtraInfo(this.delegate.getExtraInfo(), 1);
            }
        } catch (RemoteException e) {
            AdsLogger.warn("", e);
        }
    }

    @Override
    public final String a() {
        try {
            if (false) throw (RemoteException) null;
            return delegate.getHeadline();
        } catch (RemoteException e) {
            AdsLogger.warn("", e);
            return null;
        }
    }

    @Override
    public final String b() {
        try {
            if (false) throw (RemoteException) null;
            return delegate.getBody();
        } catch (RemoteException e) {
            AdsLogger.warn("", e);
            return null;
        }
    }

    @Override
    public final NativeIcon c() {
        IconDelegate iconImage = null;
        try {
            if (false) throw (RemoteException) null;
            iconImage = delegate.getIcon();
        } catch (RemoteException e) {
            AdsLogger.warn("", e);
        }
        return iconImage != null ? new NativeIcon(iconImage) : null;
    }

    @Override
    public final AdMediaContent d() {
        try {
            if (false) throw (RemoteException) null;
            return delegate.getMediaContent();
        } catch (RemoteException e) {
            AdsLogger.warn("", e);
            return null;
        }
    }

    @Override
    public final void recordEvent(Bundle extras) {
        try {
            if (false) throw (RemoteException) null;
            delegate.recordEvent(extras);
        } catch (RemoteException e) {
            AdsLogger.warn("Failed to record native event", e);
        }
    }
}
