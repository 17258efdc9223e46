/*
 * Maps an index fixed at construction to one of thirty single-argument static calls, so each call
 * can be passed around as the same Function1 type. invoke casts its argument to the type the
 * chosen target expects and returns the target's result unchanged. Index 25 returns the argument
 * itself. Argument types include strings, contexts, boxed numbers, semantics receivers, offsets,
 * pointer types, velocities, drawer values, files and typeface results and requests. No state is
 * kept between calls.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.gestures.Draggable2DElement;
import androidx.compose.foundation.gestures.Draggable2DKt;
import androidx.compose.foundation.gestures.DraggableElement;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.compose.ui.unit.Velocity;
import androidx.datastore.DataStoreDelegateKt;
import androidx.datastore.core.FileStorage;

import com.belsaria.classmanager.ui.viewmodels.FamilyInfoViewModel;
import com.belsaria.classmanager.util.DataExportUtil;

import java.io.File;

public final class StaticCallRouter implements Function1 {

    /**
     * Fixed at construction, so a router always takes the same branch on every invoke.
     */
    public final int index;

    public StaticCallRouter(int idx) {
        index = idx;
    }

    @Override
    public final Object invoke(Object val) {
        // An argument of the wrong type for the chosen index fails with ClassCastException at the
        // cast, before the target runs.
        switch (index) {
            case 0:
                // Index 0 requires a String, while index 1 passes any object through uncast.
                return DataExportUtil.escapeCceStringCell((String) val);
            case 1:
                return DataExportUtil.escapeCceValue(val);
            case 2:
                return DataStoreDelegateKt.b((Context) val);
            case 3:
                return DataStoreDelegateKt.a((Context) val);
            case 4:
                // Indices 4 and 5 need a boxed Integer, 21 a Float and 22 a Long; a Long passed to
                // index 4 fails the cast even when its value would fit in an int.
                return DatePickerKt.a((Integer) val);
            case 5:
                return DatePickerKt.k((Integer) val);
            case 6:
                return DatePickerKt.y((SemanticsPropertyReceiver) val);
            case 7:
                return DatePickerKt.d((SemanticsPropertyReceiver) val);
            case 8:
                return DateRangePickerKt.g((SemanticsPropertyReceiver) val);
            case 9:
                return DefaultSingleRowTopAppBarOverride.d((SemanticsPropertyReceiver) val);
            case 10:
                return DefaultTwoRowsTopAppBarOverride.d((SemanticsPropertyReceiver) val);
            case 11:
                return DragGestureDetectorKt.r((Offset) val);
            case 12:
                return DragGestureDetectorKt.q((Offset) val);
            case 13:
                return DragGestureDetectorKt.g((Offset) val);
            case 14:
                return DragGestureDetectorKt.j((Offset) val);
            case 15:
                return DragGestureDetectorKt.m((PointerInputChange) val);
            case 16:
                return Draggable2DElement.a((PointerType) val);
            case 17:
                return Draggable2DKt.a((Offset) val);
            case 18:
                return Draggable2DKt.c((Velocity) val);
            case 19:
                return DraggableElement.a((PointerType) val);
            case 20:
                return DrawerState.b((DrawerValue) val);
            case 21:
                return DrawerState.a((Float) val);
            case 22:
                return FamilyInfoViewModel.insertCompletionUnit((Long) val);
            case 23:
                return FileStorage.b((File) val);
            case 24:
                return FloatingActionButtonKt.g((SemanticsPropertyReceiver) val);
            case 25:
                // Returns the argument as it is, with no cast, so any type and null are accepted.
                return val;
            case 26:
                return FontFamilyResolverImpl.a((TypefaceResult.Immutable) val);
            case 27:
                return FontFamilyResolverImpl.e((TypefaceResult.Immutable) val);
            case 28:
                return FontListFontFamilyTypefaceAdapter.a((TypefaceRequest) val);
            // Every index from 29 upward, and every negative index, reaches GlobalSnapshot.a with
            // the argument uncast.
            default:
                return GlobalSnapshot.a(val);
        }
    }
}
