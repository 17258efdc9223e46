/*
 * Stores a receiver, an int argument and an extra object, and on invoke dispatches by opcode to
 * one of six static helpers. Each helper gets the stored values plus the single call argument,
 * cast to the type that helper expects. Opcodes 0 to 4 each pick one helper; any other value calls
 * TextStyleProviderNodeKt.a.
 */
package unnamed;

import android.content.ContentValues;

import androidx.compose.foundation.ScrollNode;
import androidx.compose.foundation.lazy.LazyListMeasureResult;
import androidx.compose.foundation.lazy.LazyListState$prefetchScope$1;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;
import androidx.compose.foundation.text.modifiers.TextStyleProviderNodeKt;
import androidx.compose.runtime.Composition;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.text.TextStyle;
import androidx.room.support.AutoClosingRoomOpenHelper;

import java.util.List;

public final class SwitchingFunction1 implements UnaryFunction {

    /**
     * Decides how receiver, extra and the call argument are cast. A mismatched combination throws
     * ClassCastException only at invoke time, not at construction.
     */
    public final int opcode;
    public final Object receiver;
    public final int arg;
    public final Object extra;

    public SwitchingFunction1(int arg, int opcode, Object receiver, Object extra) {
        this.opcode = opcode;
        this.receiver = receiver;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Fixes opcode 1, so the receiver is a String and extra a List, both passed to
     * ImeEditCommand_androidKt.c.
     */
    public SwitchingFunction1(int arg, String receiver, List extra) {
        this.opcode = 1;
        this.receiver = receiver;
        this.extra = extra;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object p1) {
        int opcode = this.opcode;
        Object extra = this.extra;
        int arg = this.arg;
        Object receiver = this.receiver;
        // Argument order differs by case: opcode 0 passes receiver, arg, extra, then input, while
        // opcode 1 passes receiver, extra, arg, then input.
        switch (opcode) {
            case 0:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.g((String) receiver, arg,
                        (ContentValues) extra, (SqlDatabase) p1);
            case 1:
                return ImeEditCommand_androidKt.c((String) receiver, (List) extra, arg, (TextFieldBuffer) p1);
            case 2:
                return LazyListState$prefetchScope$1.a((UnaryFunction) receiver, arg,
                        (LazyListMeasureResult) extra, (LazyLayoutPrefetchState.PrefetchResultScope) p1);
            case 3:
                return RecomposeScopeImpl.a((RecomposeScopeImpl) receiver, arg, (TrackedInstanceMap) extra,
                        (Composition) p1);
            case 4:
                return ScrollNode.a((ScrollNode) receiver, arg, (Placeable) extra,
                        (Placeable.PlacementScope) p1);
            default:
                return TextStyleProviderNodeKt.a((StyleHolder) receiver, arg, (TextStyle) extra,
                        (TraversableNode) p1);
        }
    }
}
