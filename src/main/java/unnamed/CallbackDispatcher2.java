/*
 * Packs sixteen different single-argument callbacks into one ComposableFunction1. A constructor
 * records an id and up to four captured objects, and invoke switches on that id, casts the
 * captured objects and its argument to the types that case expects, and either forwards them to a
 * screen or library function or runs the logic inline. Two cases run inline: a drag update that
 * clamps the dragged value, and a per-frame animation tick. Because nothing is checked before the
 * casts, an id paired with objects of the wrong types fails in invoke with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic;
import androidx.compose.foundation.gestures.NestedScrollScope;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.lazy.layout.PrefetchScheduler;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState_androidKt;
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.material3.internal.AnchoredDraggableState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.layout.SubcomposeLayoutState;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.TextInputService;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.internal.NavControllerImpl;

import com.belsaria.classmanager.license.ErrorActionType;
import com.belsaria.classmanager.license.LicenseManager;
import com.belsaria.classmanager.ui.screens.AddSchoolScreenKt;
import com.belsaria.classmanager.ui.screens.AddStudentScreenKt;
import com.belsaria.classmanager.ui.screens.BonafideCertificateScreenKt;
import com.belsaria.classmanager.ui.screens.CceSummeryScreenKt;
import com.belsaria.classmanager.ui.screens.NondwahiScreenKt;
import com.belsaria.classmanager.ui.screens.SettingsScreenKt;
import com.belsaria.classmanager.ui.screens.TestSummaryScreenKt;
import com.belsaria.classmanager.ui.viewmodels.SchoolViewModel;

import java.util.List;

public final class CallbackDispatcher2 implements ComposableFunction1 {
    /**
     * Selects the branch in invoke; ids 0 to 14 have their own case and any other value falls to
     * the default.
     */
    public final int id;
    /**
     * The four captured objects, typed only by how the case for id casts them; constructors may
     * fill them in an order different from their parameter order.
     */
    public final Object second;
    public final Object first;
    public final Object third;
    public final Object fourth;

    /**
     * Fixes id 1: the context goes into second and the snackbar host into fourth, which are the
     * slots case 1 reads them from.
     */
    public CallbackDispatcher2(StudentForm studentForm, CoroutineScopeHolder coroutineScopeHolder, SnackbarHostState snackbarHostState, Context context) {
        this.id = 1;
        this.first = studentForm;
        this.third = coroutineScopeHolder;
        this.fourth = snackbarHostState;
        this.second = context;
    }

    /**
     * General form: objects are stored exactly in argument order, so the caller must pass them in
     * the slot order the chosen case casts.
     */
    public CallbackDispatcher2(Object first, Object second, Object third, Object fourth, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Fixes id 7, the frame tick: the state holding an optional frame-time override goes into
     * third, the timer into first, the stored scale into second and the scope into fourth.
     */
    public CallbackDispatcher2(MutableState mutableState, AnimationTimer animationTimer, PointerDragState pointerDragState, CoroutineScopeHolder coroutineScopeHolder) {
        this.id = 7;
        this.third = mutableState;
        this.first = animationTimer;
        this.second = pointerDragState;
        this.fourth = coroutineScopeHolder;
    }

    /**
     * Fixes id 11: the NavController goes into first and the context into second, matching the
     * casts in case 11.
     */
    public CallbackDispatcher2(Context context, NavController navController, MutableState mutableState, State state) {
        this.id = 11;
        this.second = context;
        this.first = navController;
        this.third = mutableState;
        this.fourth = state;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        // Returned by the two inline cases; every delegating case returns whatever its target
        // function returns.
        UnitValue unitValue = UnitValue.INSTANCE;
        Object third = this.third;
        Object first = this.first;
        Object fourth = this.fourth;
        Object second = this.second;
        switch (i) {
            case 0:
                // The argument is the chosen file's Uri.
                return AddSchoolScreenKt.onFileSelected((SchoolViewModel) first, (Context) second, (MutableState) third, (MutableState) fourth, (Uri) obj);
            case 1:
                // The argument is a Boolean result handed on with the form, scope, snackbar host
                // and context.
                return AddStudentScreenKt.onResult((StudentForm) first, (CoroutineScopeHolder) third, (SnackbarHostState) fourth, (Context) second, (Boolean) obj);
            case 2:
                return AnchoredDraggableState.Companion.b((ComposableFunction1) first, (ActionCallback) second, (ActionCallback) third, (ComposableFunction1) fourth, obj);
            case 3: {
                StateUpdater stateUpdater = (StateUpdater) first;
                StateHolder2 holder2 = (StateHolder2) second;
                ComposableFunction1 composableFunction1 = (ComposableFunction1) third;
                NavigationFlag navigationFlag = (NavigationFlag) fourth;
                DragEvent dragEvent = (DragEvent) obj;
                SnapshotUtil.updateState(dragEvent, stateUpdater.state);
                State valueState = dragEvent.valueState;
                Object value = valueState.getValue();
                // The clamp is applied to the value after the event has been applied to the
                // updater's state.
                Object clamped = StateUpdater.clamp(stateUpdater, value);
                // When clamping changes the value, the clamped value is written to both states,
                // the callback runs, the drag event is cancelled and the flag is set; otherwise
                // only the callback runs and the event continues.
                if (!ObjectUtils.areEqual(clamped, valueState.getValue())) {
                    stateUpdater.state.valueState.setValue(clamped);
                    holder2.valueState.setValue(clamped);
                    // The callback is optional; a null one is skipped on both paths.
                    if (composableFunction1 != null) {
                        composableFunction1.invoke(stateUpdater);
                    }
                    dragEvent.cancel();
                    navigationFlag.value = true;
                } else if (composableFunction1 != null) {
                    composableFunction1.invoke(stateUpdater);
                }
                return unitValue;
            }
            case 4:
                // The argument is the license error's action type.
                return BonafideCertificateScreenKt.onLicenseError((NavController) first, (LicenseManager) second, (MutableState) third, (MutableState) fourth, (ErrorActionType) obj);
            case 5:
                // The argument is the LazyListScope the summary items are added to.
                return CceSummeryScreenKt.addSummaryItems((List) first, (State) second, (List) third, (State) fourth, (LazyListScope) obj);
            case 6:
                return CoreTextFieldKt.j((LegacyTextFieldState) first, (TextInputService) second, (TextFieldValue) third, (ImeOptions) fourth, (DisposableEffectScope) obj);
            case 7: {
                MutableState mutableState = (MutableState) third;
                AnimationTimer animationTimer = (AnimationTimer) first;
                PointerDragState pointerDragState = (PointerDragState) second;
                // The argument is a frame time; if the mutable state holds a State, that State's
                // value is used as the frame time instead. The raw argument is still what a
                // restart stores as startTime.
                State state = (State) mutableState.getValue();
                long longValue = (Long) obj;
                long frameTime = state != null ? ((Number) state.getValue()).longValue() : longValue;
                long startTime = animationTimer.startTime;
                MutableVector animations = animationTimer.animations;
                // The timer restarts when it has never started (startTime still Long.MIN_VALUE) or
                // when the duration scale from the coroutine context differs from the stored one;
                // every animation is then flagged to rebase its start offset and the new scale is
                // stored.
                if (startTime == Long.MIN_VALUE || pointerDragState.value != SnapshotUtil.durationScale(((CoroutineScopeHolder) fourth).getCoroutineContext())) {
                    animationTimer.startTime = longValue;
                    Object[] content = animations.content;
                    int size = animations.getSize();
                    for (int index = 0; index < size; index++) {
                        ((AnimationValue) content[index]).restart = true;
                    }
                    pointerDragState.value = SnapshotUtil.durationScale(((CoroutineScopeHolder) fourth).getCoroutineContext());
                }
                float scale = pointerDragState.value;
                if (scale == 0.0f) {
                    // Animations are disabled: jump straight to the target values.
                    Object[] content = animations.content;
                    int size = animations.getSize();
                    for (int index = 0; index < size; index++) {
                        AnimationValue animationValue = (AnimationValue) content[index];
                        animationValue.currentValue.setValue(animationValue.animation.targetValue);
                        animationValue.restart = true;
                    }
                } else {
                    // Elapsed time is stretched by the scale; for example frameTime 1,000,000,
                    // startTime 400,000 and scale 2 give elapsed 300,000.
                    long elapsed = (long) ((frameTime - animationTimer.startTime) / scale);
                    Object[] content = animations.content;
                    int size = animations.getSize();
                    boolean allFinished = true;
                    for (int index = 0; index < size; index++) {
                        AnimationValue animationValue = (AnimationValue) content[index];
                        if (!animationValue.finished) {
                            animationValue.holder.flagState.setValue(Boolean.FALSE);
                            // A restarted animation takes the current elapsed time as its offset,
                            // so its play time begins at zero on this frame.
                            if (animationValue.restart) {
                                animationValue.restart = false;
                                animationValue.startOffset = elapsed;
                            }
                            // Finished animations are skipped, so each one stops updating once
                            // isFinishedAt reports true.
                            long playTime = elapsed - animationValue.startOffset;
                            animationValue.currentValue.setValue(animationValue.animation.valueAt(playTime));
                            animationValue.finished = animationValue.animation.isFinishedAt(playTime);
                        }
                        if (!animationValue.finished) {
                            allFinished = false;
                        }
                    }
                    // The timer is marked running while at least one animation is unfinished.
                    animationTimer.running.setValue(Boolean.valueOf(!allFinished));
                }
                return unitValue;
            }
            case 8:
                return LazyLayoutKt.e((LazyLayoutPrefetchState) first, (LazyLayoutItemContentFactory) second, (SubcomposeLayoutState) third, (PrefetchScheduler) fourth, (DisposableEffectScope) obj);
            case 9:
                return MouseWheelScrollingLogic.a((PointerDragState) first, (MouseWheelScrollingLogic) second, (NestedScrollScope) third, (ComposableFunction1) fourth, (DragEvent) obj);
            case 10:
                return NavControllerImpl.a((NavigationFlag) first, (NavControllerImpl) second, (NavDestination) third, (Bundle) fourth, (NavBackStackEntry) obj);
            case 11:
                // The context and NavController are passed in the opposite order from how they are
                // stored.
                return NondwahiScreenKt.onPdfFileSelected((Context) second, (NavController) first, (MutableState) third, (State) fourth, (Uri) obj);
            case 12:
                return SettingsScreenKt.onBackupFileChosen((CoroutineScopeHolder) first, (Context) second, (MutableState) third, (MutableState) fourth, (Uri) obj);
            case 13:
                return TestSummaryScreenKt.buildStudentRows((List) first, (ComposableFunction1) second, (ComposableContent2) third, (FocusManager) fourth, (LazyListScope) obj);
            case 14:
                return TextFieldSelectionStateKt.b((State) first, (ContextMenuState) second, (ComposableContent2) third, (TextFieldSelectionState) fourth, (ContextMenuScope) obj);
            // Any id outside 0 to 14 lands here.
            default:
                return TextFieldSelectionState_androidKt.g((ActionCallback) first, (ActionCallback) second, (TextFieldSelectionState) third, (TextToolbarState) fourth, (TextContextMenuSession) obj);
        }
    }
}
