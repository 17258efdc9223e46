/*
 * Acts as a layout modifier that animates content entering and leaving, measuring once in the
 * lookahead pass and again in the main pass. The lookahead pass records the child's size in
 * lookaheadSize, and the main pass uses that size as the reference for the size, offset and slide
 * animations and for alignment. Fade, slide and scale animations are combined into a
 * LayerTransform applied at placement. currentAlignment is latched on the first measure of a
 * running transition and cleared once the current state equals the target.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.constrain

class EnterExitTransitionModifier(
    var transitionState: ComposableContent,
    var sizeAnimation: AnimationSpecHolder?,
    var offsetAnimation: AnimationSpecHolder?,
    var slideOffsetAnimation: AnimationSpecHolder?,
    var enterVariant: EnterVariant,
    var exitVariant: ExitVariant,
    var isEnabled: () -> Boolean,
    var transitionData: TransitionData
) : LookaheadModifierBase() {
    /**
     * Holds the invalid sentinel until a lookahead pass stores a size; onAttach resets it so a
     * reattached node does not reuse a size from an earlier attachment.
     */
    var lookaheadSize: IntSize = SizeDefaults.invalid
    var currentAlignment: Alignment? = null

    init {
        Constraints()
    }

    /**
     * Indices 0 and 1 pick which spec the provider builds; they are passed to the size and slide
     * offset animations in measure.
     */
    val sizeSpec = TransitionSpecProvider(this, 0)
    val slideSpec = TransitionSpecProvider(this, 1)

    override fun onAttach() {
        super.onAttach()
        lookaheadSize = SizeDefaults.invalid
    }

    fun getAlignment(): Alignment? {
        // During the PreEnter to Visible segment the enter transition's size-change alignment
        // wins, falling back to the exit one; in any other segment the order is reversed. Null
        // when neither defines a size change.
        return if (transitionState.segment().matches(
                TransitionState.PreEnter,
                TransitionState.Visible
            )
        ) {
            (enterVariant as EnterVariantImpl).data.sizeChange?.alignment
                ?: (exitVariant as ExitVariantImpl).data.sizeChange?.alignment
        } else {
            (exitVariant as ExitVariantImpl).data.sizeChange?.alignment
                ?: (enterVariant as EnterVariantImpl).data.sizeChange?.alignment
        }
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // Clears alignment once settled; while a transition runs, the first measure fixes it,
        // using TopStart if neither variant supplies one, and later measures keep it.
        if (transitionState.currentStateHolder.read() == transitionState.targetStateHolder.value) {
            currentAlignment = null
        } else if (currentAlignment == null) {
            currentAlignment = getAlignment() ?: Alignment.TopStart
        }

        if (isLookingAhead) {
            val placeable = measurable.measure(constraints)
            val size = IntSize(placeable.width, placeable.height)
            lookaheadSize = size

            return layout(
                size.width,
                size.height,
                placementBlock = LookaheadPlacement(placeable)
            )
        }

        val isEnabledResult = isEnabled.invoke()
        if (isEnabledResult) {
            val data = transitionData
            val fadingAnimation = data.fadeAnimation
            val slidingAnimation = data.slideAnimation
            val changeSize = data.transition
            val enterVariant1 = data.enter
            val exitVariant1 = data.exit
            val scale = data.originAnimation
            // Each animation is null when its holder in transitionData is null, and the layer
            // transform then receives null for it.
            val alpha = fadingAnimation?.animate(
                OffsetProvider(enterVariant1, exitVariant1, 0),
                OffsetProvider(enterVariant1, exitVariant1, 1)
            )
            val slide = slidingAnimation?.animate(
                OffsetProvider(enterVariant1, exitVariant1, 2),
                OffsetProvider(enterVariant1, exitVariant1, 3)
            )
            // Scale origin prefers the enter scaling while the transition is currently in
            // PreEnter, otherwise the exit scaling first.
            val transformOrigin = if (changeSize.currentStateHolder.read() == TransitionState.PreEnter) {
                ((enterVariant1 as EnterVariantImpl).data.scaling
                    ?: (exitVariant1 as ExitVariantImpl).data.scaling)?.transformOrigin
            } else {
                ((exitVariant1 as ExitVariantImpl).data.scaling
                    ?: (enterVariant1 as EnterVariantImpl).data.scaling)?.transformOrigin
            }
            val scaleOrAngle = scale?.animate(
                DefaultSpecs.originSpec,
                TransformAnimationArgs(transformOrigin, enterVariant1, exitVariant1)
            )
            val layerTransform = LayerTransform(alpha, slide, scaleOrAngle)

            val placeable = measurable.measure(constraints)
            val size = IntSize(placeable.width, placeable.height)
            // The lookahead size, when known, stands in for the measured one: if lookahead
            // measured 200x100 and this pass 150x80, the animations and alignment use 200x100.
            val measuredSize =
                if (lookaheadSize != SizeDefaults.invalid) lookaheadSize else size
            val animatedSize = sizeAnimation?.animate(
                sizeSpec,
                SizeArgs(this@EnterExitTransitionModifier, measuredSize, 0)
            )
            // Falls back to the measured size when no size animation exists, then clamps to the
            // constraints, so an animated 300x100 under maxWidth 250 lays out as 250x100.
            val constrainedSize = constraints.constrain(
                if (animatedSize != null) animatedSize.value as IntSize else size
            )
            val animatedOffset = offsetAnimation?.animate(
                DefaultSpecs.offsetSpec,
                SizeArgs(this@EnterExitTransitionModifier, measuredSize, 1)
            )
            val offset = if (animatedOffset != null) animatedOffset.value as IntOffset else IntOffset.Zero
            val slideOffsetResult = slideOffsetAnimation?.animate(
                slideSpec,
                SizeArgs(this@EnterExitTransitionModifier, measuredSize, 2)
            )
            val slideOffset =
                if (slideOffsetResult != null) slideOffsetResult.value as IntOffset else IntOffset.Zero
            val alignmentValue = currentAlignment
            val alignedOffset = if (alignmentValue != null) {
                // Positions content of measuredSize within the laid-out box, always left to right;
                // Center with 200x100 content in a 100x100 box gives (-50, 0).
                alignmentValue.align(measuredSize, constrainedSize, LayoutDirection.Ltr)
            } else {
                IntOffset.Zero
            }
            // The animated offset stays separate and is handed to the placement block alongside
            // this combined position.
            val finalOffset = alignedOffset + slideOffset

            return layout(
                constrainedSize.width,
                constrainedSize.height,
                placementBlock = AnimatedPlacement(placeable, finalOffset, offset, layerTransform)
            )
        }

        // With animation disabled the child is laid out at its own size with no transform.
        val placeable = measurable.measure(constraints)
        return layout(
            placeable.width,
            placeable.height,
            placementBlock = DirectPlacement(placeable)
        )
    }
}
