/*
 * Maps an Integer index to a numFmt element of CTNumFmtsImpl: kind 0 reads the existing element at
 * that index, and any other kind inserts a new element there and returns it.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTNumFmtsImpl;

public final class NumFmtFunction implements Function {
    public final int kind;
    public final CTNumFmtsImpl numFmts;

    public NumFmtFunction(CTNumFmtsImpl numFmts, int kind) {
        this.kind = kind;
        this.numFmts = numFmts;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a non-null Integer, else ClassCastException or
        // NullPointerException.
        int index = ((Integer)obj).intValue();
        switch(this.kind) {
            case 0: {
                return numFmts.getNumFmtArray(index);
            }
            default: {
                return numFmts.insertNewNumFmt(index);
            }
        }
    }
}
