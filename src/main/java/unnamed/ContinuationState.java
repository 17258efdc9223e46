/*
 * Continuation passed to ListFactory.await; each resume stores the result, sets the top bit of
 * state and calls await again with this object.
 */
package unnamed;

/**
 * Continuation state for a suspending call.
 */
public final class ContinuationState extends SuspendLambda {
    public int state;
    public Object result;
    public CoroutineOwner owner;

    public ContinuationState(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        state |= Integer.MIN_VALUE;
        return ListFactory.await(0L, null, this);
    }
}
