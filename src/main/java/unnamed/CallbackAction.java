/*
 * Packs many unrelated callback and helper roles into one class. Each instance holds an int type
 * and a payload object, both fixed when it is built, and each method casts the payload to whatever
 * its role needs. Methods that several roles share (accept, onError, onSuccess, onResponse,
 * onFailure) switch on type, and any code without a case falls to that method's default branch.
 * The header methods treat the payload as a flat name/value list: addHeader, addValidatedHeader
 * and addPair fill it, and build reads it. A lazily created static instance wraps a shared
 * ProjectivePoint key-value store, and both its creation and setPaidV2Enabled lock the class
 * monitor.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;
import androidx.compose.ui.unit.IntSize;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzcfv;
import com.google.android.gms.internal.ads.zzcfw;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CallbackAction implements EventConsumer, ConnectionReportCallback, RemoteCallback, FloatAnimations, TimeToFrameMapper, ErrorListener, AdLoadCallback, SessionStopListener, AdapterSupplier, RequestModifier, ResponseDelivery, AdFailureListener {
    /**
     * Chooses the branch in the switching methods. A value a method has no case for, such as 0 in
     * accept, takes that method's default path.
     */
    public final int type;
    /**
     * Process-wide instance that getInstance creates on its first call under the class lock.
     */
    public static CallbackAction instance;
    /**
     * The object every role acts on. Its runtime class must match the cast in whichever method is
     * called, or that call throws ClassCastException.
     */
    public final Object payload;

    public CallbackAction(Object obj, int i) {
        this.type = i;
        this.payload = obj;
    }

    /**
     * Type 11 builds one SpringFloatAnimation per vector component, each sharing f and f2 with
     * that component's value. For example, a 3-component vector gives an array of 3 that get(0) to
     * get(2) return.
     */
    public CallbackAction(float f, float f2, AnimationVectorBase vector) {
        int i = 11;
        this.type = i;
        int size = vector.size();
        SpringFloatAnimation[] animations = new SpringFloatAnimation[size];
        this.payload = animations;
        for (int i2 = 0; i2 < size; i2++) {
            ((SpringFloatAnimation[]) this.payload)[i2] = new SpringFloatAnimation(f, f2, vector.valueAt(i2));
        }
    }

    public CallbackAction(TextView delegate) {
        this.type = 4;
        this.payload = new TextViewHelper(delegate);
    }

    /**
     * Type 15 wraps the handler in a MainThreadExecutor, whose handler deliverResponse later posts
     * to.
     */
    public CallbackAction(Handler handler) {
        this.type = 15;
        this.payload = new MainThreadExecutor(this, handler);
    }

    /**
     * Type 10 builds a pool with no core threads, no thread cap and a 60-second idle timeout. The
     * SynchronousQueue holds no tasks, so every submit either reuses an idle thread or creates a
     * new one from threadFactory.
     */
    public CallbackAction(WorkerThreadFactory threadFactory) {
        this.type = 10;
        this.payload = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadFactory);
    }

    /**
     * Only obj2 is kept, as the payload, and type comes from i.
     */
    public CallbackAction(Object obj, Object obj2, int i) {
        this.type = i;
        this.payload = obj2;
    }

    /**
     * Rejecting null here makes a missing client fail at construction rather than later in
     * onConnectionResult.
     */
    public CallbackAction(GmsClientBase client) {
        this.type = 2;
        Objects.requireNonNull(client);
        this.payload = client;
    }

    /**
     * Type 0 shares one ProjectivePoint.instance, created with the argument 5 on first use, so
     * every instance built this way writes to the same store.
     */
    public CallbackAction(Context context) {
        this.type = 0;
        if (ProjectivePoint.instance == null) {
            ProjectivePoint.instance = new ProjectivePoint(context, 5);
        }
        ProjectivePoint projectivePoint = ProjectivePoint.instance;
        this.payload = projectivePoint;
    }

    /**
     * The class lock makes concurrent first calls create one instance. Later calls return that
     * same instance and ignore the context they pass.
     */
    public static final CallbackAction getInstance(Context context) {
        CallbackAction result;
        synchronized (CallbackAction.class) {
            if (CallbackAction.instance == null) {
                CallbackAction.instance = new CallbackAction(context);
            }
            result = CallbackAction.instance;
        }
        return result;
    }

    private final void ignoreError(Throwable it) {
    }

    @Override
    public void onError(Throwable th) {
        // Type 27 drops errors silently. Every other type logs a warning, and a null message
        // appears as "null" because of String.valueOf.
        switch (this.type) {
            case 27:
                return;
            default:
                Base64Lookup.warn("Failed to get offline signal database: ".concat(String.valueOf(th.getMessage())));
                return;
        }
    }

    @Override
    public void onAdFailed(AdErrorInfo adError) {
        // Forwards the converted error to the listener proxy. A RemoteException from the proxy is
        // logged and not rethrown.
        try {
            ((AdListenerProxy) this.payload).onAdFailedToLoad(adError.toInternalError());
        } catch (RemoteException e) {
            Base64Lookup.warnWithException("", e);
        }
    }

    @Override
    public void accept(Object obj) {
        int i = this.type;
        Object obj2 = this.payload;
        // The direction depends on type. For 18 the argument is data handed to the payload, while
        // for 23 and the default the argument is the receiver and the payload is what gets
        // delivered. Type 22 reports a show failure with code 12.
        switch (i) {
            case 18:
                ((zzcfw) obj2).zzc((AdPayload) obj);
                return;
            case 22:
                String message = ((ShowException) obj2).getMessage();
                // Fallback text used when the stored ShowException carries no message.
                String message2 = message != null ? message : "Internal show error.";
                ((ShowListener) obj).onShowFailed(AdErrorFactory.create(12, message2, null));
                return;
            case 23:
                ((Callback) obj).notifyEvent((EventPayload) obj2);
                return;
            default:
                ((ListenerTarget) obj).deliver((AdEvent) obj2);
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Type 27 applies the new ServerConfig only while the flagsUpdateEnabled flag is true, and
        // drops it otherwise. Other types run the DatabaseAction payload against the database, and
        // any exception is logged, not propagated.
        switch (this.type) {
            case 27:
                ServerConfig newFlags = (ServerConfig) obj;
                if (((Boolean) ConfigRegistry.instance.flags.get(FeatureFlags.flagsUpdateEnabled)).booleanValue()) {
                    ((com.google.android.gms.internal.ads.v) this.payload).k.B0(newFlags);
                    return;
                }
                return;
            default:
                SQLiteDatabase it = (SQLiteDatabase) obj;
                try {
                    ((DatabaseAction) this.payload).execute(it);
                    return;
                } catch (Exception e) {
                    Base64Lookup.warn("Error executing function on offline signal database: ".concat(String.valueOf(e.getMessage())));
                    return;
                }
        }
    }

    @Override
    public void onSessionStopped(int reason, String uuid, String str, boolean isIntentionalStop) {
        ((zzcfv) this.payload).zzb();
    }

    @Override
    public void modify(RequestProtoBuilder requestBuilder) {
        // Rebuilds the nested messages from the inside out: the app info gets the config name, the
        // context info gets the rebuilt app info, and the request gets the rebuilt context. Each
        // outer setter stores the inner builder's build() result, so setting an outer level first
        // would keep the old inner value.
        ContextProtoBuilder contextBuilder = (ContextProtoBuilder) ((RequestProto) requestBuilder.instance).getContextInfo().toBuilder();
        ProtoMessageBuilder appBuilder = (AppProtoBuilder) ((RequestProto) requestBuilder.instance).getContextInfo().getAppInfo().toBuilder();
        ServerConfig serverConfig = (ServerConfig) this.payload;
        String str = ((ConfigInfo) serverConfig.source.info).name;
        appBuilder.copyOnWrite();
        ((AppProto) appBuilder.instance).setName(str);
        contextBuilder.copyOnWrite();
        ((ContextProto) contextBuilder.instance).setAppInfo((AppProto) appBuilder.build());
        requestBuilder.copyOnWrite();
        ((RequestProto) requestBuilder.instance).setContextInfo((ContextProto) contextBuilder.build());
    }

    @Override
    public void onConnectionResult(ConnectionResult result) {
        // On the success path the client requests its service with its own scopes. Otherwise the
        // result goes to failedListener, and is dropped when no listener is set.
        boolean z = result.b == 0;
        GmsClientBase client = (GmsClientBase) this.payload;
        if (z) {
            client.requestService(null, client.getScopes());
            return;
        }
        ConnectionFailedListener listener = client.failedListener;
        if (listener != null) {
            listener.onConnectionFailed(result);
        }
    }

    // Converts a time in microseconds to a frame index, clamped to the last frame.
    @Override
    public long timeToFrame(long timeUs) {
        SampleTiming timing = (SampleTiming) this.payload;
        String deviceInfo = AudioUtil.deviceInfo;
        // Example: timeUs 2,500,000 at sampleRate 44,100 gives 110,250,000,000 / 1,000,000 = frame
        // 110,250. With frameCount 100,000 that is clamped to 99,999, and negative times give 0.
        long scaled = timeUs * timing.sampleRate;
        long frameCount = timing.frameCount;
        return Math.max(0L, Math.min(scaled / 1000000L, frameCount + -1L));
    }

    @Override
    public void onResponse(RemoteCall call, RemoteResponse response) {
        int i = this.type;
        Object obj = this.payload;
        // Type 3 completes a DeferredResult. Other types resume a ResultContinuation, and
        // onFailure wraps the throwable in FailureResult so the continuation receives a failure
        // rather than a value.
        switch (i) {
            case 3:
                ((DeferredResult) obj).complete(response);
                return;
            default:
                ((ResultContinuation) obj).resumeWith(response);
                return;
        }
    }

    @Override
    public void onFailure(RemoteCall call, Throwable ex) {
        int i = this.type;
        Object obj = this.payload;
        switch (i) {
            case 3:
                ((DeferredResult) obj).completeExceptionally(ex);
                return;
            default:
                ((ResultContinuation) obj).resumeWith(new FailureResult(ex));
                return;
        }
    }

    @Override
    public AdapterInstance obtain() throws AdapterException {
        // A RemoteException from the remote factory is rethrown as the checked AdapterException,
        // so callers see a single exception type.
        AdapterHolder holder = (AdapterHolder) this.payload;
        try {
            return ((RemoteAdapterFactory) holder.delegate).create();
        } catch (RemoteException e) {
            throw new AdapterException(e);
        }
    }

    /**
     * Checks the name, then the value, before appending. A rejected header adds nothing to the
     * list.
     */
    public void addHeader(String name, String value) {
        HeaderChecks.checkName(name);
        HeaderChecks.checkValue(value, name);
        addPair(name, value);
    }

    /**
     * The list alternates name and value, so the loop visits only even indexes and compares names
     * ignoring case. Two removals at i drop the name and its value, and i -= 2 followed by i += 2
     * keeps i in place so the pair that shifted down is checked too. Example: removing "a" from
     * [A,1,b,2,a,3] leaves [b,2].
     */
    public void removeHeader(String str) {
        ArrayList arrayList = (ArrayList) this.payload;
        int i = 0;
        while (i < arrayList.size()) {
            if (str.equalsIgnoreCase((String) arrayList.get(i))) {
                arrayList.remove(i);
                arrayList.remove(i);
                i -= 2;
            }
            i += 2;
        }
    }

    /**
     * Appends without validation and without dropping earlier entries of the same name. Only the
     * value is trimmed.
     */
    public void addPair(String str, String str2) {
        ArrayList arrayList = (ArrayList) this.payload;
        arrayList.add(str);
        String obj = StringBlankChecker.trim(str2).toString();
        arrayList.add(obj);
    }

    /**
     * Type 20 holds an AtomicBoolean starting at false. Every other type gets an ArrayList with
     * room for 20 strings, which is 10 header pairs, as the header methods expect.
     */
    public CallbackAction(int type) {
        this.type = type;
        switch (type) {
            case 20:
                this.payload = new AtomicBoolean(false);
                return;
            default:
                this.payload = new ArrayList<>(20);
                return;
        }
    }

    /**
     * toArray copies the list, so later additions or removals do not change a HeaderList that was
     * already built.
     */
    public HeaderList build() {
        return new HeaderList((String[]) ((ArrayList) this.payload).toArray(new String[0]));
    }

    @Override
    public FloatAnimation get(int i) {
        // Valid only on type 11 instances, and i must be below the vector size used at
        // construction.
        return ((SpringFloatAnimation[]) this.payload)[i];
    }

    public void addValidatedHeader(String str, String str2) {
        // An empty name is rejected. Each character must lie from '!' (0x21) to '~' (0x7E), which
        // rules out spaces, control characters, DEL and non-ASCII; for example, "X Y" fails at
        // index 1 with 0x20. The value is only trimmed, in addPair.
        if (str.length() <= 0) {
            ProtoAdapter.throwRequirementFailed("name is empty");
            return;
        }
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            boolean z = true;
            if ('!' > charAt || charAt >= 127) {
                z = false;
            }
            if (!z) {
                ProtoAdapter.throwIllegalArgument(TextFormat.format("Unexpected char %#04x at %d in header name: %s", Integer.valueOf(charAt), Integer.valueOf(i), str));
                return;
            }
        }
        addPair(str, str2);
    }

    public void setPaidV2Enabled(boolean enabled) {
        // Uses the same class monitor as getInstance. Disabling also deletes the stored ids and
        // creation times, while enabling leaves any existing ones in place.
        synchronized (CallbackAction.class) {
            ProjectivePoint projectivePoint = (ProjectivePoint) this.payload;
            projectivePoint.putBoolean(enabled, "paidv2_publisher_option");
            if (!enabled) {
                projectivePoint.remove("paidv2_creation_time");
                projectivePoint.remove("paidv2_id");
                projectivePoint.remove("vendor_scoped_gpid_v2_id");
                projectivePoint.remove("vendor_scoped_gpid_v2_creation_time");
            }
        }
    }

    public void showKeyboard() {
        // A text editor, or a view in edit mode, takes focus itself. Otherwise the currently
        // focused view in the hierarchy is used, falling back to the content root. The task is
        // posted only when the chosen view has window focus, so nothing happens while the window
        // is unfocused.
        View currentView = (View) this.payload;
        if (currentView != null) {
            View view;
            if (!currentView.isInEditMode() && !currentView.onCheckIsTextEditor()) {
                view = currentView.getRootView().findFocus();
            } else {
                currentView.requestFocus();
                view = currentView;
            }
            if (view == null) {
                view = currentView.getRootView().findViewById(android.R.id.content);
            }
            if (view != null && view.hasWindowFocus()) {
                view.post(new ViewTask(view, 17));
            }
        }
    }

    public void hideKeyboard() {
        // A null payload does nothing. The soft keyboard is hidden for the window that the payload
        // view is attached to.
        View languageView = (View) this.payload;
        if (languageView != null) {
            Context context = languageView.getContext();
            Object systemService = context.getSystemService("input_method");
            if (systemService == null) {
                throw new NullPointerException("null cannot be cast to non-null type android.view.inputmethod.InputMethodManager");
            }
            InputMethodManager it = (InputMethodManager) systemService;
            it.hideSoftInputFromWindow(languageView.getWindowToken(), 0);
        }
    }

    /**
     * Flips y against the viewport size along the main axis: height for ordinal 0 (Vertical),
     * width for ordinal 1 (Horizontal). Example: a vertical viewport 800 high maps (10, 200) to
     * (10, 600).
     */
    public Position2D getItemBounds(Offset2D d) {
        float height_impl;
        float f = d.x;
        float f2 = d.y;
        LazyListLayoutInfo lazyListLayoutInfo = (LazyListLayoutInfo) this.payload;
        Orientation mainAxisOrientation = lazyListLayoutInfo.getOrientation();
        switch (mainAxisOrientation.ordinal()) {
            case 0:
                height_impl = IntSize.getHeight_impl(lazyListLayoutInfo.getViewportSize_YbymL2g());
                break;
            case 1:
                height_impl = IntSize.getWidth_impl(lazyListLayoutInfo.getViewportSize_YbymL2g());
                break;
            default:
                ProtoAdapter.throwNoWhenBranch();
                return null;
        }
        return new Position2D(f, height_impl - f2);
    }

    /**
     * Pairs each visible item with the list's orientation, in the order the layout info reports
     * them. The capacity comes from ListFactory.sizeOrDefault, with 10 as its fallback.
     */
    public ArrayList getVisibleItems() {
        LazyListLayoutInfo it = (LazyListLayoutInfo) this.payload;
        Iterable visibleItemsInfo = it.getVisibleItemsInfo();
        ArrayList arrayList = new ArrayList(ListFactory.sizeOrDefault(visibleItemsInfo, 10));
        Iterator it2 = visibleItemsInfo.iterator();
        while (it2.hasNext()) {
            LazyListItemInfo lazyListItemInfo = (LazyListItemInfo) it2.next();
            Orientation orientation = it.getOrientation();
            arrayList.add(new VisibleItem(lazyListItemInfo, orientation));
        }
        return arrayList;
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        NativeAdDelegate delegate = ((NativeAdView) this.payload).b;
        // Does nothing when the delegate or the scale type is null. A RemoteException from the
        // delegate is logged.
        if ((delegate != null) && scaleType != null) {
            try {
                delegate.setScaleType(new ScaleTypeWrapper(scaleType));
            } catch (RemoteException e) {
                Base64Lookup.warnWithException("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }

    public void deliverResponse(NetworkRequest request, ParsedResponse response, NotifyBundleTask task) {
        // The delivered flag is set under the request's own lock before the task is posted, so it
        // is already true when the main-thread task runs. The payload must be the type 15
        // MainThreadExecutor.
        synchronized (request.lock) {
            request.delivered = true;
        }
        request.addMarker("post-response");
        ResponseDeliveryTask runnable = new ResponseDeliveryTask(request, 9, response, task);
        ((MainThreadExecutor) this.payload).handler.post(runnable);
    }
}
