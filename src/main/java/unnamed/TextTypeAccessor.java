/*
 * Turns an Integer index into either a read or an insert on one of four child element lists of a
 * text element; kind picks the list and the operation.
 */
package unnamed;

import com.microsoft.schemas.office.visio.x2012.main.impl.TextTypeImpl;

import java.util.function.Function;

public final class TextTypeAccessor implements Function {
    public final int kind;
    public final TextTypeImpl text;

    public TextTypeAccessor(TextTypeImpl textTypeImpl, int i) {
        this.kind = i;
        this.text = textTypeImpl;
    }

    @Override
    public final Object apply(Object object) {
        int n = this.kind;
        TextTypeImpl textTypeImpl = this.text;
        // The argument is unboxed before the switch, so a null argument throws
        // NullPointerException for every kind.
        int n2 = (Integer)object;
        // Reads happen on kinds 0 (pp), 1 (fld), 3 (cp) and 6 (tp). Inserts happen on 5 (pp), 2
        // (fld), 4 (cp) and any other value (tp).
        switch (n) {
            default:
                return textTypeImpl.insertNewTp(n2);
            case 0:
                return textTypeImpl.getPpArray(n2);
            case 4:
                return textTypeImpl.insertNewCp(n2);
            case 3:
                return textTypeImpl.getCpArray(n2);
            case 2:
                return textTypeImpl.insertNewFld(n2);
            case 1:
                return textTypeImpl.getFldArray(n2);
            case 6:
                return textTypeImpl.getTpArray(n2);
            case 5:
                return textTypeImpl.insertNewPp(n2);
        }
    }
}
