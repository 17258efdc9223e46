/*
 * Adapts a table grid to a Function of an Integer index: kind 0 returns the grid column at that
 * index, and any other kind inserts a new column there and returns it.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableGridImpl;

public final class GridColumnFunction implements Function {
    public final int kind;
    public final CTTableGridImpl grid;

    public GridColumnFunction(CTTableGridImpl cTTableGridImpl, int i) {
        this.kind = i;
        this.grid = cTTableGridImpl;
    }

    @Override
    public final Object apply(Object source) {
        int i = this.kind;
        CTTableGridImpl cTTableGridImpl = this.grid;
        // A null source makes the unboxing throw NullPointerException.
        int intValue = ((Integer) source).intValue();
        switch (i) {
            case 0:
                return cTTableGridImpl.getGridColArray(intValue);
            default:
                return cTTableGridImpl.insertNewGridCol(intValue);
        }
    }
}
