/*
 * A MarqueeSpacing whose spacing comes from a float fixed at construction, handed to one of two
 * static helpers chosen by selector.
 */
package unnamed;

import androidx.compose.foundation.BasicMarqueeKt;
import androidx.compose.foundation.MarqueeSpacing;
import androidx.compose.ui.unit.Density;

final
public class MarqueeSpacingAdapter implements MarqueeSpacing {
    public final int selector;
    public final float spacing;

    public MarqueeSpacingAdapter(float spacing, int selector) {
        this.selector = selector;
        this.spacing = spacing;
    }

    @Override
    public final int calculateSpacing(Density density, int itemWidth, int totalWidth) {
        // Selector 0 goes to BasicMarqueeKt.a and any other value to MarqueeSpacing.Companion.a;
        // both receive the same four arguments.
        return selector != 0
        ? MarqueeSpacing.Companion.a(spacing, density, itemWidth, totalWidth)
        : BasicMarqueeKt.a(spacing, density, itemWidth, totalWidth);
    }
}
