/*
 * Linked-list node pairing a task with the executor to run it on. EMPTY holds nulls, and next
 * stays mutable for chaining.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorNode {
   public static final ExecutorNode EMPTY = new ExecutorNode();
   public final Executor executor;
   public ExecutorNode next;
   public final Runnable runnable;

   public ExecutorNode() {
      this.runnable = null;
      this.executor = null;
   }

   public ExecutorNode(Runnable runnable, Executor executor) {
      this.runnable = runnable;
      this.executor = executor;
   }
}
