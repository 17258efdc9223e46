/*
 * Wraps the next continuation so that the owner's context, written through
 * ContextHolder.CONTEXT_UPDATER, is set to contextValue before a result is forwarded, and after a
 * compareAndSet only when it succeeds.
 */
package unnamed;

public final class ContextRestoringContinuation implements ResultSink {
   public final ContextHolder owner;
   public final ContextRestoringContinuation next;
   public final Object contextValue;

   public ContextRestoringContinuation(ContextHolder owner, ContextRestoringContinuation next, Object contextValue) {
      this.owner = owner;
      this.next = next;
      this.contextValue = contextValue;
   }

   public final void resumeWith(Object result) {
      ContextHolder.CONTEXT_UPDATER.set(this.owner, this.contextValue);
      this.next.resumeWith(result);
   }

   /**
    * Events pass straight through with no change to the context.
    */
   @Override
   public final void forwardEvent(Event event, int requestedAmount) {
      this.next.forwardEvent(event, requestedAmount);
   }

   /**
    * A failed compareAndSet leaves the owner's context untouched and returns false.
    */
   public final boolean compareAndSet(Object current, Object update) {
      boolean success = this.next.compareAndSet(current, update);
      if (success) {
         ContextHolder.CONTEXT_UPDATER.set(this.owner, this.contextValue);
      }

      return success;
   }
}
