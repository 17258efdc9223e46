/*
 * Supplies, on each get call, the current number of one kind of child element in a VML line
 * element represented by CTLineImpl. The kind chosen at construction picks which sizeOf method is
 * called, so one class serves many suppliers. Sizes are read live on every call, never cached, and
 * come back boxed as Integer.
 */
package unnamed;

import com.microsoft.schemas.vml.impl.CTLineImpl;

import java.util.function.Supplier;

public final class LineArraySizeSupplier implements Supplier {
    /**
     * Selector fixed per instance: 0 to 21 map to the cases below; any other value, negative or
     * above 21, counts borderright elements.
     */
    public final int kind;
    public final CTLineImpl line;

    public LineArraySizeSupplier(CTLineImpl line, int kind) {
        this.kind = kind;
        this.line = line;
    }

    @Override
    public final Object get() {
        int size;
        switch (this.kind) {
            case 0:
                size = this.line.sizeOfTextdataArray();
                return size;
            case 1:
                size = this.line.sizeOfSignaturelineArray();
                return size;
            case 2:
                size = this.line.sizeOfCalloutArray();
                return size;
            case 3:
                size = this.line.sizeOfWrapArray();
                return size;
            case 4:
                size = this.line.sizeOfHandlesArray();
                return size;
            case 5:
                size = this.line.sizeOfSkewArray();
                return size;
            case 6:
                size = this.line.sizeOfFormulasArray();
                return size;
            case 7:
                size = this.line.sizeOfBordertopArray();
                return size;
            case 8:
                size = this.line.sizeOfStrokeArray();
                return size;
            case 9:
                size = this.line.sizeOfClippathArray();
                return size;
            case 10:
                size = this.line.sizeOfImagedataArray();
                return size;
            case 11:
                size = this.line.sizeOfShadowArray();
                return size;
            case 12:
                size = this.line.sizeOfExtrusionArray();
                return size;
            case 13:
                size = this.line.sizeOfBorderleftArray();
                return size;
            case 14:
                size = this.line.sizeOfClientDataArray();
                return size;
            case 15:
                size = this.line.sizeOfBorderbottomArray();
                return size;
            case 16:
                size = this.line.sizeOfFillArray();
                return size;
            case 17:
                size = this.line.sizeOfTextpathArray();
                return size;
            case 18:
                size = this.line.sizeOfPathArray();
                return size;
            case 19:
                size = this.line.sizeOfTextboxArray();
                return size;
            case 20:
                size = this.line.sizeOfLockArray();
                return size;
            case 21:
                size = this.line.sizeOfAnchorlockArray();
                return size;
            default:
                // Fallback for every kind outside 0 to 21, so an unexpected kind reports the
                // borderright count rather than failing.
                size = this.line.sizeOfBorderrightArray();
                return size;
        }
    }
}
