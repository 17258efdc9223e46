/*
 * Routes a one-argument callback to one of eight static helpers on TextFieldDecoratorModifierNode,
 * always passing the stored node first. kind chooses the helper and fixes the expected argument
 * type: Boolean for 0, drag-and-drop events for 1, 2, 4 and 5, Offset for 3, KeyCommand for 6, and
 * a List for any other value. An argument of the wrong type makes the cast throw
 * ClassCastException.
 */
package unnamed;

import androidx.compose.foundation.text.KeyCommand;
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.geometry.Offset;

import java.util.List;

public final class TextFieldDecoratorInvoker implements ComposableFunction1 {
    public final int kind;
    public final TextFieldDecoratorModifierNode node;

    public TextFieldDecoratorInvoker(TextFieldDecoratorModifierNode node, int i) {
        this.kind = i;
        this.node = node;
    }

    @Override
    public final Object invoke(Object obj) {
        int n = this.kind;
        TextFieldDecoratorModifierNode node = this.node;
        switch (n) {
            case 0:
                return TextFieldDecoratorModifierNode.u(node, (Boolean) obj);
            case 1:
                return TextFieldDecoratorModifierNode.v(node, (DragAndDropEvent) obj);
            case 2:
                return TextFieldDecoratorModifierNode.e(node, (DragAndDropEvent) obj);
            case 3:
                return TextFieldDecoratorModifierNode.g(node, (Offset) obj);
            case 4:
                return TextFieldDecoratorModifierNode.n(node, (DragAndDropEvent) obj);
            case 5:
                return TextFieldDecoratorModifierNode.d(node, (DragAndDropEvent) obj);
            case 6:
                return TextFieldDecoratorModifierNode.A(node, (KeyCommand) obj);
            default:
                return TextFieldDecoratorModifierNode.w(node, (List) obj);
        }
    }
}
