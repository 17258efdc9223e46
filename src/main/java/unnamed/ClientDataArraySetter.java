/*
 * Writes one indexed value into a repeated child of a client-data XML bean (CTClientDataImpl),
 * with kind choosing both the property and the operation. accept unboxes the first argument as the
 * index and casts the second to the type that property expects. set...Array replaces an existing
 * entry, insert... adds one at that index, and xset...Array takes the XMLBeans schema type instead
 * of a plain Java value.
 */
package unnamed;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.math.BigInteger;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlString;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalseBlank;

public final class ClientDataArraySetter implements BiConsumer {
    /**
     * Selects the case in accept; 0 to 28 each map to one property, and any other value, negative
     * included, falls to the auto-scale setter.
     */
    public final int kind;
    /**
     * The bean every call writes into; one instance is shared by all calls made through this
     * setter.
     */
    public final CTClientDataImpl target;

    public ClientDataArraySetter(CTClientDataImpl cTClientDataImpl, int i) {
        this.kind = i;
        this.target = cTClientDataImpl;
    }

    @Override
    public final void accept(Object obj, Object value) {
        int i = this.kind;
        CTClientDataImpl cTClientDataImpl = this.target;
        // A null index fails here with NullPointerException during unboxing, before anything is
        // written.
        int intValue = ((Integer) obj).intValue();
        switch (i) {
            case 0:
                // True/false/blank properties come in two forms: xset with an STTrueFalseBlank
                // bean (cases 0, 3, 6, 7, 21, 27, 28) or set/insert with its Enum value.
                cTClientDataImpl.xsetRecalcAlwaysArray(intValue, (STTrueFalseBlank) value);
                return;
            case 1:
                cTClientDataImpl.setValidIdsArray(intValue, (STTrueFalseBlank.Enum) value);
                return;
            case 2:
                // Insert cases shift later entries up one place, so inserting at index 0 into [a,
                // b] gives [value, a, b].
                cTClientDataImpl.insertValidIds(intValue, (STTrueFalseBlank.Enum) value);
                return;
            case 3:
                cTClientDataImpl.xsetMapOCXArray(intValue, (STTrueFalseBlank) value);
                return;
            case 4:
                cTClientDataImpl.setSecretEditArray(intValue, (STTrueFalseBlank.Enum) value);
                return;
            case 5:
                cTClientDataImpl.insertSecretEdit(intValue, (STTrueFalseBlank.Enum) value);
                return;
            case 6:
                cTClientDataImpl.xsetFirstButtonArray(intValue, (STTrueFalseBlank) value);
                return;
            case 7:
                cTClientDataImpl.xsetDefaultSizeArray(intValue, (STTrueFalseBlank) value);
                return;
            case 8:
                // The formula and text-alignment cases (8, 10, 11, 12, 25, 26) take a plain
                // String.
                cTClientDataImpl.setFmlaMacroArray(intValue, (String) value);
                return;
            case 9:
                // Cases 9, 15 and 18 take an XmlInteger bean, while 19, 20, 23 and 24 take a
                // BigInteger.
                cTClientDataImpl.xsetWidthMinArray(intValue, (XmlInteger) value);
                return;
            case 10:
                cTClientDataImpl.insertFmlaMacro(intValue, (String) value);
                return;
            case 11:
                cTClientDataImpl.setTextHAlignArray(intValue, (String) value);
                return;
            case 12:
                cTClientDataImpl.insertTextHAlign(intValue, (String) value);
                return;
            case 13:
                cTClientDataImpl.setJustLastXArray(intValue, (STTrueFalseBlank.Enum) value);
                return;
            case 14:
                cTClientDataImpl.insertJustLastX(intValue, (STTrueFalseBlank.Enum) value);
                return;
            case 15:
                cTClientDataImpl.xsetPageArray(intValue, (XmlInteger) value);
                return;
            case 16:
                cTClientDataImpl.setCameraArray(intValue, (STTrueFalseBlank.Enum) value);
                return;
            case 17:
                cTClientDataImpl.insertCamera(intValue, (STTrueFalseBlank.Enum) value);
                return;
            case 18:
                cTClientDataImpl.xsetRowArray(intValue, (XmlInteger) value);
                return;
            case 19:
                cTClientDataImpl.setColumnArray(intValue, (BigInteger) value);
                return;
            case 20:
                cTClientDataImpl.insertColumn(intValue, (BigInteger) value);
                return;
            case 21:
                cTClientDataImpl.xsetColHiddenArray(intValue, (STTrueFalseBlank) value);
                return;
            case 22:
                // The only case with an XmlString value; passing a plain String here throws
                // ClassCastException.
                cTClientDataImpl.xsetLCTArray(intValue, (XmlString) value);
                return;
            case 23:
                cTClientDataImpl.setVTEditArray(intValue, (BigInteger) value);
                return;
            case 24:
                cTClientDataImpl.insertVTEdit(intValue, (BigInteger) value);
                return;
            case 25:
                cTClientDataImpl.setFmlaLinkArray(intValue, (String) value);
                return;
            case 26:
                cTClientDataImpl.insertFmlaLink(intValue, (String) value);
                return;
            case 27:
                cTClientDataImpl.xsetUIObjArray(intValue, (STTrueFalseBlank) value);
                return;
            case 28:
                cTClientDataImpl.xsetColoredArray(intValue, (STTrueFalseBlank) value);
                return;
            default:
                cTClientDataImpl.setAutoScaleArray(intValue, (STTrueFalseBlank.Enum) value);
                return;
        }
    }
}
