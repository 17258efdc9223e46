/*
 * Maps an integer index to an element of a content-row XML bean, using a fixed opcode to choose
 * one of the row's indexed getters or insert methods. Getter opcodes read the existing element at
 * that index, and insert opcodes create a new element at that index and return it. Opcodes 0 to 28
 * each select one operation; any other value, including a negative one, inserts a new custom XML
 * delete range end.
 */
package unnamed;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSdtContentRowImpl;

public final class SdtContentRowFunction implements Function {

    /**
     * Fixed at construction. Reads and inserts of one element type do not sit on adjacent numbers:
     * 0 reads move-from range starts while 25 inserts them, and 5 reads deletions while 14 inserts
     * them.
     */
    public final int opcode;
    public final CTSdtContentRowImpl row;

    public SdtContentRowFunction(CTSdtContentRowImpl row, int opcode) {
        this.opcode = opcode;
        this.row = row;
    }

    @Override
    public final Object apply(Object indexValue) {
        int opcode = this.opcode;
        CTSdtContentRowImpl row = this.row;
        // The input must be an Integer; null fails on unboxing with NullPointerException.
        int index = (Integer) indexValue;
        switch (opcode) {
            case 0: return row.getMoveFromRangeStartArray(index);
            case 1: return row.getInsArray(index);
            case 2: return row.insertNewIns(index);
            case 3: return row.getMoveToRangeStartArray(index);
            case 4: return row.insertNewMoveToRangeStart(index);
            case 5: return row.getDelArray(index);
            case 6: return row.getOMathArray(index);
            case 7: return row.insertNewOMath(index);
            case 8: return row.getSdtArray(index);
            case 9: return row.insertNewSdt(index);
            case 10: return row.getCustomXmlMoveToRangeStartArray(index);
            case 11: return row.insertNewCustomXmlMoveToRangeStart(index);
            case 12: return row.getCommentRangeEndArray(index);
            case 13: return row.insertNewCommentRangeEnd(index);
            case 14: return row.insertNewDel(index);
            case 15: return row.getProofErrArray(index);
            case 16: return row.insertNewProofErr(index);
            case 17: return row.getCustomXmlInsRangeStartArray(index);
            case 18: return row.insertNewCustomXmlInsRangeStart(index);
            case 19: return row.getTrArray(index);
            case 20: return row.insertNewTr(index);
            case 21: return row.getMoveToRangeEndArray(index);
            case 22: return row.insertNewMoveToRangeEnd(index);
            case 23: return row.getCustomXmlArray(index);
            case 24: return row.insertNewCustomXml(index);
            case 25: return row.insertNewMoveFromRangeStart(index);
            case 26: return row.getCustomXmlInsRangeEndArray(index);
            case 27: return row.insertNewCustomXmlInsRangeEnd(index);
            case 28: return row.getCustomXmlDelRangeEndArray(index);
            default: return row.insertNewCustomXmlDelRangeEnd(index);
        }
    }
}
