/*
 * Walks a view hierarchy looking for views that carry unhandled-key listeners, using a weak map of
 * views known to contain such listeners to prune the search. pendingListeners is shared across all
 * instances, while the focused view and captured keys are kept per instance.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyEventManager {
    public static final ArrayList pendingListeners = new ArrayList<>();

    public WeakReference mFocusedView;

    public WeakHashMap mViewsContainingListeners;

    public SparseArray mCapturedKeys;

    public final View findUnhandledKeyView(View view) {
        WeakHashMap weakHashMap = this.mViewsContainingListeners;
        // A view missing from the map, or a null map, ends the search at once for that subtree.
        if (weakHashMap != null && weakHashMap.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Children are visited from last to first, so later-added children are checked
                // before earlier ones; a non-null result from any child returns at once.
                for (int i = group.getChildCount() - 1; i >= 0; i--) {
                    View child = group.getChildAt(i);
                    View unhandledKeyView = findUnhandledKeyView(child);
                    if (unhandledKeyView != null) {
                        return unhandledKeyView;
                    }
                }
            }
            ArrayList tag =
                    (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (tag != null) {
                // Only the most recently added listener is dispatched to.
                int i = tag.size() - 1;
                if (i >= 0) {
                    tag.get(i).getClass();
                    KeyListeners.dispatch();
                }
            }
            return null;
        } else {
            return null;
        }
    }
}
