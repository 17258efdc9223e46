/*
 * Pairs a BitmapDrawable with a flag as a value whose equality and hash cover both fields.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

public final class BitmapDrawableHolder {
    public final BitmapDrawable drawable;
    public final boolean flag;

    public BitmapDrawableHolder(BitmapDrawable bitmapDrawable, boolean z) {
        this.drawable = bitmapDrawable;
        this.flag = z;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BitmapDrawableHolder)) {
            return false;
        }
        BitmapDrawableHolder bitmapDrawableHolder = (BitmapDrawableHolder) other;
        return this.drawable.equals(bitmapDrawableHolder.drawable) && this.flag == bitmapDrawableHolder.flag;
    }

    @Override
    public final int hashCode() {
        // Follows the usual 31-multiplier pattern: a drawable hash of 10 with flag true gives 310
        // + 1231 = 1541. drawable must be non-null, because both equals and hashCode dereference
        // it.
        return Boolean.hashCode(this.flag) + (this.drawable.hashCode() * 31);
    }
}
