/*
 * Adapts a text paragraph to a Consumer of an Integer index that removes one child at that index:
 * the r element for kind 0, the fld element for kind 1, and the br element for any other kind.
 */
package unnamed;

import java.util.function.Consumer;

import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextParagraphImpl;

public final class ParagraphChildRemover implements Consumer {
    public final int kind;
    public final CTTextParagraphImpl paragraph;

    public ParagraphChildRemover(CTTextParagraphImpl cTTextParagraphImpl, int i) {
        this.kind = i;
        this.paragraph = cTTextParagraphImpl;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        CTTextParagraphImpl paragraph = this.paragraph;
        // The index counts only within that element kind's own list, so the same number can mean
        // different children for different kinds.
        int intValue = ((Integer) obj).intValue();

        switch (kind) {
            case 0:
                paragraph.removeR(intValue);
                break;
            case 1:
                paragraph.removeFld(intValue);
                break;
            default:
                paragraph.removeBr(intValue);
                break;
        }
    }
}
