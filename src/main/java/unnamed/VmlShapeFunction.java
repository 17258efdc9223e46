/*
 * Maps an integer index to a child of a VML shape bean, using a fixed opcode to choose one of the
 * shape's indexed getters or insert methods. Getter opcodes return the existing child at that
 * index, and insert opcodes create a new child there and return it. Opcodes 0 to 28 each select
 * one operation; any other value, including a negative one, inserts a new ink element.
 */
package unnamed;

import com.microsoft.schemas.vml.impl.CTShapeImpl;

import java.util.function.Function;

public final class VmlShapeFunction implements Function {

    /**
     * Fixed at construction. Reads and inserts of one element type are not paired by number: 0
     * reads skew while 21 inserts it, and 5 reads iscomment while 14 inserts it.
     */
    public final int opcode;
    public final CTShapeImpl shape;

    public VmlShapeFunction(CTShapeImpl shape, int opcode) {
        this.opcode = opcode;
        this.shape = shape;
    }

    @Override
    public final Object apply(Object indexValue) {
        int opcode = this.opcode;
        CTShapeImpl shape = this.shape;
        // The input must be an Integer; null fails on unboxing with NullPointerException.
        int index = (Integer) indexValue;
        switch (opcode) {
            case 0: return shape.getSkewArray(index);
            case 1: return shape.getImagedataArray(index);
            case 2: return shape.insertNewImagedata(index);
            case 3: return shape.getWrapArray(index);
            case 4: return shape.insertNewWrap(index);
            case 5: return shape.getIscommentArray(index);
            case 6: return shape.getEquationxmlArray(index);
            case 7: return shape.insertNewEquationxml(index);
            case 8: return shape.getTextpathArray(index);
            case 9: return shape.insertNewTextpath(index);
            case 10: return shape.getHandlesArray(index);
            case 11: return shape.insertNewHandles(index);
            case 12: return shape.getBordertopArray(index);
            case 13: return shape.insertNewBordertop(index);
            case 14: return shape.insertNewIscomment(index);
            case 15: return shape.getCalloutArray(index);
            case 16: return shape.insertNewCallout(index);
            case 17: return shape.getExtrusionArray(index);
            case 18: return shape.insertNewExtrusion(index);
            case 19: return shape.getLockArray(index);
            case 20: return shape.insertNewLock(index);
            case 21: return shape.insertNewSkew(index);
            case 22: return shape.getFormulasArray(index);
            case 23: return shape.insertNewFormulas(index);
            case 24: return shape.getTextboxArray(index);
            case 25: return shape.insertNewTextbox(index);
            case 26: return shape.getBorderleftArray(index);
            case 27: return shape.insertNewBorderleft(index);
            case 28: return shape.getInkArray(index);
            default: return shape.insertNewInk(index);
        }
    }
}
