/*
 * Collects input and context signals and turns them into asynchronous signal requests.
 * onInputEvent feeds motion events into a shared touch history. collectSignals snapshots that
 * history into the click signal map and then resets it, so each click request carries only events
 * since the previous one. queryInfo, generateViewSignals and collectSignals each fill a fresh
 * builder from factory, differing in request type and attached signals. Each returns the future
 * obtained from the built request's provider. Both touch history methods synchronize on the
 * history object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public final class SignalCollector implements SignalProvider {
    public final SignalConfig config;
    public final ExecutorService executor;
    public final BuilderFactory factory;
    public final SignalMapSource clientInfo;
    public final LazyProvider signalsA;
    public final LazyProvider signalsB;
    public final LazyProvider signalsC;

    public SignalCollector(ExecutorService executor, LazyProvider signalsA, LazyProvider signalsB,
            SignalMapSource clientInfo, LazyProvider signalsC, BuilderFactory factory, SignalConfig config) {
        this.executor = executor;
        this.signalsA = signalsA;
        this.signalsB = signalsB;
        this.clientInfo = clientInfo;
        this.signalsC = signalsC;
        this.factory = factory;
        this.config = config;
    }

    @Override
    public final int getProtocolVersion() {
        return 2;
    }

    @Override
    public final String getVersion() {
        return "1.878096153";
    }

    @Override
    public final void onInputEvent(InputEvent event) {
        if (event instanceof MotionEvent) {
            TouchHistory history = (TouchHistory) this.signalsC.get();
            MotionEvent motionEvent = (MotionEvent) event;
            synchronized (history) {
                // Action 1 is MotionEvent.ACTION_UP. MotionEvent.obtain stores a copy, because the
                // event passed in belongs to the caller and may be recycled after dispatch.
                if (motionEvent.getAction() == 1) {
                    history.lastUp = MotionEvent.obtain(motionEvent);
                }
                history.stats.record(motionEvent);
                // Only the six most recent samples are kept.
                ArrayDeque recent = history.recent;
                // remove takes the oldest sample from the head before the new one is appended at
                // the tail.
                if (recent.size() >= 6) {
                    recent.remove();
                }
                recent.add(new TouchSample(motionEvent));
            }
        }
    }

    @Override
    public final ListenableFuture initialize() {
        return com.google.android.gms.internal.ads.v0.d(new CollectorTask(this, 5), this.executor);
    }

    @Override
    public final ListenableFuture queryInfo(Context context) {
        SignalRequestBuilder builder = (SignalRequestBuilder) this.factory.get();
        builder.context = context;
        builder.signals = this.clientInfo.querySignals();
        SignalRequestInfo requestInfo = ResponseInfo.create();
        // getClass() acts as a null check: a null from ResponseInfo.create() throws
        // NullPointerException before the builder is given it. The same check appears in the other
        // two request methods.
        requestInfo.getClass();
        builder.requestInfo = requestInfo;
        builder.type = SignalType.QUERY;
        return ((com.google.android.gms.internal.ads.x0) ((InstanceProvider) builder.build().provider).get()).a();
    }

    @Override
    public final ListenableFuture generateViewSignals(Context context, View view, Activity activity) {
        SignalRequestBuilder builder = (SignalRequestBuilder) this.factory.get();
        context.getClass();
        builder.context = context;
        builder.view = view;
        builder.activity = activity;
        // The request string is null when the config says to omit it, and an empty string
        // otherwise.
        builder.requestString = true != this.config.omitRequestString() ? "" : null;
        builder.signals = this.clientInfo.viewSignals(context, view);
        SignalRequestInfo requestInfo = ResponseInfo.create();
        requestInfo.getClass();
        builder.requestInfo = requestInfo;
        builder.type = SignalType.VIEW;
        return ((com.google.android.gms.internal.ads.x0) ((InstanceProvider) builder.build().provider).get()).a();
    }

    @Override
    public final ListenableFuture collectSignals(Context context, String requestString, View view) {
        // The map returned by clickSignals is filled in place with the touch history entries
        // below.
        HashMap signals = this.clientInfo.clickSignals();
        TouchHistory history = (TouchHistory) this.signalsC.get();
        synchronized (history) {
            MotionEvent motionEvent = history.lastUp;
            if (motionEvent != null) {
                signals.put("nv", MotionEvent.obtain(motionEvent));
            }
            signals.put("oe", history.stats);
            ArrayDeque arrayDeque = history.recent;
            signals.put("ro", (TouchSample[]) arrayDeque.toArray(new TouchSample[arrayDeque.size()]));
            // Replacing stats and clearing recent restart the history for the next click. The
            // snapshot array and the old stats object stay with this request's map.
            history.stats = new TouchStats();
            arrayDeque.clear();
            MotionEvent motionEvent2 = history.lastUp;
            if (motionEvent2 != null) {
                // The stored up event is recycled after the snapshot; the nv entry holds its own
                // copy.
                motionEvent2.recycle();
                history.lastUp = null;
            }
        }
        SignalRequestBuilder builder = (SignalRequestBuilder) this.factory.get();
        context.getClass();
        builder.context = context;
        builder.view = view;
        builder.activity = null;
        // Unlike the view request, the click request takes the caller's request string as is and
        // sets activity to null.
        builder.requestString = requestString;
        builder.signals = signals;
        builder.type = SignalType.CLICK;
        SignalRequestInfo requestInfo = ResponseInfo.create();
        requestInfo.getClass();
        builder.requestInfo = requestInfo;
        return ((com.google.android.gms.internal.ads.x0) ((InstanceProvider) builder.build().provider).get()).a();
    }
}
