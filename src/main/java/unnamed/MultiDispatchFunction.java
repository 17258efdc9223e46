/*
 * Deferred single-argument call holding two objects and two long values, with kind choosing the
 * target. Kinds 0 to 4 treat the objects as strings and the argument as a ContinuationCallback.
 * Those kinds forward to static DAO query methods, passing offsetX and offsetY between the two
 * strings. Any other kind treats the objects as a Brush and a DrawStyle and draws through
 * BorderKt.a on the given ContentDrawScope.
 */
package unnamed;

import androidx.compose.foundation.BorderKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawStyle;

import com.belsaria.classmanager.data.database.AnecdotalRecordDao_Impl;
import com.belsaria.classmanager.data.database.AttendanceDao_Impl;

public final class MultiDispatchFunction implements ComposableFunction1 {
    public final int kind;
    public final long offsetX;
    public final long offsetY;
    public final Object first;
    public final Object second;

    /**
     * Parameter order differs from the field order: offsetX comes first, kind second and offsetY
     * last. This constructor stores strings, so kind must be 0 to 4. Any other value reaches the
     * Brush cast and throws ClassCastException.
     */
    public MultiDispatchFunction(long offsetX, int kind, String first, String secondStr, long offsetY) {
        this.kind = kind;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.first = first;
        this.second = secondStr;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;

        // Kinds 0 to 3 call four different AnecdotalRecordDao_Impl methods, and kind 4 calls
        // AttendanceDao_Impl.queryBetween. Each receives the same argument layout.
        switch (kind) {
            case 0:
                String first0 = (String)first;
                String secondStr0 = (String)second;
                ContinuationCallback continuation = (ContinuationCallback)object;
                return AnecdotalRecordDao_Impl.queryBetween(first0, offsetX, offsetY, secondStr0, continuation);
            case 1:
                String first1 = (String)first;
                String secondStr1 = (String)second;
                ContinuationCallback continuation1 = (ContinuationCallback)object;
                return AnecdotalRecordDao_Impl.findBetween(first1, offsetX, offsetY, secondStr1, continuation1);
            case 2:
                String first2 = (String)first;
                String secondStr2 = (String)second;
                ContinuationCallback continuation2 = (ContinuationCallback)object;
                return AnecdotalRecordDao_Impl.loadBetween(first2, offsetX, offsetY, secondStr2, continuation2);
            case 3:
                String first3 = (String)first;
                String secondStr3 = (String)second;
                ContinuationCallback continuation3 = (ContinuationCallback)object;
                return AnecdotalRecordDao_Impl.fetchBetween(first3, offsetX, offsetY, secondStr3, continuation3);
            case 4:
                String first4 = (String)first;
                String secondStr4 = (String)second;
                ContinuationCallback continuation4 = (ContinuationCallback)object;
                return AttendanceDao_Impl.queryBetween(first4, offsetX, offsetY, secondStr4, continuation4);
            // Reached for kind 5, set by the Brush constructor, and for any kind outside 0 to 4.
            default:
                Brush brush = (Brush) first;
                DrawStyle drawStyle = (DrawStyle) second;
                ContentDrawScope contentDrawScope = (ContentDrawScope) object;
                return BorderKt.a(brush, offsetX, offsetY, drawStyle, contentDrawScope);
        }
    }

    public MultiDispatchFunction(Brush brush, long offsetX, long offsetY, DrawStyle drawStyle) {
        this.kind = 5;
        this.first = brush;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.second = drawStyle;
    }
}
