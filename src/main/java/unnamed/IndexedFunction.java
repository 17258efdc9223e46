/*
 * IntFunction whose apply passes its int argument to one of five static library methods and
 * returns that method's result. The method is picked by the switching_field value fixed at
 * construction.
 */
package unnamed;

import java.util.function.IntFunction;

import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.poi.hssf.record.SelectionRecord;
import org.apache.xmlbeans.impl.schema.StscComplexTypeResolver;
import org.apache.xmlbeans.impl.schema.StscResolver;
import org.apache.xmlbeans.impl.schema.StscSimpleTypeResolver;

public final class IndexedFunction implements IntFunction {
    public final int switching_field;

    public IndexedFunction(int value) {
        this.switching_field = value;
    }

    @Override // java.util.function.IntFunction
    public final Object apply(int i) {
        switch (this.switching_field) {
            case 0:
                return SelectionRecord.b(i);
            case 1:
                return SevenZFile.j(i);
            case 2:
                return StscComplexTypeResolver.a(i);
            case 3:
                return StscResolver.a(i);
            // Any value other than 0 to 3, negatives included, falls through to the
            // StscSimpleTypeResolver call.
            default:
                return StscSimpleTypeResolver.a(i);
        }
    }
}
