/*
 * Reads one property of a stored ExtendedColor on demand. get calls the getter chosen by kind: 0
 * gives the type, 1 the tint, 2 the color index, 3 the RGBA value, and any other kind the theme
 * index, with int results boxed as Integer.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.hssf.record.common.ExtendedColor;

public final class ColorValueSupplier implements Supplier {
    public final int kind;
    public final ExtendedColor color;

    public ColorValueSupplier(ExtendedColor extendedColor, int i) {
        this.kind = i;
        this.color = extendedColor;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        ExtendedColor extendedColor = this.color;
        switch (i) {
            case 0:
                return Integer.valueOf(extendedColor.getType());
            case 1:
                return extendedColor.getTint();
            case 2:
                return Integer.valueOf(extendedColor.getColorIndex());
            case 3:
                return extendedColor.getRGBA();
            default:
                return Integer.valueOf(extendedColor.getThemeIndex());
        }
    }
}
