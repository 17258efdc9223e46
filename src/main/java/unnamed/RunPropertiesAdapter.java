/*
 * Function mapping an Integer index to an element accessor on a CTParaRPrImpl, chosen by kind.
 * Nine kinds read an existing element (Em, Strike, RFonts, Spacing, Vanish, VertAlign, SnapToGrid,
 * SpecVanish, Shd), and nine insert a new element at that index. The pairs are not all adjacent:
 * reading Em is kind 0, but inserting Em is kind 9. The index is unboxed, so a null argument
 * throws NullPointerException.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

public final class RunPropertiesAdapter implements Function {
    public final int kind;
    public final CTParaRPrImpl target;

    public RunPropertiesAdapter(CTParaRPrImpl impl, int i) {
        this.kind = i;
        this.target = impl;
    }

    @Override
    public final Object apply(Object object) {
        int kind = this.kind;
        CTParaRPrImpl target = this.target;
        int intValue = (Integer) object;

        // Kinds above 16, and negative kinds, fall to the default branch and insert a new Shd
        // element.
        switch (kind) {
            case 0:
                return target.getEmArray(intValue);
            case 1:
                return target.getStrikeArray(intValue);
            case 2:
                return target.insertNewStrike(intValue);
            case 3:
                return target.getRFontsArray(intValue);
            case 4:
                return target.insertNewRFonts(intValue);
            case 5:
                return target.getSpacingArray(intValue);
            case 6:
                return target.insertNewSpacing(intValue);
            case 7:
                return target.getVanishArray(intValue);
            case 8:
                return target.insertNewVanish(intValue);
            case 9:
                return target.insertNewEm(intValue);
            case 10:
                return target.getVertAlignArray(intValue);
            case 11:
                return target.insertNewVertAlign(intValue);
            case 12:
                return target.getSnapToGridArray(intValue);
            case 13:
                return target.insertNewSnapToGrid(intValue);
            case 14:
                return target.getSpecVanishArray(intValue);
            case 15:
                return target.insertNewSpecVanish(intValue);
            case 16:
                return target.getShdArray(intValue);
            default:
                return target.insertNewShd(intValue);
        }
    }
}
