/*
 * Packs a fixed target object and a kind code into a single-argument function, so many small
 * callbacks can share one class. invoke switches on the kind and casts target and input to the
 * types the chosen branch needs. The branch then forwards both to a static helper, formats them as
 * text, or changes the target and returns the shared UnitValue. Kinds 0 to 28 have their own
 * branches, and any other value runs the default, which passes a GraphicsLayer and a
 * ContentDrawScope to IconKt.c.
 */
package unnamed;

import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.BorderModifierNode;
import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback;
import androidx.compose.foundation.gestures.DragGestureNode;
import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.SingleRowTopAppBarOverrideScope;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.material3.internal.ChildSemanticsNode;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.HostDefaultKey;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.datastore.core.DataStoreImpl;
import androidx.room.CoroutinesRoom;
import androidx.room.support.AutoClosingRoomOpenHelper;

import com.canhub.cropper.CropImageActivity;
import com.belsaria.classmanager.data.model.CceReportData;
import com.belsaria.classmanager.ui.screens.AllStudentsListScreenKt;
import com.belsaria.classmanager.ui.screens.CceScreenKt;
import com.belsaria.classmanager.ui.screens.ExportStudentListScreenKt;
import com.belsaria.classmanager.ui.viewmodels.AllStudentsListViewModel;
import com.belsaria.classmanager.ui.viewmodels.HomeScreenState;
import com.belsaria.classmanager.ui.viewmodels.HomeViewModel;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

public final class DispatchFunction implements SingleArgFunction {
    /**
     * Chooses the branch in invoke; it is fixed at construction, so one instance always performs
     * the same operation.
     */
    public final int kind;
    /**
     * Bound first argument of the operation, whose expected type depends on kind, for example a
     * collection or map for kinds 0 and 1. A mismatch surfaces as ClassCastException on the first
     * invoke.
     */
    public final Object target;

    public DispatchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 turns a null input into the text null through String.valueOf, while kind 1 needs a
     * non-null Map.Entry because it calls getKey on it.
     */
    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object target = this.target;
        Object result;
        switch (kind) {
            case 0:
                // The comparison is by identity, not equals. Only the very collection being
                // printed is replaced by the placeholder, so a collection that contains itself is
                // not formatted by recursing into itself.
                result = target == input ? "(this Collection)" : String.valueOf(input);
                break;
            case 1:
                // Formats one map entry as key=value. For example, key "a" with value 3 gives
                // "a=3", and an entry whose value is the map itself gives "a=(this Map)".
                BaseMap map = (BaseMap)target;
                Map.Entry entry = (Map.Entry)input;
                Object key = entry.getKey();
                // Key and value are each checked against the map by identity, so either side can
                // show the placeholder.
                StringBuilder builder = (new StringBuilder()).append(key == map ? "(this Map)" : String.valueOf(key));
                char separator = '=';
                Object value = entry.getValue();
                result = builder.append(separator).append(value == map ? "(this Map)" : String.valueOf(value)).toString();
                break;
            case 2:
                result = AllStudentsListScreenKt.onTextChanged((AllStudentsListViewModel)target, (String)input);
                break;
            case 3:
                result = AndroidCursorHandle_androidKt.c((OffsetProvider)target, (SemanticsPropertyReceiver)input);
                break;
            case 4:
                result = AppBarKt.r((BottomAppBarScrollBehavior)target, (Float)input);
                break;
            case 5:
                result = AppBarKt.o((BottomAppBarState)target, (AppBarAnimationState)input);
                break;
            case 6:
                result = AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.j((Locale)target, (SQLiteDatabaseHandle)input);
                break;
            case 7:
                result = BasicTextContextMenuProviderKt.c((BasicTextContextMenuProvider)target, (DisposableEffectScope)input);
                break;
            case 8:
                result = BasicTextFieldKt.g((TextFieldSelectionState)target, (DisposableEffectScope)input);
                break;
            case 9:
                result = BasicTooltipKt.g((TooltipState)target, (DisposableEffectScope)input);
                break;
            case 10:
                result = androidx.compose.foundation.BasicTooltipKt.a((BasicTooltipState)target, (DisposableEffectScope)input);
                break;
            case 11:
                result = BorderModifierNode.b((BorderModifierNode)target, (CacheDrawScope)input);
                break;
            case 12:
                result = CacheDrawScopeDragShadowCallback.b((CacheDrawScopeDragShadowCallback)target, (ContentDrawScope)input);
                break;
            case 13:
                result = CceScreenKt.reportListContent((CceReportData)target, (LazyListScope)input);
                break;
            case 14:
                result = ChildSemanticsNode.a((SemanticsPropertyReceiver)target, (TraversableNode)input);
                break;
            case 15:
                result = CompositionLocalKt.b((HostDefaultKey)target, (CompositionLocalAccessorScope)input);
                break;
            case 16:
                result = ContextMenuGesturesKt.a((ContextMenuState)target, (Offset)input);
                break;
            case 17:
                result = ((CoroutinesRoom.Companion)null).a((Callable)target, (ContinuationCallback)input);
                break;
            case 18:
                // The input is ignored here; the branch only calls k on the activity and returns
                // the unit value.
                CropImageActivity activity = (CropImageActivity)target;
                activity.k();
                result = unit;
                break;
            case 19:
                result = DataStoreImpl.b((DataStoreImpl)target, (Throwable)input);
                break;
            case 20:
                result = DatePickerKt.v((ObjectPair)target, (SemanticsPropertyReceiver)input);
                break;
            case 21:
                result = DefaultSingleRowTopAppBarOverride.b((SingleRowTopAppBarOverrideScope)target, (Float)input);
                break;
            case 22:
                result = DefaultTwoRowsTopAppBarOverride.a((TwoRowsTopAppBarOverrideScope)target, (Float)input);
                break;
            case 23:
                // The input is ignored; the branch only records on the holder that an I/O error
                // happened and returns the unit value. It sets the flag to true and never back, so
                // calling it again changes nothing.
                IoErrorHolder holder = (IoErrorHolder)target;
                holder.hadIoError = true;
                result = unit;
                break;
            case 24:
                result = DragGestureNode.a((DragGestureNode)target, (PointerType)input);
                break;
            case 25:
                // The state list is the target, and the selected position arrives boxed as the
                // input; both go unchanged to onListIndexSelected.
                SnapshotStateList list = (SnapshotStateList)target;
                result = ExportStudentListScreenKt.onListIndexSelected(list, (Integer)input);
                break;
            case 26:
                MutableVector vector = (MutableVector)target;
                Placeable.PlacementScope scope = (Placeable.PlacementScope)input;
                result = FlowLayoutKt.e(vector, scope);
                break;
            case 27:
                // Here the target is the exception and the input is the current HomeScreenState,
                // so the function maps a screen state to whatever applyError builds from the two.
                result = HomeViewModel.applyError((Exception)target, (HomeScreenState)input);
                break;
            case 28:
                result = IconKt.a((ColorProducer)target, (CacheDrawScope)input);
                break;
            // The default handles kind 29 and any value outside 0 to 28, casting target to
            // GraphicsLayer and input to ContentDrawScope. An unexpected kind therefore fails with
            // ClassCastException unless its objects happen to fit these types.
            default:
                GraphicsLayer layer = (GraphicsLayer)target;
                ContentDrawScope drawScope = (ContentDrawScope)input;
                result = IconKt.c(layer, drawScope);
        }

        // The side-effect branches return the unit value; all other branches pass on the callee's
        // or formatter's result as it is.
        return result;
    }
}
