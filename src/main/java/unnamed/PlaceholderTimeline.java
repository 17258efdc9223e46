/*
 * Wraps a timeline so that each period returned by getPeriod is adjusted by its window. A period
 * in a live window is re-set from the given period's id, uid, window index and duration, with a
 * final argument of true. Any other period is marked as a placeholder.
 */
package unnamed;

import java.util.Objects;

public final class PlaceholderTimeline extends ForwardingTimeline {
    /**
     * Scratch window reused and overwritten on every getPeriod call.
     */
    public final Window window;

    public PlaceholderTimeline(TimelineSource source, Timeline timeline) {
        super(timeline);
        this.window = new Window();
        // The source is only null-checked, not stored.
        Objects.requireNonNull(source);
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        Timeline timeline = this.timeline;
        Period result = timeline.getPeriod(periodIndex, period, setIds);
        // The window is looked up through the returned period's window index, so liveness is
        // judged per window, not for the whole timeline.
        if (timeline.getWindow(result.windowIndex, this.window, 0L).isLive()) {
            Object id = period.id;
            Object uid = period.uid;
            int windowIndex = period.windowIndex;
            long durationUs = period.durationUs;
            AdState unused = AdState.NONE;
            result.set(id, uid, windowIndex, durationUs, true);
            return result;
        }
        result.isPlaceholder = true;
        return result;
    }
}
