/*
 * Holds a start and end time pair; both are unset when the range is built with no arguments.
 */
package unnamed;

public final class TimeRange {
    public long startTime;
    public long endTime;

    public TimeRange() {
        // Long.MIN_VALUE + 1 marks an unset time.
        this.startTime = -9223372036854775807L;
        this.endTime = -9223372036854775807L;
    }

    /**
     * The int parameter is ignored, so this builds the same range as the two-argument constructor.
     */
    public TimeRange(long startTime, long endTime, int i) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
