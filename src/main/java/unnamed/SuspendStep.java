/*
 * Continuation for one suspended step of SuspendDelegate: on resume it records the result and
 * re-enters resumeStep with itself.
 */
package unnamed;

public final class SuspendStep extends SuspendLambda {
    public int label;
    public Object result;
    public final SuspendDelegate delegate;
    public SuspendDelegate owner;

    public SuspendStep(SuspendDelegate suspendDelegate, Continuation continuation) {
        super(continuation);
        this.delegate = suspendDelegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks this object as resumed before control goes back to
        // resumeStep.
        this.label |= 0x80000000;
        return SuspendDelegate.resumeStep(this.delegate, null, this);
    }
}
