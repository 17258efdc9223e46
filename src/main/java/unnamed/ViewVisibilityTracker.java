/*
 * Keeps one ViewVisibilityMonitor per tracked view and forwards its visibility events to the
 * listeners in the inherited ListenerSet. Monitors live in a WeakHashMap keyed by view, so an
 * entry is dropped once the view is otherwise unreachable.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Set;
import java.util.WeakHashMap;

public final class ViewVisibilityTracker extends ListenerSet implements VisibilityListener {
    public final Context context;
    public final AdSettings settings;
    public final WeakHashMap viewHolders;

    public ViewVisibilityTracker(Context context, Set set, AdSettings settings) {
        super(set);
        this.viewHolders = new WeakHashMap(1);
        this.context = context;
        this.settings = settings;
    }

    /**
     * Creates and registers the monitor only on the first call for a view, but sets its interval
     * on every call: the configured value when settings allow it and the config flag is on,
     * otherwise DEFAULT_INTERVAL, written under the interval's lock.
     */
    public final synchronized void trackView(View view) {
        WeakHashMap weakHashMap = this.viewHolders;
        ViewVisibilityMonitor monitor = (ViewVisibilityMonitor) weakHashMap.get(view);
        if (monitor == null) {
            monitor = new ViewVisibilityMonitor(this.context, view);
            monitor.listeners.add(this);
            monitor.setMode(3);
            weakHashMap.put(view, monitor);
        }
        if (this.settings.useConfiguredInterval && (Boolean) ConfigRegistry.instance.flags.get(AdsConfig.VISIBILITY_INTERVAL_ENABLED)) {
            long longValue = (Long) ConfigRegistry.instance.flags.get(AdsConfig.VISIBILITY_INTERVAL);
            LockedLong interval = monitor.interval;
            synchronized (interval.lock) {
                interval.value = longValue;
            }
        } else {
            long defaultInterval = ViewVisibilityMonitor.DEFAULT_INTERVAL;
            LockedLong interval = monitor.interval;
            synchronized (interval.lock) {
                interval.value = defaultInterval;
            }
        }
    }

    @Override
    public final synchronized void addListener(VisibilityEvent event) {
        dispatch(new ListenerAction(event, 26));
    }
}
