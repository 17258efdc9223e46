/*
 * Exposes one indexed operation on a CTRPrOriginalImpl run-properties element as a Function from a
 * boxed Integer index to a child element object. Variants calling a get...Array method read the
 * existing child at that index. Variants calling insertNew create a new child at that index,
 * return it and change the target. The variant fixed at construction picks both the element kind
 * and whether the call reads or inserts, so generic list code can work over each child list of the
 * element.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTRPrOriginalImpl;

public final class RunPropertyAccessor implements Function {
    /**
     * Values 0 to 28 choose the numbered cases; every other value, including negatives, uses
     * insertNewKern.
     */
    public final int variant;
    public final CTRPrOriginalImpl target;

    public RunPropertyAccessor(CTRPrOriginalImpl impl, int i) {
        this.variant = i;
        this.target = impl;
    }

    @Override // java.util.function.Function
    public final Object apply(Object index) {
        switch (this.variant) {
            case 0:
                return this.target.getSzCsArray(((Integer) index).intValue());
            case 1:
                return this.target.getSzArray(((Integer) index).intValue());
            case 2:
                // Inserts rather than reads: for example, applying variant 2 to index 0 on an
                // element with one sz child puts a new sz first and shifts the old one to index 1.
                return this.target.insertNewSz(((Integer) index).intValue());
            case 3:
                return this.target.getPositionArray(((Integer) index).intValue());
            case 4:
                return this.target.insertNewPosition(((Integer) index).intValue());
            case 5:
                return this.target.getDstrikeArray(((Integer) index).intValue());
            case 6:
                return this.target.getRStyleArray(((Integer) index).intValue());
            case 7:
                return this.target.insertNewRStyle(((Integer) index).intValue());
            case 8:
                return this.target.getWArray(((Integer) index).intValue());
            case 9:
                return this.target.insertNewW(((Integer) index).intValue());
            case 10:
                return this.target.getBdrArray(((Integer) index).intValue());
            case 11:
                return this.target.insertNewBdr(((Integer) index).intValue());
            case 12:
                return this.target.getFitTextArray(((Integer) index).intValue());
            case 13:
                return this.target.insertNewFitText(((Integer) index).intValue());
            case 14:
                return this.target.insertNewDstrike(((Integer) index).intValue());
            case 15:
                return this.target.getSpecVanishArray(((Integer) index).intValue());
            case 16:
                return this.target.insertNewSpecVanish(((Integer) index).intValue());
            case 17:
                return this.target.getLangArray(((Integer) index).intValue());
            case 18:
                return this.target.insertNewLang(((Integer) index).intValue());
            case 19:
                return this.target.getBArray(((Integer) index).intValue());
            case 20:
                return this.target.insertNewB(((Integer) index).intValue());
            case 21:
                return this.target.getNoProofArray(((Integer) index).intValue());
            case 22:
                return this.target.insertNewNoProof(((Integer) index).intValue());
            case 23:
                return this.target.getWebHiddenArray(((Integer) index).intValue());
            case 24:
                return this.target.insertNewWebHidden(((Integer) index).intValue());
            case 25:
                return this.target.getEffectArray(((Integer) index).intValue());
            case 26:
                return this.target.insertNewEffect(((Integer) index).intValue());
            case 27:
                return this.target.getEastAsianLayoutArray(((Integer) index).intValue());
            case 28:
                return this.target.getKernArray(((Integer) index).intValue());
            default:
                return this.target.insertNewKern(((Integer) index).intValue());
        }
    }
}
