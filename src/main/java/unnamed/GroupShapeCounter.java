/*
 * Defers counting one child-element array of a presentation group shape until get() runs; kind
 * chooses the array and the int count is returned boxed as an Integer.
 */
package unnamed;

import java.util.function.Supplier;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTGroupShapeImpl;

public final class GroupShapeCounter implements Supplier {
    public final int kind;
    public final CTGroupShapeImpl shape;

    public GroupShapeCounter(CTGroupShapeImpl cTGroupShapeImpl, int i) {
        this.kind = i;
        this.shape = cTGroupShapeImpl;
    }

    @Override
    public final Object get() {
        int n = this.kind;
        CTGroupShapeImpl cTGroupShapeImpl = this.shape;
        // kind 0 counts connectors, 1 graphic frames, 2 nested group shapes, 3 pictures, 4 shapes,
        // and any other value content parts.
        switch (n) {
            default:
                return cTGroupShapeImpl.sizeOfContentPartArray();
            case 0:
                return cTGroupShapeImpl.sizeOfCxnSpArray();
            case 1:
                return cTGroupShapeImpl.sizeOfGraphicFrameArray();
            case 2:
                return cTGroupShapeImpl.sizeOfGrpSpArray();
            case 3:
                return cTGroupShapeImpl.sizeOfPicArray();
            case 4:
                return cTGroupShapeImpl.sizeOfSpArray();
        }
    }
}
