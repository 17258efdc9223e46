/*
 * A BaseWrapper around the given component, adding no behavior of its own.
 */
package unnamed;

public final class WrapperHandler extends BaseWrapper {
    public WrapperHandler(WrappedComponent wrapped) {
        super(wrapped);
    }
}
