/*
 * Forwards scroll-change callbacks to a listener held only weakly, so registering this wrapper
 * with a ViewTreeObserver does not keep that listener reachable. After the listener has been
 * collected, the next callback unregisters the wrapper from the view's current observer. This
 * happens only if the view can still be reached through the base class's viewReference and the
 * observer is still alive.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/** A weak reference wrapper for {@link ViewTreeObserver.OnScrollChangedListener}. */
public final class WeakScrollListener extends ObservableSetBase implements ViewTreeObserver.OnScrollChangedListener {

	public final WeakReference listenerRef;

	public WeakScrollListener(View view, ViewTreeObserver.OnScrollChangedListener listener) {
		super(view);
		listenerRef = new WeakReference<ViewTreeObserver.OnScrollChangedListener>(listener);
	}

	/**
	 * Registers the wrapper rather than the wrapped listener, so that it can later remove itself.
	 */
	public final void attachScrollListener(ViewTreeObserver observer) {
		observer.addOnScrollChangedListener(this);
	}

	@Override
	public final void onScrollChanged() {
		ViewTreeObserver.OnScrollChangedListener listener =
		(ViewTreeObserver.OnScrollChangedListener) listenerRef.get();
		if (listener != null) {
			listener.onScrollChanged();
		} else {
			// Reads the current observer from the view because a previously stored one may have
			// died since.
			Object viewObj = ((WeakReference) viewReference).get();
			ViewTreeObserver observer = null;
			if (viewObj != null) {
				ViewTreeObserver vto = ((android.view.View) viewObj).getViewTreeObserver();
				// Removing a listener from a ViewTreeObserver that is no longer alive throws
				// IllegalStateException, so a dead observer is skipped.
				if (vto != null && vto.isAlive()) {
					observer = vto;
				} else {
					observer = null;
				}
			}
			if (observer != null) {
				observer.removeOnScrollChangedListener(this);
			}
		}
	}
}
