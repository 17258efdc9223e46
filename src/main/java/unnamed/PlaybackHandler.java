/*
 * Handles messages in one of two modes fixed by the constructor. Mode 0 passes dialog button
 * clicks to a listener and dismisses dialogs. Mode 1 runs codec calls for a BufferEnqueuer on this
 * handler's looper thread and records the first failure in pendingError instead of throwing it.
 * Used buffer parameter objects go back to a shared pool.
 */
package unnamed;

import android.content.DialogInterface;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Depending on its mode, either dispatches dialog button messages or queues codec input buffers.
 */
public final class PlaybackHandler extends Handler {

    public final int mode;
    /**
     * In mode 0 this holds a WeakReference to the dialog; in mode 1 it holds the BufferEnqueuer.
     */
    public Object target;

    public PlaybackHandler(BufferEnqueuer enqueuer, Looper looper) {
        super(looper);
        mode = 1;
        this.target = enqueuer;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (mode) {
            case 0: {
                int what = msg.what;
                // -3, -2 and -1 are the platform's DialogInterface button ids, and the matched id
                // is passed on as the clicked button.
                if (what == -3 || what == -2 || what == -1) {
                    ((DialogInterface.OnClickListener) msg.obj)
                            .onClick((DialogInterface) ((WeakReference) this.target).get(), msg.what);
                } else if (what == 1) {
                    ((DialogInterface) msg.obj).dismiss();
                }
                return;
            }
            default: {
                BufferEnqueuer enqueuer = (BufferEnqueuer) this.target;
                // Throws NullPointerException at once if target is null.
                enqueuer.getClass();
                // Stays null except in the two queue cases, so only their parameter objects are
                // pooled.
                InputBufferParams params = null;
                switch (msg.what) {
                    case 1: {
                        params = (InputBufferParams) msg.obj;
                        int index = params.index;
                        int size = params.size;
                        long presentationTimeUs = params.presentationTimeUs;
                        int flags = params.flags;
                        try {
                            enqueuer.codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
                        } catch (RuntimeException e) {
                            // compareAndSet keeps the first error; later failures are dropped
                            // while one is pending.
                            enqueuer.pendingError.compareAndSet(null, e);
                        }
                        break;
                    }
                    case 2: {
                        InputBufferParams secureParams = (InputBufferParams) msg.obj;
                        int index = secureParams.index;
                        MediaCodec.CryptoInfo cryptoInfo = secureParams.cryptoInfo;
                        long presentationTimeUs = secureParams.presentationTimeUs;
                        int flags = secureParams.flags;
                        try {
                            // The lock is static, so secure queue calls from all enqueuers run one
                            // at a time.
                            synchronized (BufferEnqueuer.secureLock) {

                                enqueuer.codec.queueSecureInputBuffer(index, 0, cryptoInfo, presentationTimeUs, flags);
                            }
                        } catch (RuntimeException e2) {
                            enqueuer.pendingError.compareAndSet(null, e2);
                        }
                        params = secureParams;
                        break;
                    }
                    case 3:
                        // Messages posted without delay run in posting order, so the condition
                        // opens only after every earlier such message has been handled.
                        enqueuer.condition.open();
                        break;
                    case 4:
                        try {
                            enqueuer.codec.setParameters((Bundle) msg.obj);
                        } catch (RuntimeException e3) {
                            enqueuer.pendingError.compareAndSet(null, e3);
                        }
                        break;
                    default:
                        AtomicReference pendingError = enqueuer.pendingError;
                        // An unknown what is kept as an IllegalStateException whose message is the
                        // number; for example, what 7 gives "7".
                        pendingError.compareAndSet(null, new IllegalStateException(String.valueOf(msg.what)));
                        break;
                }
                // Parameters are pooled even when the queue call failed, because that failure is
                // only recorded.
                if (params != null) {
                    ArrayDeque arrayDeque = BufferEnqueuer.paramsPool;
                    synchronized (arrayDeque) {
                        arrayDeque.add(params);
                    }
                }
                return;
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's looper.
     */
    public PlaybackHandler() {
        super();
        mode = 0;
    }
}
