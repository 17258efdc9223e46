/*
 * Adapts a CTNumDataImpl to a Function over Integer indexes; switching_field, fixed at
 * construction, chooses which of its two methods each apply call runs.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTNumDataImpl;

public final class ArrayMapper implements Function {

    public final int switching_field;
    public final CTNumDataImpl parent;

    public ArrayMapper(CTNumDataImpl parent, int i) {
        this.switching_field = i;
        this.parent = parent;
    }

    @Override
    public final Object apply(Object obj) {
        // Mode 0 reads the point at obj, and every other value inserts a new point there.
        switch (switching_field) {
            case 0:
                return parent.getPtArray(((Integer) obj).intValue());
            default:
                return parent.insertNewPt(((Integer) obj).intValue());
        }
    }
}
