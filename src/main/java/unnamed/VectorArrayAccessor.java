/*
 * Turns an Integer index into one operation on an XMLBeans-generated CTVectorImpl, with the
 * operation fixed at construction by accessorId. Under the XMLBeans naming pattern, get…Array
 * returns the Java value at the index, xget…Array returns the XML-typed element, and insertNew…
 * inserts a new element at the index and returns it. Some ids therefore only read the vector and
 * others change it.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.officeDocument.x2006.docPropsVTypes.impl.CTVectorImpl;

public final class VectorArrayAccessor implements Function {
    public final int accessorId;
    public final CTVectorImpl vector;

    public VectorArrayAccessor(CTVectorImpl vector, int accessorId) {
        this.accessorId = accessorId;
        this.vector = vector;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.accessorId;
        CTVectorImpl vector = this.vector;
        // The argument must be an Integer; null throws NullPointerException and other types throw
        // ClassCastException.
        int intValue = ((Integer) obj).intValue();
        // Ids 0 to 27 each pick one listed call; 28 and any other value, negatives included, fall
        // to insertNewBstr.
        switch (i) {
            case 0:
                return vector.insertNewI1(intValue);
            case 1:
                return vector.xgetFiletimeArray(intValue);
            case 2:
                return vector.insertNewFiletime(intValue);
            case 3:
                return vector.xgetLpstrArray(intValue);
            case 4:
                return vector.insertNewLpwstr(intValue);
            case 5:
                return vector.insertNewLpstr(intValue);
            case 6:
                // Primitive getters are boxed, so ids 6, 18, 20, 21 and 26 return a Double, Long,
                // Byte, Integer and Short.
                return Double.valueOf(vector.getR8Array(intValue));
            case 7:
                return vector.xgetI4Array(intValue);
            case 8:
                return vector.insertNewI4(intValue);
            case 9:
                return vector.getUi8Array(intValue);
            case 10:
                return vector.xgetErrorArray(intValue);
            case 11:
                return vector.insertNewError(intValue);
            case 12:
                return vector.xgetUi8Array(intValue);
            case 13:
                return vector.insertNewUi8(intValue);
            case 14:
                return vector.xgetR8Array(intValue);
            case 15:
                return vector.insertNewR8(intValue);
            case 16:
                return vector.getVariantArray(intValue);
            case 17:
                return vector.insertNewVariant(intValue);
            case 18:
                return Long.valueOf(vector.getI8Array(intValue));
            case 19:
                return vector.xgetUi4Array(intValue);
            case 20:
                return Byte.valueOf(vector.getI1Array(intValue));
            case 21:
                return Integer.valueOf(vector.getI4Array(intValue));
            case 22:
                return vector.xgetR4Array(intValue);
            case 23:
                return vector.insertNewR4(intValue);
            case 24:
                return vector.getCyArray(intValue);
            case 25:
                return vector.insertNewUi4(intValue);
            case 26:
                return Short.valueOf(vector.getUi1Array(intValue));
            case 27:
                return vector.xgetBstrArray(intValue);
            default:
                return vector.insertNewBstr(intValue);
        }
    }
}
