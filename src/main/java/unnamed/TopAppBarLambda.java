/*
 * Stores every argument of an app bar call so that it can be invoked later as a two-argument
 * composable lambda taking a Composer and a changed-flags integer. On invoke, variant 0 forwards
 * the saved fields to AppBarKt.D and any other variant forwards them to AppBarKt.i, in the same
 * order in both. The flags and mask fields pass straight through to those calls unchanged.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TopAppBarLambda implements ComposableContent2 {
    /**
     * 0 selects D; any other value selects i.
     */
    public final int variant;
    public final ComposableContent2 mainContent;
    public final Modifier modifier;
    public final ComposableContent2 secondaryContent;
    public final ComposableFunction3 scopedContent;
    public final float height;
    public final WindowInsets windowInsets;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;
    /**
     * Passed through as given; this class never reads or combines flags and mask itself.
     */
    public final int flags;
    public final int mask;

    public TopAppBarLambda(ComposableContent2 mainContent, Modifier modifier, ComposableContent2 secondaryContent,
            ComposableFunction3 scopedContent, float height, WindowInsets windowInsets, TopAppBarColors colors,
            TopAppBarScrollBehavior scrollBehavior, int flags, int mask, int variant) {
        this.variant = variant;
        this.mainContent = mainContent;
        this.modifier = modifier;
        this.secondaryContent = secondaryContent;
        this.scopedContent = scopedContent;
        this.height = height;
        this.windowInsets = windowInsets;
        this.colors = colors;
        this.scrollBehavior = scrollBehavior;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // Unboxing changedArg means a null value throws NullPointerException and a
                    // non-Integer throws ClassCastException.
                    int intValue = (Integer) changedArg;
                    return AppBarKt.D(mainContent, modifier, secondaryContent, scopedContent, height, windowInsets,
                            colors, scrollBehavior, flags, mask, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int intValue = (Integer) changedArg;
                    return AppBarKt.i(mainContent, modifier, secondaryContent, scopedContent, height, windowInsets,
                            colors, scrollBehavior, flags, mask, composer, intValue);
                }
        }
    }
}
