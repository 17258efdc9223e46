/*
 * Implements a two-argument suspend lambda in two variants chosen by caseId. Variant 0 runs to
 * completion and yields the unit value, while variant 1 yields the SuspendResultHolder singleton.
 * invoke builds a fresh instance through create and runs that instance's invokeSuspend, passing
 * the unit value as the resumed result.
 */
package unnamed;

/**
 * Suspend lambda with two variants selected by {@code caseId}.
 */
public final class CoroutineDispatchJob extends EncodingStrategy implements TwoArgLambda {
    public final int caseId;

    public CoroutineDispatchJob(int i, int i2, Continuation continuation) {
        super(i, continuation);
        this.caseId = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseId;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                ((CoroutineDispatchJob) create((CoroutineScopeType) obj, (Continuation) obj2)).invokeSuspend(unitValue);
                return unitValue;
            default:
                // Variant 1 returns whatever invokeSuspend returns, while variant 0 discards that
                // result and returns unit itself.
                return ((CoroutineDispatchJob) create((SuspendResultHolder) obj, (Continuation) obj2)).invokeSuspend(unitValue);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.caseId) {
            case 0:
                Slots.throwOnFailure(obj);
                return UnitValue.INSTANCE;
            default:
                Slots.throwOnFailure(obj);
                SuspendResultHolder suspendResultHolder = SuspendResultHolder.getInstance();
                // Throws NullPointerException if getInstance returned null, so a null holder is
                // never returned.
                suspendResultHolder.getClass();
                return suspendResultHolder;
        }
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.caseId) {
            case 0:
                // The receiver argument is ignored. The new instance keeps this caseId and always
                // passes 2 to the superclass.
                return new CoroutineDispatchJob(2, 0, continuation);
            default:
                return new CoroutineDispatchJob(2, 1, continuation);
        }
    }
}
