/*
 * Bundles many unrelated roles into one class: each constructor sets an integer kind and fills two
 * untyped slots, target and delegate, and each method casts those slots to the types its role
 * needs, so calling a method on an instance built for another role fails with ClassCastException.
 * The roles include emoji handling for an EditText, a strong bitmap cache that spills oversized
 * bitmaps to a weak cache, Room queries on work tags and preferences, forwarding of fragment
 * lifecycle events up the parent chain, JSON events sent to an ad web view, ad parameter
 * collection and sending, MPEG-TS program table parsing, and a per-class serializer cache. Only
 * the int constructor, onError and handleResult read kind; every other method relies on the slots
 * alone.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.appcompat.R$styleable;
import androidx.fragment.app.FragmentActivity;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.utils.futures.SettableFuture;

import coil.memory.MemoryCache$Key;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.zzba;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.zzcbd;
import com.google.android.gms.internal.ads.zzcfw;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public class TaggedDispatcher implements StrongBitmapCache, ResponseCallback, EmojiSpanCallback, PreferenceDao, SerializerCache, SqlQuery, WorkTagDao, SectionPayloadReader, ConnectionFailedListener, ConnectionCallbacks, DataSourceFactory, ResultCallback, AdSignalSource
{
    /**
     * Shared status singletons; EMPTY_TYPE is what a default-kind instance posts as soon as it is
     * built.
     */
    public static final SuccessStatus NO_OP_TYPE;
    public static final InProgressStatus EMPTY_TYPE;

    static {
        // Both statuses are created once when the class loads and are shared by every instance.
        NO_OP_TYPE = new SuccessStatus();
        EMPTY_TYPE = new InProgressStatus();
    }

    /**
     * Role tag fixed at construction; it picks branches in the int constructor, onError and
     * handleResult, for example 24, 25 and 27 there, with all other values taking the default
     * branch.
     */
    public final int kind;
    /**
     * Holds the primary object of the role, for example a FragmentManager for kind 8, a
     * WorkDatabase_Impl for the DAO roles, or the parameter map for kind 28.
     */
    public Object target;
    /**
     * Holds the helper object of the role, for example the listener list for kind 8, the
     * EntityInserter for the DAO roles, or the bound arguments for kind 12.
     */
    public Object delegate;

    /**
     * Kind 14 pairs an empty SparseIntArray with IndexMapper.DEFAULT, and kind 15 only allocates a
     * buffer, leaving delegate null.
     */
    public TaggedDispatcher(int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                target = new StatusLiveData();
                delegate = SettableFuture.create();
                // Runs after both slots are set because postResult reads target and delegate;
                // observers of the live data therefore see the in-progress status first, while the
                // future stays pending until a success or failure status is posted.
                postResult(EMPTY_TYPE);
                break;
            }
            case 14: {
                IndexMapper defaultMapper = IndexMapper.DEFAULT;
                target = new SparseIntArray();
                delegate = defaultMapper;
                break;
            }
            case 15: {
                // A direct buffer of 500 bytes, allocated outside the Java heap.
                target = ByteBuffer.allocateDirect(500);
                break;
            }
        }
    }

    /**
     * The callback never runs on the caller's thread; the response is wrapped in a
     * MultiTaskRunnable tagged 1 and queued on the executor held by delegate, while notifyFailure
     * queues the same runnable type tagged 2.
     */
    @Override
    public void postResponse(HttpCall call, HttpResponse response) {
        ((ExecutorHolder)this.delegate).executor.execute(new MultiTaskRunnable(this, 1, (ResponseCallback)this.target, response));
    }

    /**
     * Accepts a throwable and does nothing with it.
     */
    private final void discardError(Throwable throwable) {
    }

    /**
     * Sends the event to the parent fragment's manager first, with recursive forced to true, so
     * the event climbs one level per call until a manager with no parent fragment is reached; then
     * the local holder list in delegate is checked, and an empty list ends the call with no
     * further effect.
     */
    public void dispatchFragmentViewCreated(
            androidx.fragment.app.Fragment fragment, View view, boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            // Passing true marks the event as coming from a descendant fragment rather than from
            // this manager's own fragments.
            parentManager.p.dispatchFragmentViewCreated(fragment, view, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        // Only the first registered holder is looked at; a null holder cannot be dispatched to.
        if (iterator.hasNext()) {
            // A null first entry throws NullPointerException through throw null, whatever
            // recursive is.
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Follows the same pattern as dispatchFragmentViewCreated: forward to the parent manager with
     * recursive set to true, then inspect only the first entry of the local holder list.
     */
    public void dispatchFragmentAttached(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentAttached(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Leaves a NumberKeyListener unwrapped so that numeric input filtering stays in effect,
     * returns an existing EmojiKeyListener as is so it is never wrapped twice, maps null to null,
     * and wraps any other listener in a new EmojiKeyListener.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (keyListener instanceof NumberKeyListener) {
            return keyListener;
        }
        ((EmojiHelperImpl) ((EmojiHelper)this.delegate).impl).getClass();
        return keyListener instanceof EmojiKeyListener ? keyListener : (keyListener == null ? null : (keyListener instanceof NumberKeyListener ? keyListener : new EmojiKeyListener(keyListener)));
    }

    /**
     * An absent emojiCompatEnabled attribute counts as enabled, so only an explicit false turns
     * emoji handling off. The TypedArray is recycled in the finally block even if reading throws,
     * and setEmojiEnabled is called after the array has been released.
     */
    public void loadEmojiEnabled(AttributeSet typedArray, int defStyle) {
        boolean enabled;
        Context ctx = ((EditText)this.target).getContext();
        TypedArray ta = ctx.obtainStyledAttributes(typedArray, R$styleable.AppCompatTextView, defStyle, 0);
        try {
            enabled = !ta.hasValue(R$styleable.AppCompatTextView_emojiCompatEnabled) || ta.getBoolean(R$styleable.AppCompatTextView_emojiCompatEnabled, true);
        } finally {
            ta.recycle();
        }
        this.setEmojiEnabled(enabled);
    }

    /**
     * Returns null for a null connection and reuses a connection that is already an
     * EmojiInputConnection; any other connection is wrapped together with editorInfo and the
     * helper's EditText.
     */
    public EmojiInputConnection createInputConnection(InputConnection inputConnection, EditorInfo editorInfo) {
        EmojiHelper helper = (EmojiHelper)this.delegate;
        if (inputConnection == null) {
            helper.getClass();
            inputConnection = null;
        } else {
            EmojiHelperImpl helperImpl = (EmojiHelperImpl)helper.impl;
            helperImpl.getClass();
            if (!(inputConnection instanceof EmojiInputConnection)) {
                inputConnection = new EmojiInputConnection(editorInfo, inputConnection, (EditText)helperImpl.editText);
            }
        }
        return (EmojiInputConnection)inputConnection;
    }

    /**
     * A result of 0 queues a runnable that carries the loaded typeface; any other value queues a
     * runnable that carries the result code instead. Both are posted to the executor in delegate,
     * so the callback in target never runs on the caller's thread.
     */
    public void onTypefaceResult(TypefaceResult typefaceResult) {
        TaskExecutor executor = (TaskExecutor)this.delegate;
        FontRequestCallback callback = (FontRequestCallback)this.target;
        int result = typefaceResult.result;
        if (result == 0) {
            Typeface typeface = typefaceResult.typeface;
            executor.execute(new DispatchRunnable(callback, typeface, 5));
        } else {
            executor.execute(new IndexedRunnable(callback, result, 0));
        }
    }

    /**
     * Kind 24 makes the same two calls as handleResult for kind 24, but passes a null response and
     * a null listener holder. Kind 25 schedules the fetcher task before forwarding the error, kind
     * 27 ignores errors, and every other kind converts the throwable and delivers it to the
     * service in delegate.
     */
    @Override
    public void onError(Throwable th) {
        switch (this.kind) {
            case 24: {
                com.google.android.gms.internal.ads.i adTask = (com.google.android.gms.internal.ads.i)this.delegate;
                ArrayList urls = adTask.g.b(adTask.e, adTask.f, false, (String)this.target, null, adTask.c(), adTask.p, adTask.t);
                adTask.h.a(urls, null);
                break;
            }
            case 25: {
                AdFetcher fetcher = (AdFetcher)this.delegate;
                fetcher.getClass();
                // Queues AdTask 18 on the background executor before the callback sees the error,
                // which is the same order handleResult uses for kind 25.
                AdExecutors.background.execute(new AdTask(fetcher, 18));
                ((ForwardingCallback)this.target).onError(th);
                break;
            }
            case 27: {
                break;
            }
            default: {
                try {
                    AdResponseService service = (AdResponseService)this.delegate;
                    zze error = AdErrorFactory.fromThrowable(th);
                    // Prefers the throwable's own message; when ParcelUtils.isNullOrEmpty rejects
                    // it, the text carried by the converted error is used instead.
                    String message = ParcelUtils.isNullOrEmpty(th.getMessage()) ? error.b : th.getMessage();
                    service.deliverError(new zzba(message, error.a));
                } catch (RemoteException remoteException) {
                    // A RemoteException raised while delivering is logged and then swallowed, so
                    // onError never throws it to its caller.
                    Base64Lookup.logRemoteException();
                }
                break;
            }
        }
    }

    /**
     * Does nothing if the flag already has the requested value. On a real change, any pending init
     * callback is unregistered from EmojiManager, the flag is stored, and when the change enables
     * emoji the current text is processed again with the manager's present load state. Disabling
     * only clears the flag and leaves text that was already processed as it is.
     */
    public void setEmojiEnabled(boolean enabled) {
        EmojiTextWatcher textWatcher = (EmojiTextWatcher)((EmojiHelperImpl)((EmojiHelper)this.delegate).impl).textWatcher;
        if (textWatcher.enabled != enabled) {
            if (textWatcher.initCallback != null) {
                EmojiManager manager = EmojiManager.get();
                EmojiInitCallback initCallback = textWatcher.initCallback;
                manager.getClass();
                Checks.checkNotNull(initCallback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = manager.lock;
                ((ReadWriteLock)lock).writeLock().lock();
                try {
                    manager.initCallbacks.remove(initCallback);
                } finally {
                    ((ReadWriteLock)lock).writeLock().unlock();
                }
            }
            textWatcher.enabled = enabled;
            if (enabled) {
                EmojiTextWatcher.processText(textWatcher.editText, EmojiManager.get().getLoadState());
            }
        }
    }

    /**
     * Every status reaches the live data. Only a SuccessStatus completes the future with a value,
     * and only a FailureStatus completes it with its throwable, so EMPTY_TYPE and any other status
     * leave the future pending. A SettableFuture completes once, so a second success or failure
     * does not change what the future reports.
     */
    public void postResult(ParcelUtils status) {
        SettableFuture settableFuture = (SettableFuture)this.delegate;
        ((StatusLiveData)this.target).postValue(status);
        if (status instanceof SuccessStatus) {
            settableFuture.set((SuccessStatus)status);
        } else if (status instanceof FailureStatus) {
            settableFuture.setException(((FailureStatus)status).throwable);
        }
    }

    /**
     * The AtomicBoolean in delegate serves both as the lock and as a flag saying the extension
     * class is missing. The first ClassNotFoundException sets the flag, so every later call skips
     * loading and returns null. While the flag stays false, the constructor is loaded again on
     * each call, and loading errors of any other kind are rethrown wrapped in a RuntimeException.
     */
    public Extractor createExtractor(Object ... args) {
        Constructor constructor = null;
        AtomicBoolean extensionMissing = (AtomicBoolean)this.delegate;
        synchronized (extensionMissing) {
            if (!extensionMissing.get()) {
                try {
                    constructor = ((ExtensionLoader)this.target).loadConstructor();
                } catch (ClassNotFoundException classNotFoundException) {
                    ((AtomicBoolean)this.delegate).set(true);
                } catch (Exception exception) {
                    throw new RuntimeException("Error instantiating extension", exception);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            // The varargs array goes straight to newInstance, so it must match the loaded
            // constructor's parameters; on a mismatch or an instantiation failure, a warning is
            // logged and null is returned.
            return (Extractor)constructor.newInstance(args);
        } catch (Exception exception) {
            MediaLog.warn("Unexpected error creating extractor", exception);
            return null;
        }
    }

    /**
     * Any of the three values that is null or empty is dropped by putParam rather than stored as
     * blank, so the map may hold fewer than three keys.
     */
    public void addAdParams(AdRequestInfo requestInfo) {
        this.putParam("aai", requestInfo.aai);
        this.putParam("request_id", requestInfo.requestId);
        this.putParam("ad_format", AdRequestInfo.formatName(requestInfo.format));
    }

    /**
     * TextUtils.isEmpty is true for both null and the empty string, and this check keeps nulls out
     * of the ConcurrentHashMap, which would throw on them. A repeated key overwrites the earlier
     * value.
     */
    public void putParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            ((ConcurrentHashMap)this.target).put(key, value);
        }
    }

    /**
     * Runs a ParamsTask tagged 1 on the sender's executor, so the work happens off the calling
     * thread, while scheduleFallbackTask runs the same task type tagged 0.
     */
    public void submitTask() {
        ParamsTask task = new ParamsTask(1, this);
        ((ParamsSender)this.delegate).executor.execute(task);
    }

    /**
     * Scans every entry, and each entry of type 1 replaces delegate, so the last such entry wins;
     * for types [1, 0, 1], delegate ends up wrapping the entry at index 2. If EntryWrapper throws,
     * delegate becomes null for that entry, and when no entry has type 1, delegate keeps its old
     * value.
     */
    public void rebuildList(ArrayList entries) {
        int index = 0;
        while (index < entries.size()) {
            ListEntry entry;
            EntryWrapper wrapper;
            if (((ListEntry)entries.get(index)).type == 1) {
                entry = (ListEntry)entries.get(index);
                wrapper = null;
                try {
                    wrapper = new EntryWrapper(entry);
                } catch (EntryException entryException) {
                }
                this.delegate = wrapper;
            }
            ++index;
        }
    }

    /**
     * With the flag off, the send is handed to the executor and SUCCESS is returned at once,
     * without waiting for it. With the flag on, the send runs on the calling thread: an empty map
     * only logs and returns SUCCESS, and otherwise a URL built from all parameters is pinged and
     * the ping's status is returned. Unboxing requires the flag to have a stored value.
     */
    public ResultStatus sendParamsIfEnabled() {
        ConfigFlag flag = AdsConfig.DIRECT_PARAMS_SEND;
        boolean enabled = (Boolean) ClientSettings.INSTANCE.flags.get(flag);
        ResultStatus success = ResultStatus.SUCCESS;
        if (!enabled) {
            this.submitTask();
            return success;
        }
        ParamsSender sender = (ParamsSender)this.delegate;
        ConcurrentHashMap params = (ConcurrentHashMap)this.target;
        ParamsReporter reporter = sender.reporter;
        reporter.getClass();
        if (params.isEmpty()) {
            Base64Lookup.logDebug("Empty paramMap.");
            return success;
        } else {
            String url = reporter.urlBuilder.build(params);
            Base64Lookup.logVerbose(url);
            return reporter.pinger.ping(url, null);
        }
    }

    /**
     * Builds the exception while holding the session holder's lock, so the call to zzd on target
     * cannot interleave with other code synchronized on that lock; the exception message does not
     * include the ConnectionResult details.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        SessionHolder2 sessionHolder2 = (SessionHolder2)this.delegate;
        synchronized (sessionHolder2.lock) {
            zzcfw future = (zzcfw)this.target;
            RuntimeException runtimeException = new RuntimeException("Connection failed.");
            future.zzd(runtimeException);
        }
    }

    public void scheduleFallbackTask() {
        ParamsTask task = new ParamsTask(0, this);
        ((ParamsSender)this.delegate).executor.execute(task);
    }

    /**
     * The action text comes from delegate. JSONObject.put with a null value removes the key, so a
     * null message or action leaves that key out instead of storing null. With no web view in
     * target, the event is built and then dropped, and JSON errors are logged rather than thrown.
     */
    public void dispatchError(String message) {
        try {
            JSONObject event = new JSONObject();
            event = event.put("message", (Object)message);
            String action = (String)this.delegate;
            event = event.put("action", (Object)action);
            AdEventTarget eventTarget = (AdWebView)this.target;
            if (eventTarget != null) {
                eventTarget.sendEvent("onError", event);
            }
        } catch (JSONException jsonException) {
            Base64Lookup.logError("Error occurred while dispatching error event.", jsonException);
        }
    }

    /**
     * Unlike dispatchError, this does not check target for null before sending the onSizeChanged
     * event.
     */
    public void dispatchSizeChanged(int x, int y, int width, int height) {
        try {
            JSONObject event = new JSONObject().put("x", x).put("y", y).put("width", width).put("height", height);
            ((AdWebView)this.target).sendEvent("onSizeChanged", event);
        } catch (JSONException jsonException) {
            Base64Lookup.logError("Error occurred while dispatching size change.", jsonException);
        }
    }

    public void dispatchStateChanged(String state) {
        try {
            JSONObject event = new JSONObject().put("state", (Object)state);
            ((AdWebView)this.target).sendEvent("onStateChanged", event);
        } catch (JSONException jsonException) {
            Base64Lookup.logError("Error occurred while dispatching state change.", jsonException);
        }
    }

    /**
     * Density is widened to double because JSONObject stores floating values as double. A NaN or
     * infinite density makes put throw JSONException, which is logged, and in that case no event
     * is sent.
     */
    public void dispatchScreenInfo(int width, int height, int maxWidth, int maxHeight, float density, int rotation) {
        try {
            JSONObject event = new JSONObject().put("width", width).put("height", height).put("maxSizeWidth", maxWidth).put("maxSizeHeight", maxHeight).put("density", (double)density).put("rotation", rotation);
            ((AdWebView)this.target).sendEvent("onScreenInfoChanged", event);
        } catch (JSONException jsonException) {
            Base64Lookup.logError("Error occurred while obtaining screen information.", jsonException);
        }
    }

    /**
     * Ignores all three arguments.
     */
    @Override
    public void handleNoop(TimestampOffset timestampOffset, TrackOutputSink output, TrackIds trackIds) {
    }

    /**
     * Binds the argument array held in delegate into the program, in array order.
     */
    @Override
    public void bindTo(SqlProgram program) {
        QueryArgs.bind(program, (Object[])this.delegate);
    }

    /**
     * Passes null as the view, so the overlay receives only the motion event.
     */
    @Override
    public void forwardTouch(MotionEvent motionEvent) {
        ((AdOverlay)this.target).onTouch(null, motionEvent);
    }

    /**
     * Keys the cache by Java class. On a miss, a serializer is built through the factory in target
     * and offered with putIfAbsent; if another thread stored one first, that entry is kept and
     * returned instead, so all callers share one serializer per class even though the factory may
     * run more than once under contention.
     */
    @Override
    public TypeSerializer getOrCreate(KClassRef type) {
        ConcurrentHashMap cache = (ConcurrentHashMap)this.delegate;
        Class clazz = ClassMapping.javaClassOf(type);
        Object entry = cache.get(clazz);
        if (entry == null) {
            entry = new SerializerEntry((TypeSerializer)((ComposableFunction1)this.target).invoke(type));
            Object existing = cache.putIfAbsent(clazz, entry);
            if (existing != null) {
                entry = existing;
            }
        }
        return ((SerializerEntry)entry).serializer;
    }

    /**
     * The default branch hands a file descriptor to the service. When USE_REQUEST_PARCEL is on,
     * the request is delivered along with it, first stamped with the current time under
     * "binder-call-start" when RECORD_BINDER_CALL_START is on and the request holds a bundle.
     * RemoteException is logged and swallowed.
     */
    @Override
    public void handleResult(Object object) {
        switch (this.kind) {
            default: {
                AdResponseService service = (AdResponseService)this.delegate;
                zzcbd request = (zzcbd)this.target;
                ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor)object;
                try {
                    ConfigFlag useRequest = AdsConfig.USE_REQUEST_PARCEL;
                    ClientSettings settings = ClientSettings.INSTANCE;
                    if ((Boolean) settings.flags.get(useRequest)) {
                        ConfigFlag recordCallStart = AdsConfig.RECORD_BINDER_CALL_START;
                        if ((Boolean) settings.flags.get(recordCallStart)) {
                            BaseBundle extras = request.n;
                            if (extras != null) {
                                // The getClass call is only a null check on the clock; the stamp
                                // itself comes from System.currentTimeMillis.
                                AdServices.INSTANCE.clock.getClass();
                                extras.putLong("binder-call-start", System.currentTimeMillis());
                            }
                        }
                        service.deliverWithRequest(parcelFileDescriptor, request);
                    } else {
                        service.deliver(parcelFileDescriptor);
                    }
                }
                catch (RemoteException remoteException) {
                    Base64Lookup.logRemoteException();
                }
                break;
            }
            // Registers the handler from delegate on the web view that was delivered, under the
            // name held in target.
            case 27: {
                ((AdWebView)object).addHandler((String)this.target, (AdEventHandler)this.delegate);
                break;
            }
            // Makes the same two calls as onError for kind 24, but passes the response text and
            // the task's listener holder where onError passes null.
            case 24: {
                String baseUrl = (String)this.target;
                String response = (String)object;
                com.google.android.gms.internal.ads.i adTask = (com.google.android.gms.internal.ads.i)this.delegate;
                List list = adTask.c();
                AdRequestExtras requestExtras = adTask.p;
                AdTracker tracker = adTask.t;
                ArrayList urls = adTask.g.b(adTask.e, adTask.f, false, baseUrl, response, list, requestExtras, tracker);
                AdListenerHolder listenerHolder = adTask.o;
                adTask.h.a(urls, listenerHolder);
                break;
            }
            // Queues the fetcher task before forwarding the result, so the task is already
            // scheduled when the callback runs.
            case 25: {
                AdFetcher fetcher = (AdFetcher)this.delegate;
                AdResponse adResponse = (AdResponse)object;
                fetcher.getClass();
                AdExecutors.background.execute(new AdTask(fetcher, 18));
                ((ForwardingCallback)this.target).handleResult(adResponse);
                break;
            }
        }
    }

    /**
     * Parses a program association section: a first byte other than 0, or a second byte with the
     * top bit clear, rejects the section. After 6 more header bytes are skipped, each 4-byte entry
     * holds a 16-bit program number, 3 reserved bits and a 13-bit PID. Entry bytes 00 01 E1 00
     * give program 1 and PID 0x100, or 256. Program 0 is skipped, and each other new PID gets a
     * program map reader.
     */
    @Override
    public void parseTable(ByteReader data) {
        TsDemuxer demuxer = (TsDemuxer)this.delegate;
        if (data.readUnsignedByte() != 0) {
            return;
        }
        if ((data.readUnsignedByte() & 0x80) == 0) {
            return;
        }
        data.skipBytes(6);
        // Integer division drops a trailing partial entry; for example, 14 bytes left gives 3
        // entries.
        int programCount = data.bytesLeft() / 4;
        int index = 0;
        while (index < programCount) {
            // The same 4-byte BitReader is reused for every entry, so its array is refilled and
            // its position reset to 0 on each pass.
            BitReader bitReader = (BitReader)this.target;
            data.readBytes(0, 4, bitReader.data);
            bitReader.setPosition(0);
            int programNumber = bitReader.readBits(16);
            bitReader.skipBits(3);
            if (programNumber == 0) {
                bitReader.skipBits(13);
            } else {
                int pid = bitReader.readBits(13);
                // A PID that already has a reader keeps it, so a repeated program never replaces
                // an existing reader.
                if (demuxer.readers.get(pid) == null) {
                    SectionReader sectionReader = new SectionReader(new ProgramMapReader(demuxer, pid));
                    demuxer.readers.put(pid, sectionReader);
                }
            }
            ++index;
        }
        // Removes the reader for PID 0 once the table has been read, so later sections on PID 0
        // are not parsed by this reader again.
        demuxer.readers.remove(0);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // 23 is the length of "onConnectionSuspended: "; for cause 2 the capacity is 24 and the
        // message is "onConnectionSuspended: 2". A negative cause still fits, because
        // String.valueOf counts the minus sign.
        int capacity = String.valueOf(cause).length() + 23;
        StringBuilder stringBuilder = new StringBuilder(capacity);
        stringBuilder.append("onConnectionSuspended: ");
        stringBuilder.append(cause);
        String message = stringBuilder.toString();
        RuntimeException runtimeException = new RuntimeException(message);
        ((zzcfw)this.target).zzd(runtimeException);
    }

    @Override
    public CachedBitmap getCachedValue(MemoryCache$Key memoryCacheKey) {
        // Looks only in the strong LRU cache in delegate and returns a new CachedBitmap on each
        // hit. The weak cache in target is not consulted here, so a bitmap that putBitmap sent
        // there is not returned by this method.
        CacheValue value = (CacheValue)((BitmapLruCache)this.delegate).get(memoryCacheKey);
        return value != null ? new CachedBitmap(value.bitmap, value.extras) : null;
    }

    @Override
    public int getArgCount() {
        Object[] args = (Object[])this.delegate;
        // A null argument array counts as zero arguments.
        return args != null ? args.length : 0;
    }

    @Override
    public Long getLongValue(String key) {
        RoomDatabase roomDatabase = (WorkDatabase_Impl)this.target;
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?",1);
        // A null key is bound as SQL NULL, and key = NULL matches no row in SQL, so the result is
        // null.
        if (key == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1,key);
        }
        roomDatabase.assertNotSuspendingTransaction();
        Long value = null;

        Cursor cursor = DBUtil.query(roomDatabase,roomSQLiteQuery,false,null);

        try {
            // Returns null both when no row exists and when the stored long_value is NULL; only
            // the first row is read.
            if (cursor.moveToFirst()) {
                boolean isNull = cursor.isNull(0);
                if (!isNull) {
                    value = cursor.getLong(0);
                }
            }
        }
        finally {
            // The cursor is closed and the query released even if reading throws; the query must
            // not be used after release.
            cursor.close();
            roomSQLiteQuery.release();
        }

        return value;
    }

    @Override
    public LiveValue getObservableLongValue(String key) {
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        if (key == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, key);
        }
        // The live data is tied to the Preference table through the invalidation tracker, so
        // writes to that table make it run the query again.
        return ((WorkDatabase_Impl)this.target).getInvalidationTracker().createLiveData(new String[]{"Preference"}, false, new PreferenceQuery(this, roomSQLiteQuery, 0));
    }

    @Override
    public Object getResult() {
        // Stays null until applyFilter first adds a span.
        return (EmojiSpannable)this.target;
    }

    @Override
    public String getSql() {
        return (String)this.target;
    }

    @Override
    public List getTagsForWorkSpecId(String workSpecId) {
        ArrayList tags;
        RoomDatabase roomDatabase = (WorkDatabase_Impl)this.target;
        // DISTINCT removes duplicate tags, and the list is sized to the cursor's row count; no
        // matching rows gives an empty list, never null.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (workSpecId == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, workSpecId);
        }
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            tags = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                tags.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
        return tags;
    }

    @Override
    public List getWorkSpecIdsWithTag(String tag) {
        RoomDatabase roomDatabase = (WorkDatabase_Impl)this.target;
        // Has no DISTINCT, so duplicate rows produce duplicate IDs. The return inside try still
        // runs the finally block, so the cursor is closed and the query released before the list
        // reaches the caller.
        RoomSQLiteQuery roomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM worktag WHERE tag=?", 1);
        if (tag == null) {
            roomSQLiteQuery.bindNull(1);
        } else {
            roomSQLiteQuery.bindString(1, tag);
        }
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
        try {
            ArrayList<String> ids = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
            return ids;
        } finally {
            cursor.close();
            roomSQLiteQuery.release();
        }
    }

    @Override
    public JSONObject toJson() {
        return ((AdOverlay)this.target).buildJson();
    }

    @Override
    public void insert(WorkTag workTag) {
        // If the inserter throws, setTransactionSuccessful is skipped, and endTransaction then
        // rolls the insert back.
        RoomDatabase roomDatabase = (WorkDatabase_Impl)this.target;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((EntityInserter)this.delegate).insert(workTag);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public void insertPreference(Preference preference) {
        // Uses the same transaction pattern as insert; which entity EntityInserter handles depends
        // on the mode chosen in the WorkDatabase_Impl constructor.
        RoomDatabase roomDatabase = (WorkDatabase_Impl)this.target;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((EntityInserter)this.delegate).insert(preference);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Returns true in every case. A match with bit value 4 set in its flags gets no span.
     */
    @Override
    public boolean applyFilter(CharSequence charSequence, int start, int end, EmojiMatch match) {
        if ((match.flags & 4) > 0) {
            return true;
        }
        // The spannable is created lazily on the first match and reused for later matches, so all
        // start and end offsets refer to the same text; plain character sequences are copied into
        // a SpannableString first.
        if (((EmojiSpannable)this.target) == null) {
            Spannable spannable;
            if (charSequence instanceof Spannable) {
                spannable = (Spannable)charSequence;
            } else {
                SpannableString spannableString = new SpannableString(charSequence);
                spannable = spannableString;
            }
            this.target = new EmojiSpannable(spannable);
        }
        ((SpanFactory)this.delegate).getClass();
        EmojiSpan span = new EmojiSpan(match);
        ((EmojiSpannable)this.target).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * A bitmap whose allocation size exceeds the strong cache's maximum goes to the weak cache;
     * for example, with a maximum of 1000, a bitmap of 1200 goes to the weak cache. Removing the
     * key from the strong cache first stops getCachedValue from returning an older bitmap stored
     * under the same key.
     */
    @Override
    public void putBitmap(MemoryCache$Key memoryCacheKey, Bitmap bitmap, Map map) {
        BitmapLruCache cache;
        int size = BitmapUtils.allocationSize(bitmap);
        if (size > (cache = (BitmapLruCache)this.delegate).maxSize()) {
            cache.remove(memoryCacheKey);
            ((WeakBitmapCache)this.target).set(memoryCacheKey, bitmap, map, size);
            return;
        }
        cache.put(memoryCacheKey, new CacheValue(bitmap, map, size));
    }

    @Override
    public JSONObject toJsonExtras() {
        return ((AdOverlay)this.target).buildExtrasJson();
    }

    /**
     * Level 40 or above empties the cache, and levels 10 to 19 halve it; for example, a size of
     * 800 at level 15 is trimmed to 400. Levels below 10 and from 20 to 39 leave the cache
     * unchanged.
     */
    @Override
    public void trimMemory(int level) {
        BitmapLruCache cache = (BitmapLruCache)this.delegate;
        if (level >= 40) {
            cache.evictAll();
        } else if (10 <= level && level < 20) {
            int halfSize = cache.size() / 2;
            cache.trimToSize(halfSize);
        }
    }

    /**
     * Passes the binder service reached through delegate to zzc on target. If the remote process
     * has died, the DeadObjectException goes to zzd on target instead of propagating to the
     * caller.
     */
    @Override
    public void sendSnapshot() {
        try {
            ((zzcfw)this.target).zzc((AdBinderService)((com.google.android.gms.internal.ads.b)this.delegate).a.t());
        } catch (DeadObjectException deadObjectException) {
            ((zzcfw)this.target).zzd(deadObjectException);
        }
    }

    /**
     * Follows the same forward-then-check pattern as dispatchFragmentViewCreated, for the resumed
     * event.
     */
    public void dispatchFragmentResumed(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentResumed(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Follows the same forward-then-check pattern for the started event, and also reads the host
     * activity from the manager.
     */
    public void dispatchFragmentStarted(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.FragmentManager fragmentManager;
        FragmentActivity fragmentActivity;
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        fragmentManager = (androidx.fragment.app.FragmentManager)this.target;
        fragmentActivity = fragmentManager.x.b;
        parent = fragmentManager.z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentStarted(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Follows the same forward-then-check pattern for the pre-attached event.
     */
    public void dispatchFragmentPreAttached(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentPreAttached(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Follows the same forward-then-check pattern for the destroyed event.
     */
    public void dispatchFragmentDestroyed(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentDestroyed(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Follows the same forward-then-check pattern for the stopped event.
     */
    public void dispatchFragmentStopped(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentStopped(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Follows the same forward-then-check pattern for the save-state event.
     */
    public void dispatchFragmentSaveState(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentSaveState(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Mirrors postResponse, but carries the throwable in a runnable tagged 2, so the callback
     * learns of the failure on the executor's thread.
     */
    @Override
    public void notifyFailure(HttpCall call, Throwable throwable) {
        ((ExecutorHolder)this.delegate).executor.execute(new MultiTaskRunnable(this, 2, (ResponseCallback)this.target, throwable));
    }

    /**
     * Follows the same forward-then-check pattern for the activity-created event.
     */
    public void dispatchFragmentActivityCreated(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.FragmentManager fragmentManager;
        FragmentActivity fragmentActivity;
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        fragmentManager = (androidx.fragment.app.FragmentManager)this.target;
        fragmentActivity = fragmentManager.x.b;
        parent = fragmentManager.z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentActivityCreated(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Follows the same forward-then-check pattern for the detached event.
     */
    public void dispatchFragmentDetached(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentDetached(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Follows the same forward-then-check pattern for the created event.
     */
    public void dispatchFragmentCreated(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentCreated(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Passes the saved-state bundle on to the parent manager unchanged, then checks the local
     * holder list as the other dispatch methods do.
     */
    public void dispatchFragmentCreatedWithBundle(androidx.fragment.app.Fragment fragment,
                                                  Bundle bundle,
                                                  boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentCreatedWithBundle(fragment, bundle, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Follows the same forward-then-check pattern for the pre-destroy event.
     */
    public void dispatchFragmentPreDestroy(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentPreDestroy(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Follows the same forward-then-check pattern for the post-destroy event.
     */
    public void dispatchFragmentPostDestroy(androidx.fragment.app.Fragment fragment, boolean recursive) {
        androidx.fragment.app.Fragment parent;
        androidx.fragment.app.FragmentManager parentManager;
        Iterator iterator;
        parent = ((androidx.fragment.app.FragmentManager)this.target).z;
        if (parent != null) {
            parentManager = parent.getParentFragmentManager();
            parentManager.p.dispatchFragmentPostDestroy(fragment, true);
        }
        iterator = ((CopyOnWriteArrayList)this.delegate).iterator();
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            RuntimeChecks.unreachable();
        }
    }

    /**
     * Each call gets a new upstream from the factory in target. The prefix array in delegate is
     * wrapped in a ByteArraySource and passed on with its length, so the combined source knows
     * where the prefix ends and the upstream begins.
     */
    @Override
    public UriDataSource createStream() {
        AtomicInteger counter = StreamStats.counter;
        UriDataSource upstream = ((DataSourceFactory)this.target).createStream();
        byte[] prefix = (byte[])this.delegate;
        ByteArraySource source = new ByteArraySource(prefix);
        return new PrefixedDataSource(source, prefix.length, upstream);
    }

    /**
     * Looks up each click key in the overlay's view map in order. The first key with a non-null
     * value triggers a single onClick with the view group held in delegate, and the loop stops
     * there. A null map, or no matching key, does nothing.
     */
    @Override
    public void dispatchClick() {
        KeyList clickKeys = AdOverlayKeys.CLICK_KEYS;
        AdOverlay overlay = (AdOverlay)this.target;
        Map map = overlay.getViewMap();
        if (map != null) {
            int size = clickKeys.size;
            int index = 0;
            while (index < size) {
                Object value = map.get((String)clickKeys.get(index));
                ++index;
                if (value != null) {
                    overlay.onClick((ViewGroup)this.delegate);
                    return;
                }
            }
        }
    }

    /**
     * Sets only kind; flag is ignored, and target and delegate stay null.
     */
    public TaggedDispatcher(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Ignores owner and stores the other three arguments as given.
     */
    public TaggedDispatcher(Object owner, int kind, Object target, Object delegate) {
        this.kind = kind;
        this.target = target;
        this.delegate = delegate;
    }

    public TaggedDispatcher(Object target, Object delegate, int kind) {
        this.kind = kind;
        this.target = target;
        this.delegate = delegate;
    }

    /**
     * The missing flag starts false, so the first createExtractor call tries to load the
     * constructor.
     */
    public TaggedDispatcher(ExtensionLoader loader) {
        kind = 16;
        target = loader;
        delegate = new AtomicBoolean(false);
    }

    public TaggedDispatcher(TsDemuxer demuxer) {
        kind = 18;
        delegate = demuxer;
        // Four bytes is exactly one program table entry, which is the amount parseTable copies in
        // on each pass.
        target = new BitReader(new byte[4], 4);
    }

    public TaggedDispatcher(AdFetcher fetcher, ForwardingCallback callback) {
        kind = 25;
        target = callback;
        // Rejects a null fetcher right away, but the callback is stored without a check.
        Objects.requireNonNull(fetcher);
        delegate = fetcher;
    }

    public TaggedDispatcher(ParamsSender sender) {
        kind = 28;
        delegate = sender;
        // Starts with an empty map that putParam fills and sendParamsIfEnabled reads.
        target = new ConcurrentHashMap<>();
    }

    public TaggedDispatcher(WorkDatabase_Impl database, int kind) {
        this.kind = kind;
        // Kind 13 uses inserter mode 6, and every other kind uses mode 1; both store the database
        // in target for the DAO methods.
        switch (kind) {
            case 13:
                target = database;
                delegate = new EntityInserter(database, 6);
                return;
            default:
                target = database;
                delegate = new EntityInserter(database, 1);
                return;
        }
    }

    public TaggedDispatcher(androidx.fragment.app.FragmentManager fragmentManager) {
        kind = 8;
        target = fragmentManager;
        // The copy-on-write list lets the dispatch methods iterate while other threads add or
        // remove holders.
        delegate = new CopyOnWriteArrayList<>();
    }

    public TaggedDispatcher(String sql, Object[] args) {
        kind = 12;
        target = sql;
        // The argument array may be null, in which case getArgCount reports zero.
        delegate = args;
    }

    /**
     * Takes delegate before target, which is the reverse of the three-argument constructor, so
     * callers must keep the two in the right positions.
     */
    public TaggedDispatcher(int kind, Object delegate, boolean flag, Object target) {
        this.kind = kind;
        this.delegate = delegate;
        this.target = target;
    }

    public TaggedDispatcher(EditText editText) {
        kind = 2;
        target = editText;
        // The helper is built around the same EditText kept in target, which loadEmojiEnabled uses
        // to get its Context.
        delegate = new EmojiHelper(editText);
    }

    public TaggedDispatcher(int maxSize, WeakBitmapCache weakCache) {
        kind = 11;
        target = weakCache;
        // The LRU cache receives this instance, so the cache and its weak fallback in target
        // belong to the same object.
        delegate = new BitmapLruCache(maxSize, this);
    }

    public TaggedDispatcher(ComposableFunction1 factory) {
        kind = 4;
        target = factory;
        // Starts with an empty serializer cache that getOrCreate fills one class at a time.
        delegate = new ConcurrentHashMap<>();
    }
}
