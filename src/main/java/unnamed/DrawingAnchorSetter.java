/*
 * Writes one anchor into a spreadsheet drawing's anchor array at a given position, with kind
 * choosing the array: 0 for two-cell anchors, 1 for one-cell anchors and any other value for
 * absolute anchors.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTAbsoluteAnchor;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTOneCellAnchor;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTTwoCellAnchor;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.impl.CTDrawingImpl;

public final class DrawingAnchorSetter implements BiConsumer {
    public final int kind;
    public final CTDrawingImpl drawing;

    public DrawingAnchorSetter(CTDrawingImpl drawing, int kind) {
        this.kind = kind;
        this.drawing = drawing;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object index, Object anchor) {
        int kind = this.kind;
        CTDrawingImpl drawing = this.drawing;
        // The index must be a non-null Integer, and the anchor must match the kind's anchor type,
        // or the cast throws before anything is set.
        int intValue = ((Integer) index).intValue();
        switch (kind) {
            case 0:
                drawing.setTwoCellAnchorArray(intValue, (CTTwoCellAnchor) anchor);
                return;
            case 1:
                drawing.setOneCellAnchorArray(intValue, (CTOneCellAnchor) anchor);
                return;
            default:
                drawing.setAbsoluteAnchorArray(intValue, (CTAbsoluteAnchor) anchor);
                return;
        }
    }
}
