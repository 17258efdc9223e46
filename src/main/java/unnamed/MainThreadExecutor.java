/*
 * Executor that posts each runnable to an Android Handler, which by default is bound to the main
 * looper. Mode 1, set only by the Handler-only constructor, rejects a null runnable and a null
 * handler. In that mode, a post the handler refuses becomes a RejectedExecutionException. Every
 * other mode posts and ignores the result of post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {
    public final int mode;
    public final Handler handler;

    public MainThreadExecutor() {
        this.mode = 0;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Handler handler = this.handler;
                handler.post(runnable);
                return;
            case 1:
                if (runnable == null) {
                    throw new NullPointerException();
                }
                // Handler.post returns false when its looper is exiting, so the runnable would
                // never run.
                if (!this.handler.post(runnable)) {
                    throw new RejectedExecutionException(this.handler + " is shutting down");
                }
                return;
            case 2:
                this.handler.post(runnable);
                return;
            case 3:
                this.handler.post(runnable);
                return;
            case 4:
                this.handler.post(runnable);
                return;
            default:
                this.handler.post(runnable);
                return;
        }
    }

    /**
     * Sets mode 4, which posts without checking the result.
     */
    public MainThreadExecutor(CallbackAction action, Handler handler) {
        this.mode = 4;
        this.handler = handler;
    }

    public MainThreadExecutor(int mode, Handler handler) {
        this.mode = mode;
        this.handler = handler;
    }

    public MainThreadExecutor(Handler handler) {
        this.mode = 1;
        if (handler == null) {
            throw new NullPointerException();
        }
        this.handler = handler;
    }
}
