/*
 * Adapts one indexed setter or insert method of CTClientDataImpl to BiConsumer: the id fixed at
 * construction picks the method, and accept unboxes the key as the array index and casts the value
 * to that method's parameter type. The xset methods take XmlBeans typed values such as XmlString
 * or STTrueFalseBlank, while the set and insert methods take plain String, BigInteger or enum
 * values.
 */
package unnamed;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.math.BigInteger;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlString;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalseBlank;

public final class CTClientDataSetter implements BiConsumer {
   /**
    * Method selector; ids 0 to 28 each name one method and any other value reaches insertAutoLine.
    */
   public final int id;
   public final CTClientDataImpl clientData;

   public CTClientDataSetter(CTClientDataImpl clientData, int id) {
      this.id = id;
      this.clientData = clientData;
   }

   @Override
   public final void accept(Object key, Object value) {
      int id = this.id;
      CTClientDataImpl clientData = this.clientData;
      // The key must be an Integer; a null key fails on unboxing, and a value of the wrong type
      // fails with ClassCastException at the cast in the chosen case.
      int index = (Integer) key;
      // For example, id 4 with key 2 and value "x" calls setListItemArray(2, "x") and replaces
      // that item, while id 5 with the same arguments calls insertListItem and adds an item at
      // index 2.
      switch (id) {
      case 0:
         clientData.xsetTextVAlignArray(index, (XmlString) value);
         return;
      case 1:
         clientData.xsetFmlaLinkArray(index, (XmlString) value);
         return;
      case 2:
         clientData.xsetPrintObjectArray(index, (STTrueFalseBlank) value);
         return;
      case 3:
         clientData.xsetDisabledArray(index, (STTrueFalseBlank) value);
         return;
      case 4:
         clientData.setListItemArray(index, (String) value);
         return;
      case 5:
         clientData.insertListItem(index, (String) value);
         return;
      case 6:
         clientData.xsetScriptTextArray(index, (XmlString) value);
         return;
      case 7:
         clientData.xsetAutoLineArray(index, (STTrueFalseBlank) value);
         return;
      case 8:
         clientData.xsetNoThreeDArray(index, (STTrueFalseBlank) value);
         return;
      case 9:
         clientData.xsetListItemArray(index, (XmlString) value);
         return;
      case 10:
         clientData.xsetMinArray(index, (XmlInteger) value);
         return;
      case 11:
         clientData.xsetAutoPictArray(index, (STTrueFalseBlank) value);
         return;
      case 12:
         clientData.setLockTextArray(index, (STTrueFalseBlank.Enum) value);
         return;
      case 13:
         clientData.insertLockText(index, (STTrueFalseBlank.Enum) value);
         return;
      case 14:
         clientData.xsetFmlaMacroArray(index, (XmlString) value);
         return;
      case 15:
         clientData.xsetMultiSelArray(index, (XmlString) value);
         return;
      case 16:
         clientData.setMapOCXArray(index, (STTrueFalseBlank.Enum) value);
         return;
      case 17:
         clientData.insertMapOCX(index, (STTrueFalseBlank.Enum) value);
         return;
      case 18:
         clientData.setAccelArray(index, (BigInteger) value);
         return;
      case 19:
         clientData.insertAccel(index, (BigInteger) value);
         return;
      case 20:
         clientData.xsetAnchorArray(index, (XmlString) value);
         return;
      case 21:
         clientData.xsetNoThreeD2Array(index, (STTrueFalseBlank) value);
         return;
      case 22:
         clientData.setSelArray(index, (BigInteger) value);
         return;
      case 23:
         clientData.xsetAutoScaleArray(index, (STTrueFalseBlank) value);
         return;
      case 24:
         clientData.xsetMultiLineArray(index, (STTrueFalseBlank) value);
         return;
      case 25:
         clientData.setAnchorArray(index, (String) value);
         return;
      case 26:
         clientData.insertAnchor(index, (String) value);
         return;
      case 27:
         clientData.setAutoFillArray(index, (STTrueFalseBlank.Enum) value);
         return;
      case 28:
         clientData.setAutoLineArray(index, (STTrueFalseBlank.Enum) value);
         return;
      // Any id not listed above, whether negative or above 28, lands here and calls insertAutoLine
      // rather than raising an error.
      default:
         clientData.insertAutoLine(index, (STTrueFalseBlank.Enum) value);
         return;
      }
   }
}
