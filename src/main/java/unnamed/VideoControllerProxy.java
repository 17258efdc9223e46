/*
 * Client-side binder proxy for the video controller interface named in the constructor. The
 * callback getter and setter each pack a Parcel and issue a remote transaction, while the three
 * float getters throw NullPointerException.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class VideoControllerProxy extends RemoteProxy implements VideoControllerApi {
   public VideoControllerProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.ads.internal.client.IVideoController", 2);
   }

   @Override
   public final float getAspectRatio() {
      throw null;
   }

   @Override
   public final float getCurrentTime() {
      throw null;
   }

   @Override
   public final float getDuration() {
      throw null;
   }

   @Override
   public final VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
      // A non-null reply binder that answers queryLocalInterface with a matching object is used
      // directly. Any other non-null binder is wrapped in a new VideoLifecycleCallbacks, and a
      // null binder yields null.
      Parcel reply = this.transactAndRead(this.obtainData(), 11);
      IBinder binder = reply.readStrongBinder();
      VideoLifecycleCallbacks callbacks;
      if (binder == null) {
         callbacks = null;
      } else {
         IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks");
         if (local instanceof VideoLifecycleCallbacks) {
            callbacks = (VideoLifecycleCallbacks)local;
         } else {
            callbacks = new VideoLifecycleCallbacks(binder);
         }
      }

      // The reply parcel is recycled once the binder has been read, so it must not be used after
      // this point.
      reply.recycle();
      return callbacks;
   }

   @Override
   public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
      Parcel data = this.obtainData();
      ParcelHelper.writeStrongInterface(data, callbacks);
      // No reply is read for this transaction.
      this.transactWithoutResult(data, 8);
   }
}
