/*
 * Packs many small one-argument lambdas into one class. Each instance holds a receiver, a captured
 * argument and a case id, and invoke casts these and its own argument to the types that case
 * needs. Most cases forward to a static helper in Compose, in Room DAO code or in this program's
 * screens. The rest run inline: they register children or observers on a content object, launch
 * coroutines, or map image painter states. Case 23 builds a second instance with case 24, so those
 * two cases work as a pair.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.gestures.UpdatableAnimationState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.style.StyleOuterNode;
import androidx.compose.foundation.text.TextFieldPressGestureFilterKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TooltipScopeImpl;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt;
import androidx.compose.runtime.snapshots.SnapshotStateList$Companion$CREATOR$1;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.platform.Clipboard;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceRequestCache;
import androidx.compose.ui.text.font.TypefaceResult;

import com.belsaria.classmanager.data.database.StudentDao_Impl;
import com.belsaria.classmanager.data.database.SubjectDao_Impl;
import com.belsaria.classmanager.data.database.TestDao_Impl;
import com.belsaria.classmanager.data.database.TestMarksDao_Impl;
import com.belsaria.classmanager.data.model.StudentRollHistory;
import com.belsaria.classmanager.data.model.TestMarks;
import com.belsaria.classmanager.ui.screens.StudentAttendanceScreenKt;
import com.belsaria.classmanager.ui.viewmodels.StudentAttendanceViewModel;

import java.util.List;

// Each case id selects one captured lambda body.
public final class DispatchFunction3 implements ComposableFunction1 {
    /**
     * Selects the branch in invoke; any value outside 0 to 28 takes the default branch.
     */
    public final int caseId;
    /**
     * Value captured with the lambda, which each case reads as its second input.
     */
    public final Object argument;
    /**
     * First value passed to each case's body; for cases 23 and 24 it is a CoroutineScopeHolder.
     */
    public final Object receiver;

    /**
     * Takes the receiver first and the captured argument second, which is the opposite order from
     * the CoroutineScopeHolder overload below.
     */
    public DispatchFunction3(Object obj, Object obj2, int i) {
        this.caseId = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // unitValue is the result of cases 10 and 24, which have no value of their own to return.
        int idx = this.caseId;
        UnitValue unitValue = UnitValue.INSTANCE;
        Object captured = this.argument;
        Object recv = this.receiver;
        // Every cast throws ClassCastException if the instance was built with the wrong types for
        // its case id.
        switch (idx) {
            case 0:
                return SelectionContainerKt.l((CoroutineScopeHolder) recv, (Clipboard) captured, (AnnotatedString) obj);
            case 1:
                return SelectionManager.b((SelectionManager) recv, (ComposableFunction1) captured, (Selection) obj);
            case 2:
                return SelectionManagerKt.b((SelectionManager) recv, (ContextMenuState) captured, (ContextMenuScope) obj);
            case 3:
                return SelectionManager_androidKt.h((SelectionManager) recv, (Context) captured, (TextContextMenuBuilderScope) obj);
            case 4:
                return SerializableSaverKt.a((CodecInterface) recv, (SaverConfiguration) captured, (Bundle) obj);
            case 5:
                return SnapshotStateList$Companion$CREATOR$1.a((Parcel) recv, (ClassLoader) captured, (Integer) obj);
            case 6:
                return StudentAttendanceScreenKt.addMonthlyAttendanceItems((State) recv, (StudentAttendanceViewModel) captured, (LazyListScope) obj);
            case 7:
                // Cases 7, 9, 11 and 12 receive the suspending call's continuation as the invoke
                // argument and return whatever the DAO method returns.
                return StudentDao_Impl.insertRollHistory((StudentDao_Impl) recv, (StudentRollHistory) captured, (ContinuationCallback) obj);
            case 8:
                return StyleOuterNode.a((TraversalResultHolder) recv, (StyleOuterNode) captured, (TraversableNode) obj);
            case 9:
                return SubjectDao_Impl.updateSubjectList((SubjectDao_Impl) recv, (List) captured, (ContinuationCallback) obj);
            case 10:
                ComposableContent2 content = (ComposableContent2) recv;
                TwoWayValueConverter provider = (TwoWayValueConverter) captured;
                AnimationValueState state = (AnimationValueState) obj;
                // Reads the current value and converts the velocity vector back to the value type,
                // then passes both to the content lambda.
                content.invoke(state.valueState.getValue(), provider.convertFromVector.invoke(state.velocityVector));
                return unitValue;
            case 11:
                return TestDao_Impl.insertTestMarks((TestDao_Impl) recv, (TestMarks) captured, (ContinuationCallback) obj);
            case 12:
                return TestMarksDao_Impl.insertMarks((TestMarksDao_Impl) recv, (List) captured, (ContinuationCallback) obj);
            case 13:
                return TextFieldImplKt.c((Outline) recv, (ColorProducer) captured, (DrawScope) obj);
            case 14:
                return TextFieldImplKt.h((Shape) recv, (ColorProducer) captured, (CacheDrawScope) obj);
            case 15:
                return TextFieldPressGestureFilterKt.a((MutableState) recv, (MutableInteractionSource) captured, (DisposableEffectScope) obj);
            case 16:
                return TextLinkScope.d((TextLinkScope) recv, (AnnotatedString.Range) captured, (GraphicsLayerScope) obj);
            case 17:
                return TimePickerKt.G((AnalogTimePickerState) recv, (TimePickerColors) captured, (ContentDrawScope) obj);
            case 18:
                return TooltipScopeImpl.a((ComposableContent2) recv, (TooltipScopeImpl) captured, (CacheDrawScope) obj);
            case 19:
                CoroutineScopeHolder scope = (CoroutineScopeHolder) recv;
                ComposableContent content2 = (ComposableContent) captured;
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
                ContentLaunchBlock launchBlock = new ContentLaunchBlock(content2, null);
                // Launches a block wrapping the content in the scope with UNDISPATCHED start, then
                // returns a new LaunchedEffectResult without waiting for the block.
                ParcelUtils.launch(scope, null, CoroutineStartMode.UNDISPATCHED, launchBlock, 1);
                return new LaunchedEffectResult();
            case 20:
                ComposableContent recv1 = (ComposableContent) recv;
                ComposableContent captured1 = (ComposableContent) captured;
                DisposableEffectScope disposableEffectScope2 = (DisposableEffectScope) obj;
                // The captured child is added to the list before the disposer is created; the
                // disposer receives both objects and kind 3.
                recv1.children.add(captured1);
                return new ContentEffectDisposer(recv1, captured1, 3);
            case 21:
                ComposableContent composableC = (ComposableContent) recv;
                ContentSlot disposable = (ContentSlot) captured;
                DisposableEffectScope effectScope = (DisposableEffectScope) obj;
                // Unlike cases 20 and 22, nothing is added here; only a disposer of kind 4 is
                // returned.
                return new ContentEffectDisposer(composableC, disposable, 4);
            case 22:
                ComposableContent composableC2 = (ComposableContent) recv;
                ContentObserver disposable2 = (ContentObserver) captured;
                DisposableEffectScope effectScope2 = (DisposableEffectScope) obj;
                // Same pattern as case 20, but on the observers list and with disposer kind 5.
                composableC2.observers.add(disposable2);
                return new ContentEffectDisposer(composableC2, disposable2, 5);
            case 23:
                ObservableSetBase disposable3 = (ObservableSetBase) captured;
                CoroutineScopeHolder coroutineScopeHolder3 = (CoroutineScopeHolder) recv;
                DisposableEffectScope effectScope3 = (DisposableEffectScope) obj;
                // The thread is taken when the effect runs, so later callbacks on that same thread
                // run inline.
                Thread thread = Thread.currentThread();
                // The second argument is a CoroutineScopeHolder, so this call resolves to the
                // second constructor: the thread becomes the argument and the scope becomes the
                // receiver, which is what case 24 compares against.
                SnapshotStateObserver snapshotStateObserver = new SnapshotStateObserver(new DispatchFunction3(thread, coroutineScopeHolder3, 24));
                ((ObserverHost) disposable3).attachObserver(snapshotStateObserver);
                return new HostEffectDisposer(disposable3, 1);
            case 24:
                CoroutineScopeHolder scope2 = (CoroutineScopeHolder) recv;
                ActionCallback action = (ActionCallback) obj;
                // An action that arrives on the thread captured in case 23 runs at once; from any
                // other thread it is launched in the scope instead. Unit is returned either way.
                if (captured == Thread.currentThread()) {
                    action.invoke();
                } else {
                    ParcelUtils.launch(scope2, null, null, new CallbackLaunchBlock(action, null, 2), 3);
                }
                return unitValue;
            case 25:
                return TypefaceRequestCache.a((TypefaceRequestCache) recv, (TypefaceRequest) captured, (TypefaceResult) obj);
            case 26:
                return UpdatableAnimationState.a((UpdatableAnimationState) recv, (ComposableFunction1) captured, (Long) obj);
            case 27:
                Painter fallbackPainter = (Painter) recv;
                Painter errorPainter = (Painter) captured;
                PainterState request = (PainterState) obj;
                // Loading states, and any state that is neither loading nor error, are returned as
                // they are.
                if (request instanceof PainterLoadingState) {
                    return (PainterLoadingState) request;
                }
                if (request instanceof PainterErrorState) {
                    PainterErrorState result = (PainterErrorState) request;
                    ImageErrorResult requestContext = result.result;
                    // A MissingRequestDataException selects fallbackPainter and any other error
                    // selects errorPainter. For example, a failed load with errorPainter set
                    // yields a new error state with that painter and the same result, while a null
                    // painter keeps the original state.
                    if (!(requestContext.throwable instanceof MissingRequestDataException)) {
                        return errorPainter != null ? new PainterErrorState(errorPainter, requestContext) : result;
                    }
                    return fallbackPainter != null ? new PainterErrorState(fallbackPainter, requestContext) : result;
                }
                return request;
            case 28:
                return WideNavigationRailKt.a((String) recv, (MutableState) captured, (SemanticsPropertyReceiver) obj);
            default:
                return WindowInsetsHolder.Companion.a((WindowInsetsHolder) recv, (View) captured, (DisposableEffectScope) obj);
        }
    }

    /**
     * Stores the first parameter as the captured argument and the scope as the receiver; case 24
     * relies on this to find the thread in argument.
     */
    public DispatchFunction3(Object obj, CoroutineScopeHolder scope, int i) {
        this.caseId = i;
        this.argument = obj;
        this.receiver = scope;
    }
}
