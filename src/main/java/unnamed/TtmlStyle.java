/*
 * Mutable set of text styling attributes in which each attribute has an unset marker; mergeFrom
 * fills only the unset ones from another style, so the style merged into first wins. Int
 * attributes use -1 as unset, references use null, lineHeight uses Float.MAX_VALUE, and the two
 * colors use the hasFontColor and hasBackgroundColor flags.
 */
package unnamed;

import android.text.Layout;

public final class TtmlStyle {
    public String name;
    public String fontFamily;
    public String regionId;
    public String styleId;
    /**
     * fontSize is only meaningful together with fontSizeUnit; mergeFrom copies both at once when
     * the unit is unset.
     */
    public float fontSize;
    public float lineHeight;
    public Layout.Alignment textAlignment;
    public Layout.Alignment multiRowAlignment;
    public int fontColor;
    public int backgroundColor;
    public RubyAnnotation rubyAnnotation;
    public boolean hasFontColor;
    public boolean hasBackgroundColor;
    public int bold = -1;
    public int italic = -1;
    public int underline = -1;
    public int lineThrough = -1;
    public int fontSizeUnit = -1;
    public int textEmphasis = -1;
    public int rubyTextPosition = -1;
    public int textCombine = -1;

    public TtmlStyle() {
        // lineHeight starts unset; mergeFrom replaces it only while it still equals
        // Float.MAX_VALUE.
        lineHeight = Float.MAX_VALUE;
    }

    public final String getRegionId() {
        return this.regionId;
    }

    public final String getStyleId() {
        return this.styleId;
    }

    /**
     * A null argument does nothing. Each attribute already set here is kept: with bold 0 here and
     * 1 in from, bold stays 0, while bold -1 here takes from's 1. fontFamily is never merged.
     */
    public final void mergeFrom(TtmlStyle from) {
        String name;
        int textEmphasis;
        if (from == null) {
            return;
        }
        if (!this.hasFontColor && from.hasFontColor) {
            this.fontColor = from.fontColor;
            this.hasFontColor = true;
        }
        if (this.underline == -1) {
            this.underline = from.underline;
        }
        if (this.lineThrough == -1) {
            this.lineThrough = from.lineThrough;
        }
        if (this.name == null && (name = from.name) != null) {
            this.name = name;
        }
        if (this.italic == -1) {
            this.italic = from.italic;
        }
        if (this.bold == -1) {
            this.bold = from.bold;
        }
        if (this.rubyTextPosition == -1) {
            this.rubyTextPosition = from.rubyTextPosition;
        }
        if (this.textAlignment == null) {
            Layout.Alignment alignment = from.textAlignment;
            if (alignment != null) {
                this.textAlignment = alignment;
            }
        }
        if (this.multiRowAlignment == null) {
            Layout.Alignment multiAlign = from.multiRowAlignment;
            if (multiAlign != null) {
                this.multiRowAlignment = multiAlign;
            }
        }
        if (this.textCombine == -1) {
            this.textCombine = from.textCombine;
        }
        // Size and unit move as a pair, so if this style's unit is unset, its own fontSize is
        // overwritten even when it was set.
        if (this.fontSizeUnit == -1) {
            this.fontSizeUnit = from.fontSizeUnit;
            this.fontSize = from.fontSize;
        }
        if (this.rubyAnnotation == null) {
            this.rubyAnnotation = from.rubyAnnotation;
        }
        if (this.lineHeight == Float.MAX_VALUE) {
            this.lineHeight = from.lineHeight;
        }
        if (this.regionId == null) {
            this.regionId = from.regionId;
        }
        if (this.styleId == null) {
            this.styleId = from.styleId;
        }
        if (!this.hasBackgroundColor && from.hasBackgroundColor) {
            this.backgroundColor = from.backgroundColor;
            this.hasBackgroundColor = true;
        }
        // Unlike the other int attributes, textEmphasis is copied only when from's value is not
        // -1; the result is the same, because copying -1 would leave it unset anyway.
        if (this.textEmphasis == -1 && (textEmphasis = from.textEmphasis) != -1) {
            this.textEmphasis = textEmphasis;
        }
    }

    public final String getFontFamily() {
        return this.fontFamily;
    }
}
