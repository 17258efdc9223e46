/*
 * Packs the arguments of either an icon button call or a range slider call into shared generic
 * fields, then replays that call when the two-argument invoke supplies the Composer and an
 * integer. Each constructor fixes its own kind, 0 for the button and 1 for the slider. The fields
 * content, stateA, stateB, stateC and child change meaning with the kind, so invoke casts them
 * back according to kind before forwarding the full argument list.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class ComposableWidgetLambda implements ComposableContent2 {
    /**
     * Holds the RangeSliderState for kind 1 or the ActionCallback for kind 0.
     */
    public final Object content;
    /**
     * End interaction source for the slider, Shape for the button.
     */
    public final Object stateA;
    /**
     * Start thumb for the slider, IconButtonColors for the button.
     */
    public final Object stateB;
    /**
     * End thumb for the slider, BorderStroke for the button.
     */
    public final Object stateC;
    /**
     * Track for the slider, the button's own ComposableContent2 content for the button.
     */
    public final ComposableCallback child;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * Used as is by both branches: the start interaction source for the slider and the button's
     * single source for the button.
     */
    public final MutableInteractionSource interactionSource;
    /**
     * Changed-flags value captured at construction and passed just before the Composer in both
     * calls.
     */
    public final int changed;

    public final int kind;

    public ComposableWidgetLambda(
            Modifier modifier,
            RangeSliderState sliderState,
            boolean enabled,
            MutableInteractionSource startInteractionSource,
            MutableInteractionSource endInteractionSource,
            ComposableFunction3 startThumb,
            ComposableFunction3 endThumb,
            ComposableFunction3 track,
            int $changed
    ) {
        this.kind = 1;
        this.modifier = modifier;
        this.content = sliderState;
        this.enabled = enabled;
        this.interactionSource = startInteractionSource;
        this.stateA = endInteractionSource;
        this.stateB = startThumb;
        this.stateC = endThumb;
        this.child = track;
        this.changed = $changed;
    }

    public ComposableWidgetLambda(
            ActionCallback onClick,
            Modifier modifier,
            boolean enabled,
            Shape shape,
            IconButtonColors colors,
            BorderStroke border,
            MutableInteractionSource interactionSource,
            ComposableContent2 content,
            int $changed
    ) {
        this.kind = 0;
        this.content = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.stateA = shape;
        this.stateB = colors;
        this.stateC = border;
        this.interactionSource = interactionSource;
        this.child = content;
        this.changed = $changed;
    }


    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only kind 0 selects the button; every other value, including the slider's 1, takes the
        // slider branch.
        switch (kind) {
            case 0: {
                ActionCallback onClick = (ActionCallback) content;
                Shape shape = (Shape) stateA;
                IconButtonColors colors = (IconButtonColors) stateB;
                BorderStroke border = (BorderStroke) stateC;
                ComposableContent2 content = (ComposableContent2) child;
                return IconButtonKt.q(
                        onClick, modifier, enabled, shape, colors, border, interactionSource, content, changed,
                        (Composer) p1, (Integer) p2
                );
            }
            default: {
                RangeSliderState state = (RangeSliderState) content;
                MutableInteractionSource endInteractionSource = (MutableInteractionSource) stateA;
                ComposableFunction3 startThumb = (ComposableFunction3) stateB;
                ComposableFunction3 endThumb = (ComposableFunction3) stateC;
                ComposableFunction3 track = (ComposableFunction3) child;
                return SliderKt.d(
                        modifier, state, enabled, interactionSource, endInteractionSource, startThumb, endThumb,
                        track, changed, (Composer) p1, (Integer) p2
                );
            }
        }
    }
}
