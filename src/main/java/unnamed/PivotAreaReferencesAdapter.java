/*
 * Function that takes an Integer index and either reads the reference at that index (kind 0) or
 * inserts a new reference there (any other kind). The index is unboxed, so a null argument throws
 * NullPointerException.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPivotAreaReferencesImpl;

public final class PivotAreaReferencesAdapter implements Function {
    public final int kind;
    public final CTPivotAreaReferencesImpl target;

    public PivotAreaReferencesAdapter(CTPivotAreaReferencesImpl object, int i) {
        this.kind = i;
        this.target = object;
    }

    @Override
    public final Object apply(Object object) {
        int kind = this.kind;
        CTPivotAreaReferencesImpl target = this.target;
        int intValue = (Integer) object;

        switch (kind) {
            case 0:
                return target.getReferenceArray(intValue);
            default:
                return target.insertNewReference(intValue);
        }
    }
}
