/*
 * Wraps a view that implements the platform collapsible action interface in a FrameLayout so it
 * can act as the androidx interface, passing collapse and expand calls straight to that view.
 */
package unnamed;

import android.view.CollapsibleActionView;
import android.view.View;
import android.widget.FrameLayout;

public final class CollapsibleActionFrameLayout extends FrameLayout implements androidx.appcompat.view.CollapsibleActionView {
    public final CollapsibleActionView actionView;

    public CollapsibleActionFrameLayout(View view) {
        super(view.getContext());
        // The cast runs before addView, so a view without the platform interface fails with
        // ClassCastException before it is attached.
        this.actionView = (CollapsibleActionView) view;
        addView(view);
    }

    @Override
    public final void onActionViewCollapsed() {
        this.actionView.onActionViewCollapsed();
    }

    @Override
    public final void onActionViewExpanded() {
        this.actionView.onActionViewExpanded();
    }
}
