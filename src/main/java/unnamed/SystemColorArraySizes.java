/*
 * Supplies the current size of one child-element array of a CTSystemColorImpl, chosen by the type
 * code fixed at construction. Every get call reads the live count from the color object, so the
 * result follows later additions or removals. The result is boxed as an Integer, as an untyped
 * Supplier needs.
 */
package unnamed;

import java.util.function.Supplier;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTSystemColorImpl;

public final class SystemColorArraySizes implements Supplier {
    /**
     * Codes 0 to 26 each pick a distinct array, and any other code falls to the hue-offset array.
     */
    public final int type;
    /**
     * Kept by reference, so counts reflect its state when get runs.
     */
    public final CTSystemColorImpl colorImpl;

    public SystemColorArraySizes(CTSystemColorImpl cTSystemColorImpl, int i) {
        this.type = i;
        this.colorImpl = cTSystemColorImpl;
    }

    @Override
    public final Object get() {
        int i = this.type;
        CTSystemColorImpl cTSystemColorImpl = this.colorImpl;
        // The codes follow no alphabetical or grouped order, for example 2 for blue and 20 for
        // red. Each code must be matched against this switch before it is changed or reused.
        switch (i) {
            case 0:
                return Integer.valueOf(cTSystemColorImpl.sizeOfHueArray());
            case 1:
                return Integer.valueOf(cTSystemColorImpl.sizeOfSatModArray());
            case 2:
                return Integer.valueOf(cTSystemColorImpl.sizeOfBlueArray());
            case 3:
                return Integer.valueOf(cTSystemColorImpl.sizeOfSatArray());
            case 4:
                return Integer.valueOf(cTSystemColorImpl.sizeOfLumArray());
            case 5:
                return Integer.valueOf(cTSystemColorImpl.sizeOfLumOffArray());
            case 6:
                return Integer.valueOf(cTSystemColorImpl.sizeOfGrayArray());
            case 7:
                return Integer.valueOf(cTSystemColorImpl.sizeOfAlphaArray());
            case 8:
                return Integer.valueOf(cTSystemColorImpl.sizeOfBlueModArray());
            case 9:
                return Integer.valueOf(cTSystemColorImpl.sizeOfGreenModArray());
            case 10:
                return Integer.valueOf(cTSystemColorImpl.sizeOfTintArray());
            case 11:
                return Integer.valueOf(cTSystemColorImpl.sizeOfGammaArray());
            case 12:
                return Integer.valueOf(cTSystemColorImpl.sizeOfShadeArray());
            case 13:
                return Integer.valueOf(cTSystemColorImpl.sizeOfRedOffArray());
            case 14:
                return Integer.valueOf(cTSystemColorImpl.sizeOfInvGammaArray());
            case 15:
                return Integer.valueOf(cTSystemColorImpl.sizeOfHueModArray());
            case 16:
                return Integer.valueOf(cTSystemColorImpl.sizeOfCompArray());
            case 17:
                return Integer.valueOf(cTSystemColorImpl.sizeOfBlueOffArray());
            case 18:
                return Integer.valueOf(cTSystemColorImpl.sizeOfAlphaModArray());
            case 19:
                return Integer.valueOf(cTSystemColorImpl.sizeOfRedModArray());
            case 20:
                return Integer.valueOf(cTSystemColorImpl.sizeOfRedArray());
            case 21:
                return Integer.valueOf(cTSystemColorImpl.sizeOfInvArray());
            case 22:
                return Integer.valueOf(cTSystemColorImpl.sizeOfAlphaOffArray());
            case 23:
                return Integer.valueOf(cTSystemColorImpl.sizeOfSatOffArray());
            case 24:
                return Integer.valueOf(cTSystemColorImpl.sizeOfLumModArray());
            case 25:
                return Integer.valueOf(cTSystemColorImpl.sizeOfGreenArray());
            case 26:
                return Integer.valueOf(cTSystemColorImpl.sizeOfGreenOffArray());
            // Negative codes and codes of 27 and above all land here, so a mistyped code returns a
            // hue-offset count and raises no error.
            default:
                return Integer.valueOf(cTSystemColorImpl.sizeOfHueOffArray());
        }
    }
}
