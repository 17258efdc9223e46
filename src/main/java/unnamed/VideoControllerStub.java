/*
 * Server side of a binder interface for video control. asInterface turns an IBinder into a
 * VideoController, and onTransact decodes each transaction code into a call on the abstract
 * VideoController methods that a subclass implements, writing the reply into parcel2. Every
 * handled code writes the no-exception marker before any result, and unknown codes return false.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class VideoControllerStub extends BinderBase implements VideoController {
    /**
     * Returns null for a null binder, and the local object when queryLocalInterface finds one
     * implementing VideoController. Otherwise it returns a VideoControllerProxy wrapping the
     * binder.
     */
    public static VideoController asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoController");
        if (queryLocalInterface instanceof VideoController) {
            return (VideoController) queryLocalInterface;
        }
        return new VideoControllerProxy(iBinder);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 1:
                play();
                // The reply starts with the no-exception marker, because the reading side expects
                // that header before any value; results are always written after it.
                parcel2.writeNoException();
                return true;
            case 2:
                pause();
                parcel2.writeNoException();
                return true;
            case 3:
                // Codes 3 and 8 read their inputs, then pass the request to enforceNoDataAvail
                // before calling the method.
                boolean readBoolean = ParcelWriter.readBoolean(parcel);
                ParcelWriter.enforceNoDataAvail(parcel);
                setMuted(readBoolean);
                parcel2.writeNoException();
                return true;
            case 4:
                boolean isMuted = isMuted();
                parcel2.writeNoException();
                ClassLoader classLoader = ParcelWriter.classLoader;
                // Booleans go into the reply as an int, so a muted controller replies 1 and an
                // unmuted one replies 0.
                parcel2.writeInt(isMuted ? 1 : 0);
                return true;
            case 5:
                int playbackState = getPlaybackState();
                parcel2.writeNoException();
                parcel2.writeInt(playbackState);
                return true;
            case 6:
                float aspectRatio = getAspectRatio();
                parcel2.writeNoException();
                parcel2.writeFloat(aspectRatio);
                return true;
            case 7:
                float currentTime = getCurrentTime();
                parcel2.writeNoException();
                parcel2.writeFloat(currentTime);
                return true;
            case 8:
                IBinder readStrongBinder = parcel.readStrongBinder();
                VideoLifecycleCallbacks videoLifecycleCallbacks = null;
                // A null binder leaves the callbacks null, and that null is passed on to
                // setVideoLifecycleCallbacks. A local binder is cast directly, and a remote one is
                // wrapped in a new VideoLifecycleCallbacks.
                if (!(readStrongBinder == null)) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
                    if (queryLocalInterface instanceof VideoLifecycleCallbacks) {
                        videoLifecycleCallbacks = (VideoLifecycleCallbacks) queryLocalInterface;
                    } else {
                        videoLifecycleCallbacks = new VideoLifecycleCallbacks(readStrongBinder);
                    }
                }
                ParcelWriter.enforceNoDataAvail(parcel);
                setVideoLifecycleCallbacks(videoLifecycleCallbacks);
                parcel2.writeNoException();
                return true;
            case 9:
                float duration = getDuration();
                parcel2.writeNoException();
                parcel2.writeFloat(duration);
                return true;
            case 10:
                boolean isCustomControlsEnabled = isCustomControlsEnabled();
                parcel2.writeNoException();
                ClassLoader classLoader2 = ParcelWriter.classLoader;
                parcel2.writeInt(isCustomControlsEnabled ? 1 : 0);
                return true;
            case 11:
                VideoLifecycleCallbacks videoLifecycleCallbacks2 = getVideoLifecycleCallbacks();
                parcel2.writeNoException();
                // Unlike the other getters, code 11 writes its result through writeParcelable
                // rather than a primitive write.
                ParcelWriter.writeParcelable(parcel2, videoLifecycleCallbacks2);
                return true;
            case 12:
                boolean isClickToPauseEnabled = isClickToPauseEnabled();
                parcel2.writeNoException();
                ClassLoader classLoader3 = ParcelWriter.classLoader;
                parcel2.writeInt(isClickToPauseEnabled ? 1 : 0);
                return true;
            case 13:
                stop();
                parcel2.writeNoException();
                return true;
            // Codes outside 1 to 13 return false without writing to the reply.
            default:
                return false;
        }
    }

    public VideoControllerStub() {
        // Passes the same descriptor string that asInterface queries.
        super("com.google.android.gms.ads.internal.client.IVideoController");
    }
}
