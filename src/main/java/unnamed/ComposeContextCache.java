/*
 * Gives composable code a ContextHolder for a source. A source that already is one is returned as
 * is; otherwise a holder is built from the composition's Context and remembered across
 * recompositions. The class also holds shared constants.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.unit.Constraints;

public abstract class ComposeContextCache {
    /**
     * Constraints fixed at zero width and zero height, packed into a long.
     */
    public static final long FIXED_ZERO_CONSTRAINTS = Constraints.Companion.fixed_JhjzzOo(0, 0);
    public static final SharedHelper sharedHelper;

    static {
        final Default default1 = Default.DEFAULT;
        sharedHelper = new SharedHelper();
    }

    public static final ContextHolder rememberContextHolder(Composer composer, Object source) {
        // Each start needs a matching end on every return path: the early return closes this
        // group, and the full path closes both groups.
        composer.startReplaceableGroup(1087186730);
        if (source instanceof ContextHolder) {
            ContextHolder cacheHolder = (ContextHolder) source;
            composer.endReplaceableGroup();
            return cacheHolder;
        }
        Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        composer.startReplaceableGroup(-1245195153);
        // The non-short-circuit | makes both changed calls run every time, so each input is
        // checked against its remembered value.
        boolean changed = composer.changed(context) | composer.changed(source);
        Object remembered = composer.rememberedValue();
        // Builds a new holder only when the Context or the source changed or nothing has been
        // remembered yet, so an unchanged pair gets back the same holder.
        if (changed || remembered == Composer.Companion_2.getEmpty()) {
            ContextHolderFactory contextHolderFactory = new ContextHolderFactory(context);
            contextHolderFactory.source = source;
            remembered = contextHolderFactory.build();
            composer.updateRememberedValue(remembered);
        }
        ContextHolder cacheHolder2 = (ContextHolder) remembered;
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return cacheHolder2;
    }
}
