/*
 * Runs one visibility step for a view on behalf of a ViewVisibilityTracker. Both kinds run only
 * while the VIEW_VISIBILITY_CHECK flag in ConfigRegistry and the current RuntimeFlags are enabled.
 * Kind 0 reports NOT_VISIBLE to the tracker's listener, and any other kind asks the tracker to
 * check the view.
 */
package unnamed;

import android.view.View;

public final class ViewVisibilityTask implements Runnable {
    public final int kind;
    public final ViewVisibilityTracker tracker;
    public final View view;

    @Override
    public final void run() {
        int n = this.kind;
        ViewVisibilityTracker viewVisibilityTracker = this.tracker;
        View view = this.view;
        switch (n) {
            case 0: {
                FeatureFlagKey featureFlagKey = FeatureFlags.VIEW_VISIBILITY_CHECK;
                // The flags are read when run executes, not when the task is built, so turning a
                // flag off before the task runs stops the report. Kind 0 also does nothing once
                // the tracker's finished field is set.
                if ((Boolean)ConfigRegistry.instance.flags.get(featureFlagKey) && RuntimeFlags.current.enabled && !viewVisibilityTracker.finished) {
                    viewVisibilityTracker.listener.onVisibilityChanged(view, ViewVisibility.NOT_VISIBLE);
                }
                return;
            }
            default: {
                FeatureFlagKey featureFlagKey = FeatureFlags.VIEW_VISIBILITY_CHECK;
                if ((Boolean)ConfigRegistry.instance.flags.get(featureFlagKey) && RuntimeFlags.current.enabled) {
                    viewVisibilityTracker.checkVisibility(view);
                }
                return;
            }
        }
    }

    public ViewVisibilityTask(ViewVisibilityTracker viewVisibilityTracker, View view, int n) {
        this.kind = n;
        this.tracker = viewVisibilityTracker;
        this.view = view;
    }
}
