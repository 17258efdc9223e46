/*
 * Static helpers that add short, fixed runs of commands to a Compose PathBuilder, plus a few
 * string-joining helpers. The three factories make a new builder, start it with moveTo and return
 * it. The append helpers continue a builder the caller already holds. Commands named ...To take
 * absolute coordinates, while the ...Relative forms take offsets from the current point, so a
 * helper's output depends on where the previous command ended. A path is usually begun with a
 * factory, extended with append helpers, and its subpaths are ended by close.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.PathBuilder;

import java.util.List;

public abstract class PathBuilderShapes {
    /**
     * Trace with (0, 0, 10, 5, 2): the points run (0,0), (10,0), (10,5), (2,5). The last x is
     * absolute, while the vertical step is relative.
     */
    public static PathBuilder buildStepPath(float f, float f2, float f3, float f4, float f5) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(f, f2);
        pathBuilder.horizontalLineTo(f3);
        pathBuilder.verticalLineToRelative(f4);
        pathBuilder.horizontalLineTo(f5);
        return pathBuilder;
    }

    /**
     * close comes before moveTo, so the current subpath is finished and a new one starts at (f,
     * f2). The next two segments are offsets from that point.
     */
    public static void appendClosedMove(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.close();
        pathBuilder.moveTo(f, f2);
        pathBuilder.verticalLineToRelative(f3);
        pathBuilder.horizontalLineToRelative(f4);
    }

    /**
     * After the line to (f3, f4), close draws a straight edge back to the start of the subpath.
     */
    public static void appendRelativeLinesClose(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.lineTo(f3, f4);
        pathBuilder.close();
    }

    /**
     * Trace with (1, 1, 4, 2, 3): the points run (1,1), (5,1), (7,4).
     */
    public static PathBuilder createRelativeLinePath(float f, float f2, float f3, float f4, float f5) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(f, f2);
        pathBuilder.horizontalLineToRelative(f3);
        pathBuilder.lineToRelative(f4, f5);
        return pathBuilder;
    }

    public static PathBuilder createLineStepPath(float f, float f2, float f3, float f4, float f5) {
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(f, f2);
        pathBuilder.lineTo(f3, f4);
        pathBuilder.verticalLineToRelative(f5);
        return pathBuilder;
    }

    /**
     * Trace from (0,0) with (8, 6, -8, 0): the path goes to (8,0), (8,6), (0,6) and (0,0), then
     * closes into a rectangle.
     */
    public static void appendNotchedRectangle(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineTo(f);
        pathBuilder.verticalLineTo(f2);
        pathBuilder.horizontalLineToRelative(f3);
        pathBuilder.verticalLineTo(f4);
        pathBuilder.close();
    }

    public static void appendRelativeCorner(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.lineTo(f3, f4);
    }

    /**
     * The subpath is closed at y = f. The move then starts a new subpath at (f2, f3), which runs
     * vertically to y = f4.
     */
    public static void appendVerticalCut(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.close();
        pathBuilder.moveTo(f2, f3);
        pathBuilder.verticalLineTo(f4);
    }

    public static void appendStepRelative(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.lineTo(f2, f3);
        pathBuilder.horizontalLineToRelative(f4);
    }

    /**
     * Two edges are drawn and close adds the third. From (0,0), the values (4, -2, 3) reach (4,0)
     * and (2,3), then return to (0,0).
     */
    public static void appendHorizontalTriangle(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.lineToRelative(f2, f3);
        pathBuilder.close();
    }

    public static void appendMixedLine(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.lineTo(f2, f3);
        pathBuilder.horizontalLineToRelative(f4);
    }

    public static void appendDiagonalStep(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.horizontalLineTo(f);
        pathBuilder.lineToRelative(f2, f3);
        pathBuilder.horizontalLineToRelative(f4);
    }

    public static void appendStepLine(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.horizontalLineToRelative(f);
        pathBuilder.verticalLineTo(f2);
        pathBuilder.horizontalLineTo(f3);
    }

    public static void appendRelativeClosedStep(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.lineToRelative(f2, f3);
        pathBuilder.verticalLineTo(f4);
        pathBuilder.close();
    }

    /**
     * Same shape of steps as appendClosedMove, but every target after the move is absolute.
     */
    public static void appendMoveVerticalHorizontal(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.close();
        pathBuilder.moveTo(f, f2);
        pathBuilder.verticalLineTo(f3);
        pathBuilder.horizontalLineTo(f4);
    }

    /**
     * Alternates absolute vertical and horizontal targets. Only the final horizontal step is an
     * offset.
     */
    public static void appendSquareWave(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.horizontalLineTo(f2);
        pathBuilder.verticalLineTo(f3);
        pathBuilder.horizontalLineToRelative(f4);
    }

    public static void appendLeftStep(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.horizontalLineToRelative(f2);
        pathBuilder.lineToRelative(f3, f4);
    }

    public static void appendLineCloseMove(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.lineTo(f, f2);
        pathBuilder.close();
        pathBuilder.moveTo(f3, f4);
    }

    public static void appendDiagonalCorner(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.lineToRelative(f, f2);
        pathBuilder.verticalLineTo(f3);
        pathBuilder.horizontalLineTo(f4);
    }

    /**
     * Adds a smooth cubic segment: (f, f2) is the offset of the second control point and (f3, f4)
     * the offset of the end point. The first control point mirrors the previous curve's second
     * one. The returned list holds every node in the builder, not just the ones added here.
     */
    public static List appendReflectiveCurveNodes(PathBuilder pathBuilder, float f, float f2, float f3, float f4) {
        pathBuilder.reflectiveCurveToRelative(f, f2, f3, f4);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void appendVerticalZigzag(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.verticalLineTo(f);
        pathBuilder.horizontalLineTo(f2);
        pathBuilder.verticalLineTo(f3);
    }

    public static void appendRelativeTriangle(PathBuilder pathBuilder, float f, float f2, float f3) {
        pathBuilder.verticalLineToRelative(f);
        pathBuilder.lineToRelative(f2, f3);
        pathBuilder.close();
    }

    public static StringBuilder newStringBuilderOf(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Appends in the order str, i, str2, i2. Example: (3, 7, "a=", ", b=") appends "a=3, b=7".
     */
    public static void appendIntsAndStrings(int i, int i2, String str, String str2, StringBuilder sb) {
        sb.append(str).append(i).append(str2).append(i2);
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The int goes first, then the three strings in argument order.
     */
    public static void appendIntAndStrings(StringBuilder sb, int i, String str, String str2, String str3) {
        sb.append(i).append(str).append(str2).append(str3);
    }

    public static String concatFive(String first, String second, String third, String fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }

    public static String concatTwo(String first, String second) {
        return (new StringBuilder(first)).append(second).toString();
    }
}
