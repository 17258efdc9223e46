/*
 * Abstract DisplayManager listener holding a Choreographer, a DisplayManager and two volatile
 * timestamps; subclasses supply start, stop and onDisplayChanged.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class DisplayVsyncListener implements DisplayManager.DisplayListener {
    public final Choreographer choreographer;
    public final DisplayManager displayManager;
    /**
     * Volatile, so a value written on one thread is seen by readers on another without locking.
     */
    public volatile long lastFrameTimeNs;
    public volatile long lastRefreshNs;

    public DisplayVsyncListener(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        this.lastFrameTimeNs = -9223372036854775807L;
        this.lastRefreshNs = -9223372036854775807L;
    }

    @Override 
    public final void onDisplayAdded(int i) {
    }

    @Override 
    public final void onDisplayRemoved(int i) {
    }

    public abstract void start();

    public abstract void stop();
}
