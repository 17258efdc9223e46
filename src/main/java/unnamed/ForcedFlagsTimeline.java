/*
 * Wraps another timeline and marks every window and period it returns as a placeholder, leaving
 * the other fields as the wrapped timeline filled them.
 */
package unnamed;

public final class ForcedFlagsTimeline extends ForwardingTimeline {
    public ForcedFlagsTimeline(Timeline timeline) {
        super(timeline);
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
        timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);

        // Set after delegation so that the wrapped timeline cannot clear it.
        window.isPlaceholder = true;

        return window;
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        timeline.getPeriod(periodIndex, period, setIds);

        period.isPlaceholder = true;

        return period;
    }
}
