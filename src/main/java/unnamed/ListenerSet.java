/*
 * Keeps a set of listeners and delivers queued events to them in order, optionally checking that
 * callers run on playbackThread. queueEvent pairs each event with a snapshot of the current
 * listeners, and flushEvents runs them; a flush started while another is running only appends, so
 * events stay in queue order. When a removal callback is supplied, it is told about a listener
 * leaving through remove or release, and flushing may post message 1 to a handler. The lock guards
 * only the released flag against concurrent add.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSet {
    public final Thread playbackThread;
    public final CopyOnWriteArraySet listeners;
    public final ListenerRemovedCallback callback;
    /**
     * Guards released so add, which has no thread check, cannot insert a listener after release.
     */
    public final Object lock;
    /**
     * Events being drained; the head stays in place while it runs so a nested flush sees the queue
     * non-empty.
     */
    public final ArrayDeque runningEvents;
    public final ArrayDeque pendingEvents;
    public final HandlerWrapper handlerWrapper;
    public final boolean checkThread;
    public boolean released;

    public ListenerSet(CopyOnWriteArraySet listeners, Looper looper, Thread playbackThread, FlowKeys flowKeys, ListenerRemovedCallback callback, boolean checkThread) {
        this.playbackThread = playbackThread;
        this.listeners = listeners;
        this.callback = callback;
        this.lock = new Object();
        this.runningEvents = new ArrayDeque<>();
        this.pendingEvents = new ArrayDeque<>();
        // A handler is built only when looper, flowKeys and callback are all non-null; otherwise
        // handlerWrapper stays null.
        if(looper != null && flowKeys != null && callback != null) {
            this.handlerWrapper = flowKeys.createHandler(looper, new ListenerSetCallback(this, 0));
        }
        else this.handlerWrapper = null;
        this.checkThread = checkThread;
    }

    public final void add(Object listener) {
        // A null listener throws NullPointerException here, before the lock is taken.
        listener.getClass();
        synchronized(this.lock) {
            // After release, additions are dropped.
            if(this.released)  return;
            this.listeners.add(new ListenerHolder(listener));
        }
    }

    public final void remove(Object listener) {
        // With checkThread set, passes whether the caller is playbackThread to
        // AdErrorFactory.ensureThread.
        if(this.checkThread)  {
            AdErrorFactory.ensureThread(Thread.currentThread() == this.playbackThread);
        }
        // Iterating a CopyOnWriteArraySet walks a snapshot, so removing inside the loop is
        // allowed; every holder whose listener equals the argument is removed, not just the first.
        for(ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) this.listeners) {
            if(holder.listener.equals(listener)) {
                holder.removed = true;
                // needsNotify makes the removal callback fire at most once per holder.
                if(this.callback != null && holder.needsNotify) {
                    holder.needsNotify = false;
                    this.callback.onListenerRemoved(holder.listener, holder.flags.toFlags());
                }
                this.listeners.remove(holder);
            }
        }
    }

    public final void queueEvent(int eventFlag, ResultCallback2 event) {
        if(this.checkThread) {
            AdErrorFactory.ensureThread(Thread.currentThread() == this.playbackThread);
        }
        // Copying the set fixes the recipients now: listeners added or removed before the flush do
        // not change who receives this event.
        CopyOnWriteArraySet arrayListener = new CopyOnWriteArraySet<>(this.listeners);
        NotifySessionTask notifyTask = new NotifySessionTask(arrayListener, eventFlag, event);
        this.pendingEvents.add(notifyTask);
    }

    public final void flushEvents() {
        if(this.checkThread) {
            AdErrorFactory.ensureThread(Thread.currentThread() == this.playbackThread);
        }
        if(!this.pendingEvents.isEmpty()) {
            if(this.callback != null) {
                HandlerWrapper handlerWrapper = this.handlerWrapper;
                handlerWrapper.getClass();
                Handler handler = handlerWrapper.handler;
                // Posts message 1 to the front of the handler queue only if none is pending, so
                // repeated flushes do not stack messages.
                if(!handler.hasMessages(1)) {
                    MessageHolder msgHolder = HandlerWrapper.obtain();
                    Message message = handler.obtainMessage(1);
                    msgHolder.message = message;
                    message.getClass();
                    handler.sendMessageAtFrontOfQueue(message);
                    msgHolder.message = null;
                    HandlerWrapper.recycle(msgHolder);
                }
            }
            boolean wasEmpty = this.runningEvents.isEmpty();
            this.runningEvents.addAll(this.pendingEvents);
            this.pendingEvents.clear();
            // Only the outermost flush drains the queue; nested flushes just enqueue.
            if(wasEmpty) {
                while(!this.runningEvents.isEmpty()) {
                    // Peek, run, then remove: keeping the running event at the head makes a flush
                    // called from inside it append instead of draining again.
                    Runnable next = (Runnable)this.runningEvents.peekFirst();
                    next.run();
                    this.runningEvents.removeFirst();
                }
            }
        }
    }

    public final void release() {
        if(this.checkThread) {
            AdErrorFactory.ensureThread(Thread.currentThread() == this.playbackThread);
        }
        synchronized(this.lock) {
            // Set before notifying so concurrent add calls are refused from this point.
            this.released = true;
        }
        for(ListenerHolder holder : (CopyOnWriteArraySet<ListenerHolder>) this.listeners) {
            holder.removed = true;
            if(this.callback != null && holder.needsNotify) {
                holder.needsNotify = false;
                this.callback.onListenerRemoved(holder.listener, holder.flags.toFlags());
            }
        }
        this.listeners.clear();
    }

    public ListenerSet(Thread playbackThread) {
        // Plain variant: no looper, factory or callback, hence no handler and no removal notices,
        // with thread checks on.
        this(new CopyOnWriteArraySet(), null, playbackThread, null, null, true);
    }
}
