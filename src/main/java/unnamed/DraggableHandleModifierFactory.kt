/*
 * Builds the modifier for a reorderable item's drag handle during composition, returning the input
 * modifier extended with layout tracking and a composed gesture modifier. Two remembered states
 * hold the handle's last offset and size; a remembered LayoutTracker writes them from
 * onGloballyPositioned, and the remembered drag-state callback is built over the same states. A
 * composition-bound coroutine scope, the list state, a boolean check and three remembered lambdas
 * are handed to OnTheFlyModifier. Remembered values are read by slot position, so the order of
 * rememberedValue calls and the start/end group pairs must stay fixed across recompositions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

class DraggableHandleModifierFactory(
    val reorderable: ReorderableState,
    val dragState: DragStateHolder,
    val onLayoutChanged: Function1<Any?, Unit>,
    val dragEnabled: Function0<Boolean>,
) : ArityLambda(3), ThreeArgFunction<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, arg: Int): Modifier {
        // Opens the outer group that is closed just before return; the trace start and end are
        // paired by the same isTraceInProgress check.
        composer.startReplaceGroup(231415144)
        if (isTraceInProgress()) {
            traceEventStart(
                231415144,
                arg,
                -1,
                "sh.calvin.reorderable.ReorderableCollectionItemScopeImpl.draggableHandle.<anonymous> (ReorderableLazyCollection.kt:738)"
            )
        }
        composer.startReplaceGroup(-1020090083)
        // Created once on first composition with Offset.Zero and returned unchanged afterwards; no
        // key is checked, so the same state object persists at this call site.
        val trackedOffset = composer.rememberedValue().let { tracked ->
            if (tracked === Composer.Empty) {
                mutableStateOf(Offset.Zero).also {
                    composer.updateRememberedValue(it)
                }
            } else {
                tracked
            }
        } as MutableState<Offset>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1020087938)
        val trackedSize = composer.rememberedValue()
            .let { value ->
                if (value === Composer.Empty) {
                    mutableStateOf(IntSize.Zero).also {
                        composer.updateRememberedValue(it)
                    }
                } else {
                    value
                }
            } as MutableState<IntSize>
        composer.endReplaceGroup()
        // Read outside any replace group, so it takes a slot of the outer group; the canceller
        // wraps a scope created once with CoroutineContexts.DEFAULT.
        val scopeCanceller = composer.rememberedValue().let { value ->
            if (value === Composer.Empty) {
                val coroutineScope =
                    createCompositionCoroutineScope(CoroutineContexts.DEFAULT, composer)
                CompositionScopedCoroutineScopeCanceller(coroutineScope).also {
                    composer.updateRememberedValue(it)
                }
            } else {
                value
            }
        } as CompositionScopedCoroutineScopeCanceller
        val coroutineScope = scopeCanceller.coroutineScope
        composer.startReplaceGroup(-1020083824)
        val layoutObserver =
            composer.rememberedValue().let { value ->
                if (value === Composer.Empty) {
                    LayoutTracker(trackedOffset, trackedSize, 1).also {
                        composer.updateRememberedValue(it)
                    }
                } else {
                    value
                }
            } as (LayoutCoordinates) -> Unit
        composer.endReplaceGroup()
        val placementModifier = modifier.onGloballyPositioned(layoutObserver)
        val listState = reorderable.listState
        val key = reorderable.key

        // True when the derived check over the key and list state holds, or when the list state's
        // active flag is false.
        val isDragging = if ((derivedStateOf(HandleDragCheck(key, listState, 1)).value as Boolean)
            || !(reorderable.listState.activeState.value as Boolean)
        ) {
            true
        } else {
            false
        }

        composer.startReplaceGroup(-1020069521)
        // Uses non-short-circuiting or so every changed() call runs on each composition; changed()
        // records the current value in its own slot, and skipping one would misalign the slots
        // that follow.
        val scopeOrStateChanged =
            composer.changedInstance(coroutineScope) or composer.changed(reorderable)
        val callbackChanged = scopeOrStateChanged or composer.changed(onLayoutChanged)
        val dragStateCallback =
            composer.rememberedValue().let { value ->
                if (callbackChanged || (value === Composer.Empty)) {
                    // Rebuilt when the scope instance, reorderable state or onLayoutChanged
                    // changes, so the callback captures the current ones; it shares the offset and
                    // size states with the layout tracker.
                    DragStateCallback(
                        coroutineScope, onLayoutChanged,
                        reorderable, trackedOffset, trackedSize
                    ).also {
                        composer.updateRememberedValue(it)
                    }
                } else {
                    value
                }
            } as Function1<*, *>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1020052768)
        val handleChanged = composer.changed(reorderable) or composer.changed(dragEnabled)
        val keyOrPointer =
            composer.rememberedValue().let { value ->
                if (handleChanged || (value === Composer.Empty)) {
                    // Rebuilt whenever the reorderable state or the dragEnabled function changes.
                    HandleDragCheck(reorderable, dragEnabled, 0).also {
                        composer.updateRememberedValue(it)
                    }
                } else {
                    value
                }
            } as Function0<*>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1020048579)
        val stateChanged = composer.changed(reorderable)
        val cancelAction = composer.rememberedValue().let { value ->
            if (stateChanged || (value === Composer.Empty)) {
                // Depends only on the reorderable state, so only a change to it replaces the
                // remembered action.
                ReorderAction(reorderable, 1).also {
                    composer.updateRememberedValue(it)
                }
            } else {
                value
            }
        } as BinaryFunction
        composer.endReplaceGroup()

        // The composed factory receives the list state, the handle check, the boolean computed
        // above, the drag state and the two callbacks, and sits after the layout observer in the
        // chain.
        val modifierFinal = placementModifier.composed(
            factory = OnTheFlyModifier(
                listState, keyOrPointer, isDragging, dragState, dragStateCallback,
                cancelAction
            )
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        composer.endReplaceGroup()
        return modifierFinal
    }
}
