/*
 * Adapts a CTBodyImpl to the BiConsumer interface so that a caller holding an (index, element)
 * pair can write that element into one of the body's repeated child lists. The list is chosen by
 * an integer kind fixed at construction. accept switches on the kind, casts the element to the
 * parameter type of the matching indexed setter, and calls that setter on the body. Each instance
 * therefore stays bound to one body and one list for its whole life.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMath;
import org.openxmlformats.schemas.officeDocument.x2006.math.CTOMathPara;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAltChunk;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

public final class BodyArraySetter implements BiConsumer {
    /**
     * Selects the setter: 0 to 27 map to the explicit cases, and 28 or any other value, negatives
     * included, falls to the custom XML move-to range start setter.
     */
    public final int kind;
    /**
     * The body whose child lists are written; every call of accept goes to this same object.
     */
    public final CTBodyImpl body;

    public BodyArraySetter(CTBodyImpl body, int kind) {
        this.kind = kind;
        this.body = body;
    }

    /**
     * The index must be a boxed Integer and the element an instance of the type the chosen setter
     * takes. A null index throws NullPointerException when unboxed, and a wrong element type
     * throws ClassCastException before the body is touched.
     */
    @Override
    public final void accept(Object indexValue, Object element) {
        int kind = this.kind;
        CTBodyImpl body = this.body;
        int index = ((Integer)indexValue).intValue();
        // Several kinds share a Java element type. For example, CTMarkupRange serves kinds 0, 7,
        // 16, 23 and 25, so the cast cannot tell a comment range end from a bookmark end; the kind
        // alone decides which list receives the element.
        switch (kind) {
            case 0:
                body.setCommentRangeEndArray(index, (CTMarkupRange)element);
                break;
            case 1:
                body.setCustomXmlInsRangeStartArray(index, (CTTrackChange)element);
                break;
            case 2:
                body.setCustomXmlMoveToRangeEndArray(index, (CTMarkup)element);
                break;
            case 3:
                body.setCustomXmlDelRangeStartArray(index, (CTTrackChange)element);
                break;
            case 4:
                body.setSdtArray(index, (CTSdtBlock)element);
                break;
            case 5:
                body.setOMathParaArray(index, (CTOMathPara)element);
                break;
            case 6:
                body.setMoveFromArray(index, (CTRunTrackChange)element);
                break;
            case 7:
                body.setCommentRangeStartArray(index, (CTMarkupRange)element);
                break;
            case 8:
                body.setProofErrArray(index, (CTProofErr)element);
                break;
            case 9:
                body.setPArray(index, (CTP)element);
                break;
            case 10:
                body.setMoveFromRangeStartArray(index, (CTMoveBookmark)element);
                break;
            case 11:
                body.setDelArray(index, (CTRunTrackChange)element);
                break;
            case 12:
                body.setCustomXmlMoveFromRangeStartArray(index, (CTTrackChange)element);
                break;
            case 13:
                body.setPermEndArray(index, (CTPerm)element);
                break;
            case 14:
                body.setOMathArray(index, (CTOMath)element);
                break;
            case 15:
                body.setBookmarkStartArray(index, (CTBookmark)element);
                break;
            case 16:
                body.setBookmarkEndArray(index, (CTMarkupRange)element);
                break;
            case 17:
                body.setTblArray(index, (CTTbl)element);
                break;
            case 18:
                body.setCustomXmlDelRangeEndArray(index, (CTMarkup)element);
                break;
            case 19:
                body.setPermStartArray(index, (CTPermStart)element);
                break;
            case 20:
                body.setAltChunkArray(index, (CTAltChunk)element);
                break;
            case 21:
                body.setInsArray(index, (CTRunTrackChange)element);
                break;
            case 22:
                body.setCustomXmlMoveFromRangeEndArray(index, (CTMarkup)element);
                break;
            case 23:
                body.setMoveFromRangeEndArray(index, (CTMarkupRange)element);
                break;
            case 24:
                body.setCustomXmlInsRangeEndArray(index, (CTMarkup)element);
                break;
            case 25:
                body.setMoveToRangeEndArray(index, (CTMarkupRange)element);
                break;
            case 26:
                body.setMoveToRangeStartArray(index, (CTMoveBookmark)element);
                break;
            case 27:
                body.setMoveToArray(index, (CTRunTrackChange)element);
                break;
            // The default branch also catches unknown kinds, so a bad kind value writes into the
            // custom XML move-to range start list instead of failing.
            default:
                body.setCustomXmlMoveToRangeStartArray(index, (CTTrackChange)element);
        }

    }
}
