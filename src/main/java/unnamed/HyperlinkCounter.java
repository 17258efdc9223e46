/*
 * Defers counting one kind of child element inside a word-processing hyperlink element until get()
 * runs. The kind, fixed at construction, selects one of the sizeOf…Array accessors on the wrapped
 * CTHyperlinkImpl, and the int count comes back boxed as an Integer. The element is read at call
 * time, so the count reflects changes made after this object was built.
 */
package unnamed;

import java.util.function.Supplier;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTHyperlinkImpl;

public final class HyperlinkCounter implements Supplier {
    /**
     * Selectors 0 to 28 have their own case. Any other value, including negatives, falls through
     * to the custom XML insert range end count.
     */
    public final int kind;
    public final CTHyperlinkImpl hyperlink;

    public HyperlinkCounter(CTHyperlinkImpl cTHyperlinkImpl, int i) {
        this.kind = i;
        this.hyperlink = cTHyperlinkImpl;
    }

    @Override
    public final Object get() {
        int n = this.kind;
        CTHyperlinkImpl cTHyperlinkImpl = this.hyperlink;
        // The cases are not ordered by element name. For example, kind 20 counts runs (R) and kind
        // 3 counts nested hyperlinks, so check the table before reusing a number.
        switch (n) {
            default:
                return cTHyperlinkImpl.sizeOfCustomXmlInsRangeEndArray();
            case 0:
                return cTHyperlinkImpl.sizeOfMoveFromArray();
            case 1:
                return cTHyperlinkImpl.sizeOfDelArray();
            case 2:
                return cTHyperlinkImpl.sizeOfMoveFromRangeStartArray();
            case 3:
                return cTHyperlinkImpl.sizeOfHyperlinkArray();
            case 4:
                return cTHyperlinkImpl.sizeOfInsArray();
            case 5:
                return cTHyperlinkImpl.sizeOfCustomXmlMoveToRangeStartArray();
            case 6:
                return cTHyperlinkImpl.sizeOfPermEndArray();
            case 7:
                return cTHyperlinkImpl.sizeOfMoveToRangeStartArray();
            case 8:
                return cTHyperlinkImpl.sizeOfProofErrArray();
            case 9:
                return cTHyperlinkImpl.sizeOfSmartTagArray();
            case 10:
                return cTHyperlinkImpl.sizeOfCustomXmlMoveToRangeEndArray();
            case 11:
                return cTHyperlinkImpl.sizeOfDirArray();
            case 12:
                return cTHyperlinkImpl.sizeOfSubDocArray();
            case 13:
                return cTHyperlinkImpl.sizeOfOMathArray();
            case 14:
                return cTHyperlinkImpl.sizeOfMoveToRangeEndArray();
            case 15:
                return cTHyperlinkImpl.sizeOfCustomXmlDelRangeStartArray();
            case 16:
                return cTHyperlinkImpl.sizeOfCustomXmlDelRangeEndArray();
            case 17:
                return cTHyperlinkImpl.sizeOfPermStartArray();
            case 18:
                return cTHyperlinkImpl.sizeOfMoveFromRangeEndArray();
            case 19:
                return cTHyperlinkImpl.sizeOfBookmarkStartArray();
            case 20:
                return cTHyperlinkImpl.sizeOfRArray();
            case 21:
                return cTHyperlinkImpl.sizeOfCommentRangeEndArray();
            case 22:
                return cTHyperlinkImpl.sizeOfCustomXmlMoveFromRangeStartArray();
            case 23:
                return cTHyperlinkImpl.sizeOfSdtArray();
            case 24:
                return cTHyperlinkImpl.sizeOfCustomXmlInsRangeStartArray();
            case 25:
                return cTHyperlinkImpl.sizeOfCustomXmlMoveFromRangeEndArray();
            case 26:
                return cTHyperlinkImpl.sizeOfBookmarkEndArray();
            case 27:
                return cTHyperlinkImpl.sizeOfBdoArray();
            case 28:
                return cTHyperlinkImpl.sizeOfCommentRangeStartArray();
        }
    }
}
