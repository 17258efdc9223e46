/*
 * Resumption point for EmittingCollector.emit: invokeSuspend saves the value it is resumed with in
 * result, then calls emit again with a null value and itself as the continuation.
 */
package unnamed;

public final class EmitContinuation extends SuspendLambda {
    public Object result;
    public int label;
    public final EmittingCollector owner;

    public EmitContinuation(EmittingCollector owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit tells emit() that it is being resumed
        this.label = Integer.MIN_VALUE | this.label;
        return this.owner.emit(null, this);
    }
}
