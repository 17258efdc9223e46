/*
 * Layout params that add six public fields callers set directly; the three constructors only
 * forward to BaseLayoutParams, so columnIndex and columnSpan start at 0 and the four flags at
 * false.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends BaseLayoutParams {
    public int columnIndex;
    public boolean fullSpan;
    public int columnSpan;
    public boolean expanded;
    public boolean rowStart;
    public boolean lastInRow;

   
    public ExtendedLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtendedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
