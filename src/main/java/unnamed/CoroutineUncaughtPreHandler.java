/*
 * Handles uncaught coroutine exceptions. Below API 28 it passes the exception to the pre-handler
 * that Thread exposes through reflection; on 28 and above it does nothing. The reflective lookup
 * runs once, and its result, a Method or null, is cached in _preHandler.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineUncaughtPreHandler extends ContextElementBase implements CoroutineExceptionHandler {
    /**
     * Holding this object means the lookup hasn't run yet. Afterward the field holds the Method or
     * null, so a failed lookup is not retried; volatile lets other threads see the cached result.
     */
    private volatile Object _preHandler = this;

    public CoroutineUncaughtPreHandler() {
        super(HandlerKey.INSTANCE);
    }

    @Override
    public final void handleException(ExecutionContext context, Throwable th) {
        try {
            Method declaredMethod;
            if (Build.VERSION.SDK_INT < 28) {
                Object obj = this._preHandler;
                if (obj instanceof Method) {
                    declaredMethod = (Method) obj;
                } else if (obj != this) {
                    declaredMethod = null;
                } else {
                    try {
                        declaredMethod = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                        // Only a public static method is kept, because it is invoked below with a
                        // null receiver.
                        if (!Modifier.isPublic(declaredMethod.getModifiers()) || !Modifier.isStatic(declaredMethod.getModifiers())) {
                            declaredMethod = null;
                        }
                    } catch (Throwable unused) {
                        declaredMethod = null;
                    }
                    this._preHandler = declaredMethod;
                }
                Object objInvoke = (declaredMethod == null || (objInvoke = declaredMethod.invoke(null, new Object[0])) == null) ? null : objInvoke;
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = objInvoke instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) objInvoke : null;
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), th);
                }
            }
        } catch (Throwable thrown) {
            // Reflection failures, or anything the pre-handler throws, propagate unchanged;
            // checked exceptions pass through without being declared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
