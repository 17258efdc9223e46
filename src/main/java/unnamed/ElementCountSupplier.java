/*
 * Supplier that reports the size of one child-element array on a WordprocessingML XML bean, with
 * the array chosen by selector at construction. Each get call queries the bean again, so the count
 * reflects its contents at that moment. The int size is autoboxed to Integer on return.
 */
package unnamed;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFtnEdnImpl;

public final class ElementCountSupplier implements Supplier {
    /**
     * Values 0–28 pick specific arrays, and any other value, negatives included, counts sdt
     * elements.
     */
    public final int selector;
    /**
     * Held by reference, so counts follow edits made to this bean after the supplier is built.
     */
    public final CTFtnEdnImpl target;

    public ElementCountSupplier(CTFtnEdnImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    public Object get() {
        switch (this.selector) {
            case 0:
                // Example: if the bean holds two altChunk children, selector 0 returns Integer 2,
                // and adding a third makes the next get return 3.
                return this.target.sizeOfAltChunkArray();
            case 1:
                return this.target.sizeOfProofErrArray();
            case 2:
                return this.target.sizeOfOMathArray();
            case 3:
                // Start and end markers are separate arrays with separate selectors, for example
                // 26 for bookmark starts and 3 for bookmark ends, so counting both needs two
                // suppliers.
                return this.target.sizeOfBookmarkEndArray();
            case 4:
                return this.target.sizeOfCustomXmlArray();
            case 5:
                return this.target.sizeOfTblArray();
            case 6:
                // moveTo ranges split the same way: 6 counts range starts and 17 counts range
                // ends.
                return this.target.sizeOfMoveToRangeStartArray();
            case 7:
                return this.target.sizeOfCustomXmlMoveFromRangeStartArray();
            case 8:
                return this.target.sizeOfCustomXmlMoveToRangeStartArray();
            case 9:
                return this.target.sizeOfCustomXmlDelRangeEndArray();
            case 10:
                return this.target.sizeOfOMathParaArray();
            case 11:
                return this.target.sizeOfCustomXmlInsRangeStartArray();
            case 12:
                return this.target.sizeOfCustomXmlInsRangeEndArray();
            case 13:
                return this.target.sizeOfMoveFromRangeStartArray();
            case 14:
                return this.target.sizeOfMoveToArray();
            case 15:
                return this.target.sizeOfPermEndArray();
            case 16:
                return this.target.sizeOfDelArray();
            case 17:
                return this.target.sizeOfMoveToRangeEndArray();
            case 18:
                return this.target.sizeOfMoveFromArray();
            case 19:
                return this.target.sizeOfPermStartArray();
            case 20:
                return this.target.sizeOfInsArray();
            case 21:
                return this.target.sizeOfCommentRangeStartArray();
            case 22:
                return this.target.sizeOfCustomXmlDelRangeStartArray();
            case 23:
                return this.target.sizeOfCommentRangeEndArray();
            case 24:
                return this.target.sizeOfMoveFromRangeEndArray();
            case 25:
                return this.target.sizeOfCustomXmlMoveFromRangeEndArray();
            case 26:
                return this.target.sizeOfBookmarkStartArray();
            case 27:
                return this.target.sizeOfPArray();
            case 28:
                return this.target.sizeOfCustomXmlMoveToRangeEndArray();
            // Covers selector 29 and every unlisted value alike, so no selector value makes get
            // fail for being out of range.
            default:
                return this.target.sizeOfSdtArray();
        }
    }
}
