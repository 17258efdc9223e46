/*
 * Captures every argument of a flow layout call so it can run later as a two-argument function
 * taking a Composer and an int. The constructor used fixes variant: the column form (vertical
 * arrangement first, FlowColumnOverflow, horizontal alignment) sets 0 and calls FlowLayoutKt.c,
 * while the row form sets 1 and calls FlowLayoutKt.i. Fields shared by both forms hold the broader
 * type and are cast back in invoke.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.FlowColumnOverflow;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.FlowLayoutOverflow;
import androidx.compose.foundation.layout.FlowRowOverflow;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class FlowLayoutContent implements Function2 {
    /**
     * 0 for the column form and 1 for the row form; it never changes after construction.
     */
    public final int variant;
    /**
     * Holds an Alignment.Horizontal for variant 0 or an Alignment.Vertical for variant 1; invoke
     * casts according to variant, so the two must match.
     */
    public final Object crossAxisAlignment;
    /**
     * FlowColumnOverflow for variant 0 and FlowRowOverflow for variant 1, cast back the same way.
     */
    public final FlowLayoutOverflow overflow;
    public final ComposableFunction3 content;
    public final Arrangement.Horizontal horizontalArrangement;
    public final Arrangement.Vertical verticalArrangement;
    public final int maxItemsInEachRow;
    public final int maxLines;
    public final int mainAxisSpacing;
    public final int crossAxisSpacing;
    public final Modifier modifier;

    public FlowLayoutContent(Modifier modifier, Arrangement.Vertical verticalArrangement, Arrangement.Horizontal horizontalArrangement, Alignment.Horizontal crossAxisAlignment, int maxItemsInEachRow, int maxLines, FlowColumnOverflow overflow, ComposableFunction3 content, int mainAxisSpacing, int crossAxisSpacing) {
        this.variant = 0;
        this.modifier = modifier;
        this.verticalArrangement = verticalArrangement;
        this.horizontalArrangement = horizontalArrangement;
        this.crossAxisAlignment = crossAxisAlignment;
        this.maxItemsInEachRow = maxItemsInEachRow;
        this.maxLines = maxLines;
        this.overflow = overflow;
        this.content = content;
        this.mainAxisSpacing = mainAxisSpacing;
        this.crossAxisSpacing = crossAxisSpacing;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composerImpl = (Composer) obj;
        // The second argument must be a non-null Integer; it is unboxed and passed as the last
        // argument.
        int intValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                // The column call passes the vertical arrangement before the horizontal one,
                // unlike the row call below.
                return FlowLayoutKt.c(this.modifier, this.verticalArrangement, this.horizontalArrangement, (Alignment.Horizontal) this.crossAxisAlignment, this.maxItemsInEachRow, this.maxLines, (FlowColumnOverflow) this.overflow, this.content, this.mainAxisSpacing, this.crossAxisSpacing, composerImpl, intValue);
            default:
                // The row call passes the horizontal arrangement first and the vertical one
                // second.
                return FlowLayoutKt.i(this.modifier, this.horizontalArrangement, this.verticalArrangement, (Alignment.Vertical) this.crossAxisAlignment, this.maxItemsInEachRow, this.maxLines, (FlowRowOverflow) this.overflow, this.content, this.mainAxisSpacing, this.crossAxisSpacing, composerImpl, intValue);
        }
    }

    public FlowLayoutContent(Modifier modifier, Arrangement.Horizontal horizontalArrangement, Arrangement.Vertical verticalArrangement, Alignment.Vertical crossAxisAlignment, int maxItemsInEachRow, int maxLines, FlowRowOverflow overflow, ComposableFunction3 content, int mainAxisSpacing, int crossAxisSpacing) {
        this.variant = 1;
        this.modifier = modifier;
        this.horizontalArrangement = horizontalArrangement;
        this.verticalArrangement = verticalArrangement;
        this.crossAxisAlignment = crossAxisAlignment;
        this.maxItemsInEachRow = maxItemsInEachRow;
        this.maxLines = maxLines;
        this.overflow = overflow;
        this.content = content;
        this.mainAxisSpacing = mainAxisSpacing;
        this.crossAxisSpacing = crossAxisSpacing;
    }
}
