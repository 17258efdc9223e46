/*
 * Stores the arguments for a ruler-alignment placement and runs it once a placement scope is
 * supplied. Kind 0 calls RulerAlignmentKt.c, and any other kind calls RulerAlignmentKt.b.
 */
package unnamed;

import androidx.compose.foundation.layout.RulerAlignmentKt;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.RectRulers;

public final class RulerPlacementBlock implements UnaryFunction {

    public final int kind;
    public final RectRulers rulers;
    public final int firstValue;
    public final int secondValue;
    public final Measurable measurable;

    public RulerPlacementBlock(RectRulers rulers, int firstValue, int secondValue, Measurable measurable, int kind) {
        this.kind = kind;
        this.rulers = rulers;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.measurable = measurable;
    }

    @Override
    public final Object invoke(Object scopeValue) {
        switch (kind) {
            case 0: {
                Measurable measurable = this.measurable;
                Placeable.PlacementScope scope = (Placeable.PlacementScope) scopeValue;
                return RulerAlignmentKt.c(rulers, firstValue, secondValue, measurable, scope);
            }
            default: {
                Measurable measurable = this.measurable;
                Placeable.PlacementScope scope = (Placeable.PlacementScope) scopeValue;
                return RulerAlignmentKt.b(rulers, firstValue, secondValue, measurable, scope);
            }
        }
    }
}
