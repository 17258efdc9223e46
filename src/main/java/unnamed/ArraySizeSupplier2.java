/*
 * Supplies, as a boxed Integer, the count of one kind of repeated child element in a CTRImpl run,
 * with the kind picked by the integer given at construction. The count is read from the target on
 * each get call, so the same supplier reports later additions or removals rather than a snapshot.
 * Several suppliers can share one target, one per variant.
 */
package unnamed;

import java.util.function.Supplier;

import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTRImpl;

public final class ArraySizeSupplier2 implements Supplier {
    /**
     * Selects which sizeOf method get calls. Values 0 to 28 map to the numbered cases, and every
     * other value, including negatives, falls to the footnote-reference count.
     */
    public final int variant;
    public final CTRImpl target;

    public ArraySizeSupplier2(CTRImpl impl, int i) {
        this.variant = i;
        this.target = impl;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        // For example, a supplier built with variant 5 on a run holding two line breaks returns
        // Integer 2, and after a third break is added the next get returns 3.
        switch (this.variant) {
            case 0:
                return Integer.valueOf(this.target.sizeOfFootnoteRefArray());
            case 1:
                return Integer.valueOf(this.target.sizeOfDayShortArray());
            case 2:
                return Integer.valueOf(this.target.sizeOfEndnoteReferenceArray());
            case 3:
                return Integer.valueOf(this.target.sizeOfEndnoteRefArray());
            case 4:
                return Integer.valueOf(this.target.sizeOfContinuationSeparatorArray());
            case 5:
                return Integer.valueOf(this.target.sizeOfBrArray());
            case 6:
                return Integer.valueOf(this.target.sizeOfCommentReferenceArray());
            case 7:
                return Integer.valueOf(this.target.sizeOfMonthLongArray());
            case 8:
                return Integer.valueOf(this.target.sizeOfSymArray());
            case 9:
                return Integer.valueOf(this.target.sizeOfTabArray());
            case 10:
                return Integer.valueOf(this.target.sizeOfDayLongArray());
            case 11:
                return Integer.valueOf(this.target.sizeOfPtabArray());
            case 12:
                return Integer.valueOf(this.target.sizeOfContentPartArray());
            case 13:
                return Integer.valueOf(this.target.sizeOfDrawingArray());
            case 14:
                return Integer.valueOf(this.target.sizeOfT2Array());
            case 15:
                return Integer.valueOf(this.target.sizeOfAnnotationRefArray());
            case 16:
                return Integer.valueOf(this.target.sizeOfYearShortArray());
            case 17:
                return Integer.valueOf(this.target.sizeOfInstrTextArray());
            case 18:
                return Integer.valueOf(this.target.sizeOfDelTextArray());
            case 19:
                return Integer.valueOf(this.target.sizeOfPictArray());
            case 20:
                return Integer.valueOf(this.target.sizeOfSoftHyphenArray());
            case 21:
                return Integer.valueOf(this.target.sizeOfYearLongArray());
            case 22:
                return Integer.valueOf(this.target.sizeOfSeparatorArray());
            case 23:
                return Integer.valueOf(this.target.sizeOfCrArray());
            case 24:
                return Integer.valueOf(this.target.sizeOfTArray());
            case 25:
                return Integer.valueOf(this.target.sizeOfMonthShortArray());
            case 26:
                return Integer.valueOf(this.target.sizeOfFldCharArray());
            case 27:
                return Integer.valueOf(this.target.sizeOfRubyArray());
            case 28:
                return Integer.valueOf(this.target.sizeOfNoBreakHyphenArray());
            // Reached for variant 29 and for any value outside 0 to 28, so out-of-range variants
            // return this count rather than throwing.
            default:
                return Integer.valueOf(this.target.sizeOfFootnoteReferenceArray());
        }
    }
}
