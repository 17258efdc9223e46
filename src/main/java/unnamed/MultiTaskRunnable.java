/*
 * Carries three objects and a kind code, and when run performs one of six deferred tasks chosen by
 * kind. The tasks are: a static Cursor call with a String and XmlOptions; delivering a remote
 * call's response or failure to its callback; finishing a view transition and passing the fragment
 * operation on; querying fragment transition callbacks; or starting an emoji font metadata load on
 * a given executor. Each kind casts first, second and third to different types, so the constructor
 * arguments must match the kind.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.store.Cursor;

public final class MultiTaskRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    public MultiTaskRunnable(Object obj, int i, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Cursor.D1((Cursor) this.first, (String) this.second, (XmlOptions) this.third);
                break;
            case 1:
                CallTask callTask = (CallTask) this.first;
                CallCallback callback = (CallCallback) this.second;
                CallResult result = (CallResult) this.third;
                RemoteCall call = (RemoteCall) callTask.delegate;
                // Cancellation is checked when this runs, not when it was posted, so a call
                // canceled in between gets an IOException("Canceled") instead of its result.
                if (call.transmitter.isCanceled()) {
                    callback.onFailure(call, new IOException("Canceled"));
                    break;
                } else {
                    callback.onResponse(call, result);
                    break;
                }
            case 2:
                CallTask callTask2 = (CallTask) this.first;
                CallCallback callback2 = (CallCallback) this.second;
                Throwable th = (Throwable) this.third;
                callback2.onFailure((RemoteCall) callTask2.delegate, th);
                break;
            case 3:
                ViewGroup viewGroup = (ViewGroup) this.first;
                View view = (View) this.second;
                androidx.fragment.app.c operation = (androidx.fragment.app.c) this.third;
                viewGroup.endViewTransition(view);
                operation.c_2.a.c(operation);
                break;
            case 4:
                androidx.fragment.app.e0 outState = (androidx.fragment.app.e0) this.first;
                androidx.fragment.app.e0 inState = (androidx.fragment.app.e0) this.second;
                androidx.fragment.app.g info = (androidx.fragment.app.g) this.third;
                androidx.fragment.app.n outFragment = outState.c;
                androidx.fragment.app.n inFragment = inState.c;
                boolean z = info.o;
                TransitionBackend backend = TransitionSupport.platformImpl;
                // The getClass() calls act only as null checks: a null fragment throws
                // NullPointerException here. info.o selects which fragment's enter-transition
                // callback is read, and the result is discarded.
                outFragment.getClass();
                inFragment.getClass();
                if (z) {
                    inFragment.getEnterTransitionCallback();
                } else {
                    outFragment.getEnterTransitionCallback();
                }
                break;
            default:
                EmojiFontConfig fontConfig = (EmojiFontConfig) this.first;
                FileUriProvider fileUriProvider = (FileUriProvider) this.second;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.third;
                try {
                    FontProviderHandle providerHandle = FontProviders.findProvider(fontConfig.context);
                    if (providerHandle == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    FontMetadataLoader metadataLoader = (FontMetadataLoader) providerHandle.loader;
                    // The executor is stored under the loader's lock before load is called, so it
                    // is already set when the load request is issued.
                    synchronized (metadataLoader.lock) {
                        metadataLoader.executor = threadPoolExecutor;
                    }
                    providerHandle.loader.load(new LoaderCallbackAdapter(fileUriProvider, threadPoolExecutor));
                    break;
                } catch (Throwable th2) {
                    fileUriProvider.onFailed(th2);
                    threadPoolExecutor.shutdown();
                    break;
                }
        }
    }
}
