/*
 * Declares the atomic operations on AbstractResolvableFuture that concrete subclasses must supply:
 * three compare-and-set calls that report whether the swap happened, and two lazy writes onto
 * objects of type d.
 */
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

public abstract class AbstractFutureHelper {
   public abstract boolean casListeners(final AbstractResolvableFuture future, final ResolvableFutureListener expect, final ResolvableFutureListener update);

   public abstract boolean casValue(final AbstractResolvableFuture future, final Object expect, final Object update);

   public abstract boolean casWaiters(final AbstractResolvableFuture future, final androidx.concurrent.futures.d expect, final androidx.concurrent.futures.d update);

   public abstract void lazySetNext(final androidx.concurrent.futures.d resolver, final androidx.concurrent.futures.d next);

   public abstract void lazySetThread(final androidx.concurrent.futures.d resolver, final Thread newValue);
}
