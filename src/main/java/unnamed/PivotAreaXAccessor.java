/*
 * Wraps one pivot area reference and an action code in a java.util.function.Function over an
 * Integer index, so its indexed x elements can be read or inserted through one interface.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotAreaReferenceImpl;

public final class PivotAreaXAccessor implements Function {
    public final CTPivotAreaReferenceImpl target;
    public final int selector;

    public PivotAreaXAccessor(CTPivotAreaReferenceImpl ref, int actionCode) {
        selector = actionCode;
        target = ref;
    }

    @Override
    public final Object apply(Object o) {
        int index = (Integer) o;
        // Code 0 reads the element at index; any other code calls insertNewX at that index and
        // returns its result.
        switch (selector) {
            case 0:
                return target.getXArray(index);
            default:
                return target.insertNewX(index);
        }
    }
}
