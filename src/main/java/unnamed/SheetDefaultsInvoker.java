/*
 * Captures six sheet arguments and passes them to SheetDefaultsKt.c each time it is invoked
 * without arguments, returning whatever that call returns.
 */
package unnamed;

import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetValue;

public final class SheetDefaultsInvoker implements ActionCallback {
    public final ComposableFunction1 content;
    public final ActionCallback callbackOne;
    public final ActionCallback callbackTwo;
    public final SheetValue initialValue;
    public final boolean enabled;
    public final boolean expanded;

    public SheetDefaultsInvoker(boolean enabled, ActionCallback actionCallback, ActionCallback actionCallback2, SheetValue sheetValue, ComposableFunction1 composableFunction1, boolean expanded) {
        this.enabled = enabled;
        this.callbackOne = actionCallback;
        this.callbackTwo = actionCallback2;
        this.initialValue = sheetValue;
        this.content = composableFunction1;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke() {
        // The argument order differs from the constructor's: enabled, both callbacks, content and
        // expanded, with the initial value last.
        return SheetDefaultsKt.c(enabled, callbackOne, callbackTwo, content, expanded, initialValue);
    }
}
