/*
 * Implements WorkFutureAtomicHelper's atomic primitives with five caller-supplied
 * AtomicReferenceFieldUpdater instances, one per field touched. The three cas methods retry
 * compareAndSet while the field still holds the expected value, and return false only after
 * reading a different value. The two lazySet methods perform ordered writes without a full fence.
 */
package unnamed;

import androidx.work.impl.utils.futures.AbstractFuture;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class FutureHelperFieldUpdaters extends WorkFutureAtomicHelper {
   /**
    * Each updater must target the matching class and field. If the object passed to an updater is
    * not an instance of its class, the call throws ClassCastException at run time.
    */
   public final AtomicReferenceFieldUpdater waiterThreadUpdater;
   public final AtomicReferenceFieldUpdater waiterNextUpdater;
   public final AtomicReferenceFieldUpdater waitersUpdater;
   public final AtomicReferenceFieldUpdater listenersUpdater;
   public final AtomicReferenceFieldUpdater valueUpdater;

   public FutureHelperFieldUpdaters(AtomicReferenceFieldUpdater waiterThreadUpdater, AtomicReferenceFieldUpdater waiterNextUpdater, AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
      this.waiterThreadUpdater = waiterThreadUpdater;
      this.waiterNextUpdater = waiterNextUpdater;
      this.waitersUpdater = waitersUpdater;
      this.listenersUpdater = listenersUpdater;
      this.valueUpdater = valueUpdater;
   }

   @Override
   public final boolean casListeners(final AbstractFuture abstractFuture, final WorkFutureListener expect, final WorkFutureListener update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.listenersUpdater;
         // Example: with expect null and the field null, the swap succeeds and returns true. If
         // the field holds listener X instead, the swap fails, get returns X, which is not expect,
         // and the loop ends with false.
         if (updater.compareAndSet(abstractFuture, expect, update)) {
            return true;
         }
      } while (updater.get(abstractFuture) == expect);

      return false;
   }

   @Override
   public final boolean casValue(final AbstractFuture abstractFuture, final Object expect, final Object update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.valueUpdater;
         if (updater.compareAndSet(abstractFuture, expect, update)) {
            return true;
         }
      } while (updater.get(abstractFuture) == expect);

      return false;
   }

   @Override
   public final boolean casWaiters(final AbstractFuture abstractFuture, final androidx.work.impl.utils.futures.d expect, final androidx.work.impl.utils.futures.d update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.waitersUpdater;
         // The same retry rule applies here. A failed swap is retried only while a fresh read
         // still equals expect.
         if (updater.compareAndSet(abstractFuture, expect, update)) {
            return true;
         }
      } while (updater.get(abstractFuture) == expect);

      return false;
   }

   @Override
   public final void lazySetNext(final androidx.work.impl.utils.futures.d waiter, final androidx.work.impl.utils.futures.d next) {
      // lazySet writes without a full memory fence. Other threads may see the new link only after
      // a later synchronizing action.
      this.waiterNextUpdater.lazySet(waiter, next);
   }

   @Override
   public final void lazySetThread(final androidx.work.impl.utils.futures.d waiter, final Thread newValue) {
      this.waiterThreadUpdater.lazySet(waiter, newValue);
   }
}
