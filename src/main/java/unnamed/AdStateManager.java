/*
 * Keeps one shared instance, created on first request, that carries two lock objects, a request
 * configuration built over an empty list and a pending list; this class never reads or writes
 * those fields itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class AdStateManager {
    public static AdStateManager instance;
    public final Object lock = new Object();
    public final RequestConfig requestConfig = new RequestConfig(new ArrayList<>());
    public final ArrayList pending = new ArrayList<>();
    public final Object listLock = new Object();

    public AdStateManager() {
    }

    // the format set is built and discarded
    static {
        List adFormats = Arrays.asList(
                AdFormatType.APP_OPEN_AD,
                AdFormatType.INTERSTITIAL,
                AdFormatType.REWARDED
        );

        new HashSet<>(adFormats);
    }

    public static AdStateManager getInstance() {
        synchronized (AdStateManager.class) {
            // The null check runs while holding the class lock, so concurrent first calls still
            // create only one instance.
            if (instance == null) {
                instance = new AdStateManager();
            }
            return instance;
        }
    }

}
