/*
 * Places each non-null placeable inside a width by height box at the position given by the
 * alignment holder's policy, with layout direction fixed to left to right and zero z-index.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

class PlaceablesPlacementBlock(
    val placeables: Array<Placeable?>,
    val alignmentSource: AlignmentHolder,
    val width: Int,
    val height: Int
) : ArityLambda(1), (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        for (placeable in placeables) {
            placeable?.let {
                // Center with a 40x20 placeable in a 100x100 box places it at (30, 40).
                val offset = alignmentSource.policy.alignment.align(
                    IntSize(placeable.width, placeable.height),
                    IntSize(width, height),
                    LayoutDirection.Ltr
                )
                with(scope) {
                    placeable.place(
                        offset.x,
                        offset.y,
                        0.0f
                    )
                }
            }
        }
    }
}
