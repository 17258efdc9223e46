/*
 * Defers one of two OverflowMeasurePolicy placement routines until a Placeable.PlacementScope is
 * supplied, passing both stored lists. kind 0 selects a, and any other value selects b.
 */
package unnamed;

import androidx.compose.material3.OverflowMeasurePolicy;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;
import java.util.List;

public final class OverflowPlacer implements ComposableFunction1 {
    public final int kind;
    public final ArrayList items;
    public final List measured;

    public OverflowPlacer(ArrayList arrayList, ArrayList arrayList2, int i) {
        this.kind = i;
        this.items = arrayList;
        this.measured = arrayList2;
    }

    @Override
    public final Object invoke(Object obj) {
        int n = this.kind;
        List list = this.measured;
        ArrayList arrayList = this.items;
        // The single argument must be a PlacementScope, or this cast throws ClassCastException.
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope)obj;
        switch (n) {
            default:
                return OverflowMeasurePolicy.b(arrayList, list, placementScope);
            case 0:
                return OverflowMeasurePolicy.a(arrayList, list, placementScope);
        }
    }
}
