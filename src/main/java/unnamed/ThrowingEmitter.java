/*
 * Flow collector that records each value in a shared ValueHolder and then throws a
 * FlowAbortException carrying itself. emit therefore never returns normally, and collection stops
 * at the first value.
 */
package unnamed;

public final class ThrowingEmitter implements SharedFlowOwner {
    public final int caseIndex;
    public final ValueHolder holder;

    public ThrowingEmitter(ValueHolder holder, int i) {
        this.caseIndex = i;
        this.holder = holder;
    }

    // Stores the emitted value and aborts the collection.
    @Override
    public final Object emit(Object value, Continuation continuation) {
        int i = this.caseIndex;
        ValueHolder holder = this.holder;
        switch (i) {
            case 0:
                holder.value = value;
                throw new FlowAbortException(this);
            default:
                holder.value = value;
                throw new FlowAbortException(this);
        }
    }
}
