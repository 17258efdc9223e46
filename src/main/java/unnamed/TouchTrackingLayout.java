/*
 * A RelativeLayout that hands each touch passing through it to a TouchTracker configured with
 * display, click and trigger-click strings. It never takes the gesture away from its child views.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public final class TouchTrackingLayout extends RelativeLayout {
    public final TouchTracker touchTracker;
    public boolean interceptDisabled;

    public TouchTrackingLayout(Context context, String displayData, String click, String triggerClick) {
        super(context);

        TouchTracker tracker = new TouchTracker(context);
        tracker.displayData = displayData;
        this.touchTracker = tracker;
        this.touchTracker.clickData = click;
        this.touchTracker.triggerClickData = triggerClick;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Tracking is skipped while interceptDisabled is true. Returning false in every case lets
        // each event continue on to the child views.
        if (!this.interceptDisabled) {
            this.touchTracker.trackTouch(event);
        }

        return false;
    }
}
