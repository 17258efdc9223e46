/*
 * Accumulates touch statistics from MotionEvents passed to trackTouch: counts of down, move, up
 * and cancel events, the down position in view and raw coordinates, and the raw distance travelled
 * since the last down.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public final class TouchTracker {
    public long downCount;
    public float downRawX;
    public float downRawY;
    public float downX;
    public float downY;
    public double lastRawX;
    public double lastRawY;
    public long moveCount;
    public long upCount;
    public double totalDistance;
    public long cancelCount;
    public String displayData;
    public String clickData;
    public String triggerClickData;

    /** The context is taken from the layout that owns the tracker; counting needs nothing from it. */
    public TouchTracker(Context context) {
    }

    public final void trackTouch(MotionEvent motionEvent) {
        // getAction is matched against 0 to 3, the ACTION_DOWN, UP, MOVE and CANCEL values;
        // pointer actions for extra fingers carry other values and fall to default, which ignores
        // them.
        switch (motionEvent.getAction()) {
            case 0:
                this.downCount++;
                // Each down resets the distance and the last raw point, so distance covers one
                // gesture only.
                this.totalDistance = 0.0d;
                this.lastRawX = motionEvent.getRawX();
                this.lastRawY = motionEvent.getRawY();
                this.downX = motionEvent.getX();
                this.downY = motionEvent.getY();
                this.downRawX = motionEvent.getRawX();
                this.downRawY = motionEvent.getRawY();
                return;
            case 1:
                this.upCount++;
                this.totalDistance = Math.hypot(motionEvent.getRawX() - this.lastRawX, motionEvent.getRawY() - this.lastRawY) + this.totalDistance;
                this.lastRawX = motionEvent.getRawX();
                this.lastRawY = motionEvent.getRawY();
                return;
            case 2:
                // Batched samples count too, so an event with 3 history entries adds 4, though
                // distance uses only the latest point; for example, moving from (0,0) to (3,4)
                // adds 5.
                this.moveCount += motionEvent.getHistorySize() + 1;
                this.totalDistance = Math.hypot(motionEvent.getRawX() - this.lastRawX, motionEvent.getRawY() - this.lastRawY) + this.totalDistance;
                this.lastRawX = motionEvent.getRawX();
                this.lastRawY = motionEvent.getRawY();
                return;
            case 3:
                this.cancelCount++;
                return;
            default:
                return;
        }
    }
}
