/*
 * Maps an integer index to one call on a single CTSchemeColorImpl, where the opcode fixed at
 * construction chooses the call. The getXArray calls return the existing child element at that
 * index, and the insertNewX calls create a child at that position, in the XMLBeans style that the
 * schema types use. Each opcode pairs one property with either a read or an insert. For example, a
 * lum read is 0 and a lum insert is 25.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSchemeColorImpl;

public final class SchemeColorFunction implements Function {
    /**
     * Opcodes 0 to 28 select a named call, and any other value, such as 29 or -3, reaches the
     * default.
     */
    public final int opcode;
    public final CTSchemeColorImpl schemeColor;

    /**
     * The color is taken first and the opcode second, which is the reverse of the field order.
     */
    public SchemeColorFunction(CTSchemeColorImpl schemeColor, int opcode) {
        this.opcode = opcode;
        this.schemeColor = schemeColor;
    }

    @Override
    public final Object apply(Object value) {
        int opcode = this.opcode;
        CTSchemeColorImpl schemeColor = this.schemeColor;
        // The input must be a boxed Integer; null throws a NullPointerException when it is
        // unboxed. As a worked case, opcode 3 with input 2 returns getAlphaModArray(2).
        int index = ((Integer) value).intValue();
        switch (opcode) {
            case 0:
                return schemeColor.getLumArray(index);
            case 1:
                return schemeColor.getHueOffArray(index);
            case 2:
                return schemeColor.insertNewHueOff(index);
            case 3:
                return schemeColor.getAlphaModArray(index);
            case 4:
                return schemeColor.insertNewAlphaMod(index);
            case 5:
                return schemeColor.getRedOffArray(index);
            case 6:
                return schemeColor.getSatArray(index);
            case 7:
                return schemeColor.insertNewSat(index);
            case 8:
                return schemeColor.getAlphaOffArray(index);
            case 9:
                return schemeColor.insertNewAlphaOff(index);
            case 10:
                return schemeColor.getGammaArray(index);
            case 11:
                return schemeColor.insertNewGamma(index);
            case 12:
                return schemeColor.getRedModArray(index);
            case 13:
                return schemeColor.insertNewRedMod(index);
            case 14:
                return schemeColor.insertNewRedOff(index);
            case 15:
                return schemeColor.getBlueModArray(index);
            case 16:
                return schemeColor.insertNewBlueMod(index);
            case 17:
                return schemeColor.getShadeArray(index);
            case 18:
                return schemeColor.insertNewShade(index);
            case 19:
                return schemeColor.getInvGammaArray(index);
            case 20:
                return schemeColor.insertNewInvGamma(index);
            case 21:
                return schemeColor.getBlueArray(index);
            case 22:
                return schemeColor.insertNewBlue(index);
            case 23:
                return schemeColor.getAlphaArray(index);
            case 24:
                return schemeColor.insertNewAlpha(index);
            case 25:
                return schemeColor.insertNewLum(index);
            case 26:
                return schemeColor.getBlueOffArray(index);
            case 27:
                return schemeColor.insertNewBlueOff(index);
            case 28:
                return schemeColor.getSatModArray(index);
            default:
                // Any opcode outside 0 to 28 ends here, so opcode 40 with input 0 inserts a new
                // satMod element at position 0.
                return schemeColor.insertNewSatMod(index);
        }
    }
}
