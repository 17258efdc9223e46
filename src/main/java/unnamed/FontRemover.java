/*
 * Adapts a CTFontImpl to a Consumer of indices: accept removes the child element at the given
 * position from the font, and id decides which kind of child is removed, such as name, color,
 * family or charset.
 */
package unnamed;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFontImpl;

public final class FontRemover implements Consumer {
    /**
     * Chooses the child kind; ids 0 to 13 each map to one remove method.
     */
    public final int id;
    public final CTFontImpl font;

    public FontRemover(CTFontImpl font, int id) {
        this.id = id;
        this.font = font;
    }

    /**
     * The argument must be an Integer: null fails on unboxing with NullPointerException and any
     * other type with ClassCastException.
     */
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                this.font.removeI(((Integer) obj).intValue());
                return;
            case 1:
                this.font.removeSz(((Integer) obj).intValue());
                return;
            case 2:
                this.font.removeCondense(((Integer) obj).intValue());
                return;
            case 3:
                this.font.removeName(((Integer) obj).intValue());
                return;
            case 4:
                this.font.removeB(((Integer) obj).intValue());
                return;
            case 5:
                this.font.removeColor(((Integer) obj).intValue());
                return;
            case 6:
                this.font.removeU(((Integer) obj).intValue());
                return;
            case 7:
                this.font.removeScheme(((Integer) obj).intValue());
                return;
            case 8:
                this.font.removeFamily(((Integer) obj).intValue());
                return;
            case 9:
                this.font.removeStrike(((Integer) obj).intValue());
                return;
            case 10:
                this.font.removeVertAlign(((Integer) obj).intValue());
                return;
            case 11:
                this.font.removeCharset(((Integer) obj).intValue());
                return;
            case 12:
                this.font.removeOutline(((Integer) obj).intValue());
                return;
            case 13:
                this.font.removeShadow(((Integer) obj).intValue());
                return;
            // Any id other than 0 to 13 removes an extend element.
            default:
                this.font.removeExtend(((Integer) obj).intValue());
                return;
        }
    }
}
