/*
 * Adapts one indexed array setter of a custom-XML run to the BiConsumer form. switchingId, fixed
 * at construction, picks which of thirty child lists the writes go to, and each accept call sets
 * the element at the given index of that list. The index arrives as an Integer, and the value is
 * cast to the element type of the chosen list.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlRunImpl;

public final class XmlRunArraySetter implements BiConsumer {
    /**
     * Ids 0 to 28 each name one list; any other id, negatives included, falls through to
     * setInsArray.
     */
    public final int switchingId;
    public final CTCustomXmlRunImpl run;

    public XmlRunArraySetter(CTCustomXmlRunImpl run, int i) {
        this.switchingId = i;
        this.run = run;
    }

    /**
     * The index is unboxed before the switch, so a null index throws NullPointerException for
     * every id; a value of the wrong class throws ClassCastException.
     */
    @Override
    public final void accept(Object index, Object value) {
        int intValue = ((Integer) index).intValue();
        switch (this.switchingId) {
            // Ids 0, 4, 10, 26 and 27 all take CTMarkupRange, so a wrong id with a valid value
            // lands in another list without any error.
            case 0:
                 this.run.setCommentRangeEndArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange) value);
                
                return;
            // Permission ends take CTPerm here, while their starts at id 22 take CTPermStart.
            case 1:
                 this.run.setPermEndArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPerm) value);
                
                return;
            // The four custom-XML range-end lists (ids 2, 15, 18 and 20) share CTMarkup as their
            // element type.
            case 2:
                 this.run.setCustomXmlMoveToRangeEndArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup) value);
                
                return;
            // Id 3 sets the run elements themselves, typed CTR.
            case 3:
                 this.run.setRArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR) value);
                
                return;
            case 4:
                 this.run.setBookmarkEndArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange) value);
                
                return;
            // Id 5 takes CTSdtRun and id 9 takes CTSimpleField; each of these two types is used by
            // one id only.
            case 5:
                 this.run.setSdtArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtRun) value);
                
                return;
            // Tracked-change run containers share CTRunTrackChange: ids 6, 12, 25 and the default.
            case 6:
                 this.run.setDelArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange) value);
                
                return;
            // The four custom-XML range-start lists (ids 7, 13, 17 and 19) share CTTrackChange,
            // the counterparts of the CTMarkup end lists.
            case 7:
                 this.run.setCustomXmlMoveToRangeStartArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange) value);
                
                return;
            // Id 8 nests a CTCustomXmlRun, the same type as the run this setter writes into.
            case 8:
                 this.run.setCustomXmlArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTCustomXmlRun) value);
                
                return;
            case 9:
                 this.run.setFldSimpleArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField) value);
                
                return;
            case 10:
                 this.run.setCommentRangeStartArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange) value);
                
                return;
            case 11:
                 this.run.setBdoArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBdoContentRun) value);
                
                return;
            case 12:
                 this.run.setMoveFromArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange) value);
                
                return;
            case 13:
                 this.run.setCustomXmlMoveFromRangeStartArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange) value);
                
                return;
            // The move-from range start is typed CTMoveBookmark, unlike its end at id 27, which is
            // a CTMarkupRange.
            case 14:
                 this.run.setMoveFromRangeStartArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMoveBookmark) value);
                
                return;
            case 15:
                 this.run.setCustomXmlMoveFromRangeEndArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup) value);
                
                return;
            case 16:
                 this.run.setProofErrArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTProofErr) value);
                
                return;
            case 17:
                 this.run.setCustomXmlInsRangeStartArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange) value);
                
                return;
            case 18:
                 this.run.setCustomXmlDelRangeEndArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup) value);
                
                return;
            case 19:
                 this.run.setCustomXmlDelRangeStartArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTrackChange) value);
                
                return;
            case 20:
                 this.run.setCustomXmlInsRangeEndArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkup) value);
                
                return;
            // Id 21 takes CTHyperlink, 23 takes CTSmartTagRun, and ids 11 and 24 take
            // CTBdoContentRun and CTDirContentRun.
            case 21:
                 this.run.setHyperlinkArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink) value);
                
                return;
            case 22:
                 this.run.setPermStartArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPermStart) value);
                
                return;
            case 23:
                 this.run.setSmartTagArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun) value);
                
                return;
            case 24:
                 this.run.setDirArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDirContentRun) value);
                
                return;
            case 25:
                 this.run.setMoveToArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange) value);
                
                return;
            case 26:
                 this.run.setMoveToRangeEndArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange) value);
                
                return;
            case 27:
                 this.run.setMoveFromRangeEndArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTMarkupRange) value);
                
                return;
            // The bookmark start takes CTBookmark, while its end at id 4 takes CTMarkupRange.
            case 28:
                 this.run.setBookmarkStartArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark) value);
                
                return;
            // Reached by id 29 and by any id outside 0 to 28.
            default:
                 this.run.setInsArray(intValue, (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange) value);
                
        }
    }
}
