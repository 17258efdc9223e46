/*
 * Acts as a BiConsumer that writes one element of an indexed property array on a
 * CTParaRPrOriginalImpl. The first argument is unboxed as the array index, and the second is cast
 * to the element type that the selected setter takes. kind is fixed per instance, so one instance
 * always writes into the same array, and callers such as list-style wrappers can hand it index and
 * item pairs.
 */
package unnamed;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFitText;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHighlight;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLanguage;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTString;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTextScale;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTUnderline;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTVerticalAlignRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrOriginalImpl;

// indexed array setters of CTParaRPrOriginalImpl, chosen by kind
public final class RunPropertiesArraySetter implements BiConsumer {
    /**
     * The run-properties object whose arrays are written; it is held for the life of the adapter,
     * and every call writes into it.
     */
    public final CTParaRPrOriginalImpl target;

    /**
     * Picks the array, from 0 to 28 for the named cases; any other value, negative or above 28,
     * writes the caps array.
     */
    public final int kind;

    public RunPropertiesArraySetter(CTParaRPrOriginalImpl target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void accept(Object index, Object newItem) {
        // A null index throws NullPointerException on unboxing and a non-Integer index throws
        // ClassCastException, both before any setter runs.
        final int index1 = (Integer) index;
        // Most kinds take CTOnOff toggles; kinds 0, 2 and 6 take CTHpsMeasure, and the rest take
        // their own element types, so newItem must match the chosen kind or the cast fails.
        switch (kind) {
            case 0:
                // For example, kind 0 with index 2 sets the element at position 2, the third one,
                // of the kern array to the given CTHpsMeasure.
                target.setKernArray(index1, (CTHpsMeasure) newItem);
                break;
            case 1:
                target.setVanishArray(index1, (CTOnOff) newItem);
                break;
            case 2:
                // Kinds 2 and 6 both take CTHpsMeasure, so mixing them up writes into the other
                // array without any cast error.
                target.setSzArray(index1, (CTHpsMeasure) newItem);
                break;
            case 3:
                target.setUArray(index1, (CTUnderline) newItem);
                break;
            case 4:
                target.setStrikeArray(index1, (CTOnOff) newItem);
                break;
            case 5:
                target.setOutlineArray(index1, (CTOnOff) newItem);
                break;
            case 6:
                target.setSzCsArray(index1, (CTHpsMeasure) newItem);
                break;
            case 7:
                target.setSnapToGridArray(index1, (CTOnOff) newItem);
                break;
            case 8:
                target.setImprintArray(index1, (CTOnOff) newItem);
                break;
            case 9:
                // Kind 9 is the only kind that takes CTFitText.
                target.setFitTextArray(index1, (CTFitText) newItem);
                break;
            case 10:
                target.setNoProofArray(index1, (CTOnOff) newItem);
                break;
            case 11:
                target.setVertAlignArray(index1, (CTVerticalAlignRun) newItem);
                break;
            case 12:
                target.setSmallCapsArray(index1, (CTOnOff) newItem);
                break;
            case 13:
                target.setWebHiddenArray(index1, (CTOnOff) newItem);
                break;
            case 14:
                target.setHighlightArray(index1, (CTHighlight) newItem);
                break;
            case 15:
                target.setOMathArray(index1, (CTOnOff) newItem);
                break;
            case 16:
                target.setBdrArray(index1, (CTBorder) newItem);
                break;
            case 17:
                target.setRFontsArray(index1, (CTFonts) newItem);
                break;
            case 18:
                target.setLangArray(index1, (CTLanguage) newItem);
                break;
            case 19:
                target.setShadowArray(index1, (CTOnOff) newItem);
                break;
            case 20:
                target.setEmArray(index1, (CTEm) newItem);
                break;
            case 21:
                target.setSpecVanishArray(index1, (CTOnOff) newItem);
                break;
            case 22:
                // Kind 22 takes CTTextScale elements for the w array.
                target.setWArray(index1, (CTTextScale) newItem);
                break;
            case 23:
                target.setEmbossArray(index1, (CTOnOff) newItem);
                break;
            case 24:
                target.setICsArray(index1, (CTOnOff) newItem);
                break;
            case 25:
                target.setShdArray(index1, (CTShd) newItem);
                break;
            case 26:
                target.setRStyleArray(index1, (CTString) newItem);
                break;
            case 27:
                target.setDstrikeArray(index1, (CTOnOff) newItem);
                break;
            case 28:
                target.setCsArray(index1, (CTOnOff) newItem);
                break;
            // Every kind not matched above, not only 29, lands here and writes a CTOnOff into the
            // caps array.
            default:
                target.setCapsArray(index1, (CTOnOff) newItem);
        }
    }
}
