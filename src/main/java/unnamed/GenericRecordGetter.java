/*
 * Defers one of three GenericRecordUtil helper calls until get() runs, passing along the stored
 * supplier, index array and name array, with kind choosing the helper.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.util.GenericRecordUtil;

public final class GenericRecordGetter implements Supplier {
    public final int kind;
    public final Supplier source;
    public final int[] indexes;
    public final String[] names;

    public GenericRecordGetter(Supplier supplier, int[] iArr, String[] strArr, int i) {
        this.kind = i;
        this.source = supplier;
        this.indexes = iArr;
        this.names = strArr;
    }

    @Override
    public final Object get() {
        int n = this.kind;
        int[] nArray = this.indexes;
        String[] stringArray = this.names;
        // kind 0 calls c, kind 1 calls d, and any other value, including negatives, calls a.
        switch (n) {
            case 0:
                return GenericRecordUtil.c(this.source, nArray, stringArray);
            case 1:
                return GenericRecordUtil.d(this.source, nArray, stringArray);
            default:
                return GenericRecordUtil.a(this.source, nArray, stringArray);
        }
    }
}
