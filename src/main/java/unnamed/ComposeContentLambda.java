/*
 * Defers a call to one of two composables that take the same long seed, text style, content lambda
 * and flags, and chooses between them by selector. The Composer and the changed mask are supplied
 * only when the lambda is invoked.
 */
package unnamed;

import androidx.compose.material3.internal.ProvideContentColorTextStyleKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

public final class ComposeContentLambda implements Function2 {

    public final long seed;
    public final int flags;
    public final TextStyle style;
    public final Function2 content;
    public final int selector;

    public ComposeContentLambda(long seed, TextStyle style, Function2 content, int flags, int selector) {
        this.selector = selector;
        this.seed = seed;
        this.style = style;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Only 0 is tested, so every other selector, including a negative one, reaches
        // TextFieldImplKt.e with identical arguments.
        switch (selector) {
            case 0: {
                // A non-Composer argument or a non-Integer mask fails the cast; a null mask fails
                // when it is unboxed.
                Composer arg1 = (Composer) composer;
                int arg2 = (Integer) changed;
                return ProvideContentColorTextStyleKt.a(seed, style, content, flags, arg1, arg2);
            }
            default: {
                Composer arg1 = (Composer) composer;
                int arg2 = (Integer) changed;
                return TextFieldImplKt.e(seed, style, content, flags, arg1, arg2);
            }
        }
    }
}
