/*
 * Holds resumable state for a suspended flow collection. Resuming stores the result and calls the
 * flow's collect again with this object.
 */
package unnamed;

import java.io.Serializable;

public final class CollectContinuation extends SuspendLambda {
   public SharedFlowOwner owner;
   public Serializable lastKey;
   public int index;
   public Object result;
   public final FlowSource flow;
   public int label;



   public CollectContinuation(FlowSource flow, Continuation continuation) {
      super(continuation);
      this.flow = flow;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      // Sets the sign bit of label and keeps its lower bits.
      this.label = this.label | Integer.MIN_VALUE;
      return flow.collect(null, this);
   }
}
