/*
 * Wraps a source flow so that collecting it routes every item through an intermediate collector
 * chosen by mode. Modes 0 and 1 wrap the downstream collector in a MappingCollector tagged with
 * that mode, and any other mode uses a FlowCollector with a fresh Accumulator.
 */
package unnamed;

public final class MappingFlow implements CoroutineScopeType {

    public final int mode;
    public final CoroutineScopeType source;

    public MappingFlow(final CoroutineScopeType source, final int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object collect(final SharedFlowOwner c, final Continuation continuation) {
        switch (this.mode) {
            case 0: {
                final Object b = this.source.collect(new MappingCollector(c, 0), continuation);
                // If the source suspended, its marker is returned unchanged so the caller suspends
                // too; any other result means collection finished, reported as the unit value.
                return b == CoroutineSingletons.COROUTINE_SUSPENDED ? b : UnitValue.INSTANCE;
            }
            case 1: {
                final Object b = this.source.collect(new MappingCollector(c, 1), continuation);
                return b == CoroutineSingletons.COROUTINE_SUSPENDED ? b : UnitValue.INSTANCE;
            }
            default: {
                // A new Accumulator is made on every collect call, so state is never shared
                // between separate collections.
                final Accumulator createRoot = new Accumulator(0);
                final Object b = this.source.collect(
                    new FlowCollector(createRoot, c, 1),
                    continuation
                );
                return b == CoroutineSingletons.COROUTINE_SUSPENDED ? b : UnitValue.INSTANCE;
            }
        }
    }
}
