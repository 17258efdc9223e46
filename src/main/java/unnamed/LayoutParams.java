/*
 * Immutable holder for a start index, an end index and an inclusive flag, with DEFAULT set to 0, 0
 * and false.
 */
package unnamed;

public final class LayoutParams {
    public static final LayoutParams DEFAULT = new LayoutParams(0, 0, false);
    public final boolean inclusive;
    public final int startIndex;
    public final int endIndex;

    public LayoutParams(int startIndex, int endIndex, boolean inclusive) {
        this.inclusive = inclusive;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * Same fields as the other constructor with the last two arguments swapped, so (2, true, 5)
     * stores the same values as (2, 5, true).
     */
    public LayoutParams(int startIndex, boolean inclusive, int endIndex) {
        this.startIndex = startIndex;
        this.inclusive = inclusive;
        this.endIndex = endIndex;
    }
}
