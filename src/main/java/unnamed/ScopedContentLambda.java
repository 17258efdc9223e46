/*
 * Stores the arguments of one of two composable renderers so that invoke can call it again later
 * with a Composer. The RowScope constructor sets variant 0 and replays RowRenderer.render; the
 * LazyItemScope constructor sets variant 1 and replays LazyItemRenderer.render. The shared fields
 * carry different types in each variant, so invoke casts them back to what the matching
 * constructor stored.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ScopedContentLambda extends Lambda implements ComposableContent2 {
    public final int variant;
    public final Object scope;
    public final boolean flag;
    public final Modifier modifier;
    /**
     * What each field holds depends on the variant: state holds ItemState or ItemEntry, data holds
     * ItemData or an untyped key, extra holds a String label or a second Modifier, and content
     * holds a ComposableContent3 or a ComposableContent4.
     */
    public final Object state;
    public final Object data;
    public final Object extra;
    public final ComposableContent content;
    public final int changed;

    public ScopedContentLambda(RowScope scope, boolean flag, Modifier modifier, ItemState itemState, ItemData itemData, String label, ComposableContent3 content, int changed) {
        // Passes 2 to the Lambda base, matching the two arguments invoke receives.
        super(2);
        this.variant = 0;
        this.scope = scope;
        this.flag = flag;
        this.modifier = modifier;
        this.state = itemState;
        this.data = itemData;
        this.extra = label;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) o;
                ((Number) o1).intValue();
                // The integer argument is unboxed but not passed on. The mask handed over is the
                // stored changed value with its lowest bit set, run through updateChangedFlags.
                RowRenderer.render((RowScope) this.scope, this.flag, this.modifier, (ItemState) this.state, (ItemData) this.data, (String) this.extra, (ComposableContent3) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return unit;
            }
            default: {
                Composer composer = (Composer) o;
                ((Number) o1).intValue();
                LazyItemRenderer.render((LazyItemScope) this.scope, (ItemEntry) this.state, this.data, this.modifier, this.flag, (Modifier) this.extra, (ComposableContent4) this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1));
                return unit;
            }
        }
    }

    public ScopedContentLambda(LazyItemScope scope, ItemEntry entry, Object key, Modifier modifier, boolean flag, Modifier itemModifier, ComposableContent4 content, int changed) {
        super(2);
        this.variant = 1;
        this.scope = scope;
        this.state = entry;
        this.data = key;
        this.modifier = modifier;
        this.flag = flag;
        this.extra = itemModifier;
        this.content = content;
        this.changed = changed;
    }
}
