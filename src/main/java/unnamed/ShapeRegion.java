/*
 * Has no members; bz2 must already provide every java.awt.Shape method.
 */
package unnamed;

import java.awt.Shape;

public final class ShapeRegion extends bz2 implements Shape {
}
