/*
 * Adapts a CTClientDataImpl to a two-argument callback. The constructor fixes which child-element
 * list operation runs, and accept applies it, using the first argument as the list index and the
 * second as the value. Both arguments arrive as plain Objects, so the caller must pass an Integer
 * index and a value of the type the chosen case casts to.
 */
package unnamed;

import com.microsoft.schemas.office.excel.impl.CTClientDataImpl;

import java.math.BigInteger;
import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlString;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STTrueFalseBlank;

public final class ClientDataSetter implements BiConsumer {

   public final CTClientDataImpl target;
   /**
    * Cases 0 to 28 each name one setter or inserter. Any other value, negative ones included,
    * falls to setMoveWithCellsArray.
    */
   public final int opType;

   public ClientDataSetter(CTClientDataImpl  target, int opType) {
      this.opType = opType;
      this.target = target;
   }

   @Override
   public final void accept(Object obj, Object obj2) {
      // Unboxing a null index throws NullPointerException. A value of the wrong type throws
      // ClassCastException at the cast in the chosen case.
      int intValue = ((Integer)obj).intValue();
      switch (this.opType) {
         // Most children get a set case, which replaces the element at the index, followed by an
         // insert case, which adds one there; for example, 0 and 1 for PrintObject. AutoFill (2)
         // has only an insert, and FmlaGroup (22) has only an xset.
         case 0:
            this.target.setPrintObjectArray(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
         case 1:
            this.target.insertPrintObject(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
         case 2:
            this.target.insertAutoFill(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
         case 3:
            this.target.setWidthMinArray(intValue, (BigInteger)obj2);
            return;
         case 4:
            this.target.insertWidthMin(intValue, (BigInteger)obj2);
            return;
         case 5:
            this.target.setLockedArray(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
         case 6:
            this.target.insertLocked(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
         // The xset variants take the value as an XmlString rather than a String. ScriptExtended
         // has both forms: 7 takes an XmlString and 12 takes a String.
         case 7:
            this.target.xsetScriptExtendedArray(intValue, (XmlString)obj2);
            return;
         case 8:
            this.target.setNoThreeD2Array(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
         case 9:
            this.target.insertNoThreeD2(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
         case 10:
            this.target.setVisibleArray(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
         case 11:
            this.target.insertVisible(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
         case 12:
            this.target.setScriptExtendedArray(intValue, (String)obj2);
            return;
         case 13:
            this.target.insertScriptExtended(intValue, (String)obj2);
            return;
         case 14:
            this.target.setMinArray(intValue, (BigInteger)obj2);
            return;
         case 15:
            this.target.insertMin(intValue, (BigInteger)obj2);
            return;
         case 16:
            this.target.setCFArray(intValue, (String)obj2);
            return;
         case 17:
            this.target.insertCF(intValue, (String)obj2);
            return;
         case 18:
            this.target.setMaxArray(intValue, (BigInteger)obj2);
            return;
         case 19:
            this.target.insertMax(intValue, (BigInteger)obj2);
            return;
         case 20:
            this.target.setColoredArray(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
         case 21:
            this.target.insertColored(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
         case 22:
            this.target.xsetFmlaGroupArray(intValue, (XmlString)obj2);
            return;
         case 23:
            this.target.setIncArray(intValue, (BigInteger)obj2);
            return;
         case 24:
            this.target.insertInc(intValue, (BigInteger)obj2);
            return;
         case 25:
            this.target.setMultiSelArray(intValue, (String)obj2);
            return;
         case 26:
            this.target.insertMultiSel(intValue, (String)obj2);
            return;
         case 27:
            this.target.setLCTArray(intValue, (String)obj2);
            return;
         case 28:
            this.target.insertLCT(intValue, (String)obj2);
            return;
         default:
            this.target.setMoveWithCellsArray(intValue, (STTrueFalseBlank.Enum)obj2);
            return;
      }
   }
}
