/*
 * Passes the caller's choice to ActivityOptions.setShareIdentityEnabled on the given options
 * object.
 */
package unnamed;

import android.app.ActivityOptions;

public abstract class ActivityOptionsHelper {

    public static void applyShareIdentity(ActivityOptions options, boolean enabled) {
        options.setShareIdentityEnabled(enabled);
    }
}
