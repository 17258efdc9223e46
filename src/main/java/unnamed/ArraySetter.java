/*
 * Adapts one XMLBeans structured-document-tag cell content element into a BiConsumer of (position,
 * element). The index fixed at construction selects which repeated child list of the target is
 * written. Indices 0 to 25 each map to one setter, and any other index uses the permission-start
 * setter. Each accept call unboxes the first argument as the position and casts the second to the
 * element type that setter takes. The same instance can therefore be handed to generic code that
 * walks a list and writes each item back into one particular child array of the cell content.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtCell;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentCellImpl;

public final class ArraySetter implements BiConsumer {
    @Override
    public final void accept(final Object a, final Object b) {
        // The first argument must be a non-null Integer; null makes unboxing throw
        // NullPointerException, and another boxed type throws ClassCastException.
        final int intValue = (Integer) a;
        // The index picks the setter; the second argument must match that setter's parameter type
        // or the cast throws ClassCastException before the target is touched.
        switch (this.index) {
            // Cases 0, 1, 6, 13 and 22 all accept CTMarkupRange, so one element type is reused
            // across move, bookmark and comment range lists.
            case 0: {
                this.target.setMoveToRangeEndArray(intValue, (CTMarkupRange) b);
                break;
            }
            case 1: {
                this.target.setBookmarkEndArray(intValue, (CTMarkupRange) b);
                break;
            }
            // Cases 2, 4, 7 and 14 take the plain CTMarkup type used by custom XML range ends,
            // while the matching range starts in cases 8, 15, 21 and 23 take CTTrackChange.
            case 2: {
                this.target.setCustomXmlDelRangeEndArray(intValue, (CTMarkup) b);
                break;
            }
            // Cases 3, 10, 11 and 24 share CTRunTrackChange for the move-from, deletion, move-to
            // and insertion lists.
            case 3: {
                this.target.setMoveFromArray(intValue, (CTRunTrackChange) b);
                break;
            }
            case 4: {
                this.target.setCustomXmlMoveToRangeEndArray(intValue, (CTMarkup) b);
                break;
            }
            case 5: {
                this.target.setProofErrArray(intValue, (CTProofErr) b);
                break;
            }
            case 6: {
                this.target.setCommentRangeStartArray(intValue, (CTMarkupRange) b);
                break;
            }
            case 7: {
                this.target.setCustomXmlMoveFromRangeEndArray(intValue, (CTMarkup) b);
                break;
            }
            case 8: {
                this.target.setCustomXmlMoveToRangeStartArray(intValue, (CTTrackChange) b);
                break;
            }
            case 9: {
                this.target.setSdtArray(intValue, (CTSdtCell) b);
                break;
            }
            case 10: {
                this.target.setDelArray(intValue, (CTRunTrackChange) b);
                break;
            }
            case 11: {
                this.target.setMoveToArray(intValue, (CTRunTrackChange) b);
                break;
            }
            case 12: {
                this.target.setOMathArray(intValue, (CTOMath) b);
                break;
            }
            case 13: {
                this.target.setCommentRangeEndArray(intValue, (CTMarkupRange) b);
                break;
            }
            case 14: {
                this.target.setCustomXmlInsRangeEndArray(intValue, (CTMarkup) b);
                break;
            }
            case 15: {
                this.target.setCustomXmlDelRangeStartArray(intValue, (CTTrackChange) b);
                break;
            }
            case 16: {
                this.target.setMoveToRangeStartArray(intValue, (CTMoveBookmark) b);
                break;
            }
            case 17: {
                this.target.setPermEndArray(intValue, (CTPerm) b);
                break;
            }
            case 18: {
                this.target.setTcArray(intValue, (CTTc) b);
                break;
            }
            case 19: {
                this.target.setBookmarkStartArray(intValue, (CTBookmark) b);
                break;
            }
            case 20: {
                this.target.setMoveFromRangeStartArray(intValue, (CTMoveBookmark) b);
                break;
            }
            case 21: {
                this.target.setCustomXmlInsRangeStartArray(intValue, (CTTrackChange) b);
                break;
            }
            case 22: {
                this.target.setMoveFromRangeEndArray(intValue, (CTMarkupRange) b);
                break;
            }
            case 23: {
                this.target.setCustomXmlMoveFromRangeStartArray(intValue, (CTTrackChange) b);
                break;
            }
            case 24: {
                this.target.setInsArray(intValue, (CTRunTrackChange) b);
                break;
            }
            case 25: {
                this.target.setOMathParaArray(intValue, (CTOMathPara) b);
                break;
            }
            // Reached for index 26 and also for any negative or larger index, which all write the
            // permission-start list.
            default: {
                this.target.setPermStartArray(intValue, (CTPermStart) b);
                break;
            }
        }
    }

    /**
     * Chooses the target list; it is fixed for the lifetime of the adapter, so one instance always
     * writes the same child array.
     */
    public final int index;
    /**
     * The element whose child arrays are replaced; the adapter holds no other state.
     */
    public final CTSdtContentCellImpl target;

    public ArraySetter(final CTSdtContentCellImpl target, final int index) {
        this.index = index;
        this.target = target;
    }
}
