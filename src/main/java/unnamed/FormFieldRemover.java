/*
 * Consumer that removes one kind of child element from a form-field data XML bean. The kind is
 * fixed by selector, and the accepted value is used as the index of the element to remove.
 */
package unnamed;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTFFDataImpl;

public final class FormFieldRemover implements Consumer {
    /**
     * Values 0–10 name specific element kinds; any other value, negatives included, removes
     * calcOnExit entries.
     */
    public final int selector;
    public final CTFFDataImpl target;

    public FormFieldRemover(CTFFDataImpl target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * value must be a non-null Integer, because the cast and unboxing throw on anything else. The
     * index is passed straight to the bean with no range check in this method.
     */
    public void accept(Object value) {
        switch (this.selector) {
            case 0:
                // Example: with selector 0, accept(Integer.valueOf(1)) removes the second tabIndex
                // child, since indexes start at 0.
                this.target.removeTabIndex((Integer) value);
                break;
            case 1:
                this.target.removeLabel((Integer) value);
                break;
            case 2:
                this.target.removeEnabled((Integer) value);
                break;
            case 3:
                this.target.removeCheckBox((Integer) value);
                break;
            case 4:
                this.target.removeDdList((Integer) value);
                break;
            case 5:
                this.target.removeStatusText((Integer) value);
                break;
            case 6:
                this.target.removeName((Integer) value);
                break;
            case 7:
                this.target.removeExitMacro((Integer) value);
                break;
            case 8:
                this.target.removeTextInput((Integer) value);
                break;
            case 9:
                this.target.removeEntryMacro((Integer) value);
                break;
            case 10:
                this.target.removeHelpText((Integer) value);
                break;
            // Handles selector 11 and every unlisted value in the same way.
            default:
                this.target.removeCalcOnExit((Integer) value);
                break;
        }

    }
}
