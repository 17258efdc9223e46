package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub for {@link ICallback} that forwards incoming calls to a
 * {@link CallbackHandler} on the main thread.
 */

public final class CallbackStub extends Binder implements ICallback
{

  public final CallbackHandler callback;
  public final Handler handler;

  /**
   * @param callbackhandler Receiver of the forwarded calls; when null, the
   *        calls are ignored.
   */
  public CallbackStub(final CallbackHandler callbackhandler)
  {
    super();
    this.callback = callbackhandler;
    attachInterface(this, ICallback.DESCRIPTOR);
    this.handler = new Handler(Looper.getMainLooper());
  }

  /**
   * Returns the local {@link ICallback} if the binder belongs to this process;
   * otherwise wraps the binder in a {@link CallbackProxy}.
   * 
   * @param ibinder The binder to convert; may be null.
   * @return The callback interface, or null for a null binder.
   */
  public static ICallback asInterface(final IBinder ibinder)
  {
    if (ibinder == null)
    {
      return null;
    }
    var ientity = ibinder.queryLocalInterface(ICallback.DESCRIPTOR);
    if ((ientity != null) && (ientity instanceof ICallback))
    {
      return (ICallback) ientity;
    }
    var proxy = new CallbackProxy();
    proxy.remote = ibinder;
    return proxy;
  }

  /**
   * Posts the bundle to the main thread when a callback handler is set.
   * 
   * @param bundle The received bundle.
   */
  @Override
  public final void onNotify(final Bundle bundle)
  {
    if (this.callback == null)
    {
      return;
    }
    var handler = this.handler;
    var notifyBundleTask = new NotifyBundleTask(8, this, false, bundle);
    handler.post(notifyBundleTask);
  }

  @Override
  public final IBinder asBinder()
  {
    return this;
  }

  /**
   * Posts the bundle and name to the main thread when a callback handler is
   * set.
   * 
   * @param bundle The received bundle.
   * @param pathname The received name.
   */
  @Override
  public final void onNamedNotify(final Bundle bundle, final String pathname)
  {
    if (this.callback == null)
    {
      return;
    }
    var runnable = new BrowserCallbackRunnable(this, pathname, bundle, 1);
    this.handler.post(runnable);
  }

  /**
   * Dispatches incoming transactions. One-way calls are posted to the main
   * thread and are dropped when no callback handler is set.
   */
  @Override
  public final boolean onTransact(final int code, final Parcel parcel,
      final Parcel parcel2, final int flags) throws RemoteException
  {
    var descriptor = ICallback.DESCRIPTOR;
    if ((code >= IBinder.FIRST_CALL_TRANSACTION)
        && (code <= IBinder.LAST_CALL_TRANSACTION))
    {
      parcel.enforceInterface(descriptor);
    }
    if (code == IBinder.INTERFACE_TRANSACTION)
    {
      parcel2.writeString(descriptor);
      return true;
    }
    var handler = this.handler;
    var callback = this.callback;
    switch (code)
    {
      case 2:
      {
        var code1 = parcel.readInt();
        var bundle1 = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        if (callback != null)
        {
          handler.post(new NotifyIntBundleTask(this, code1, bundle1, 1));
          return true;
        }
        break;
      }
      case 3:
      {
        var name = parcel.readString();
        var bundle = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        if (callback != null)
        {
          handler.post(new BrowserCallbackRunnable(this, name, bundle, 0));
          return true;
        }
        break;
      }
      case 4:
      {
        onNotify((Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR));
        parcel2.writeNoException();
        return true;
      }
      case 5:
      {
        var string = parcel.readString();
        var bundle = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        onNamedNotify(bundle, string);
        parcel2.writeNoException();
        return true;
      }
      case 6:
      {
        var code2 = parcel.readInt();
        var uri = (Uri) ParcelUtils.readParcelable(parcel, Uri.CREATOR);
        var isFirstDownload = (parcel.readInt() != 0);
        var bundle2 = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        if (callback != null)
        {
          var notifyUriTask = new NotifyUriTask(this, code2, uri, isFirstDownload,
              bundle2);
          handler.post(notifyUriTask);
          return true;
        }
        break;
      }
      case 7:
      {
        var string2 = parcel.readString();
        var bundle4 = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        var endpoint = (callback == null) ? null : callback.handleRequest(bundle4,
            string2);
        parcel2.writeNoException();
        ParcelUtils.writeParcelable(parcel2, endpoint, 1);
        return true;
      }
      case 8:
      {
        var code4 = parcel.readInt();
        var param1 = parcel.readInt();
        var bundle5 = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        if (callback != null)
        {
          handler.post(new NotifyIntPairTask(this, code4, param1, bundle5));
          return true;
        }
        break;
      }
      case 9:
      {
        var bundle8 = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        if (callback != null)
        {
          handler.post(new NotifyCodeTask(this, bundle8, 1));
          return true;
        }
        break;
      }
      case 10:
      {
        var value1 = parcel.readInt();
        var value2 = parcel.readInt();
        var value3 = parcel.readInt();
        var value4 = parcel.readInt();
        var value5 = parcel.readInt();
        var bundle7 = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        if (callback != null)
        {
          handler.post(new NotifyCodeTask(this, value1, value2, value3, value4,
              value5, bundle7));
          return true;
        }
        break;
      }
      case 11:
      {
        var bundle6 = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        if (callback != null)
        {
          handler.post(new NotifyCodeTask(this, bundle6, 3));
          return true;
        }
        break;
      }
      case 12:
      {
        var oauth = (Bundle) ParcelUtils.readParcelable(parcel, Bundle.CREATOR);
        if (callback != null)
        {
          handler.post(new NotifyCodeTask(this, oauth, 0));
          return true;
        }
        break;
      }
      default:
        return super.onTransact(code, parcel, parcel2, flags);
    }
    return true;
  }

}
