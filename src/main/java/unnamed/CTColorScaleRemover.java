/*
 * Adapts index-based removal on a CTColorScaleImpl to Consumer: accept unboxes the Integer value
 * as an index, then with id 0 removes that cfvo entry and with any other id removes the color at
 * that index.
 */
package unnamed;

import java.util.function.Consumer;

import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColorScaleImpl;

public final class CTColorScaleRemover implements Consumer {
   public final int id;
   public final CTColorScaleImpl colorScale;

   public CTColorScaleRemover(CTColorScaleImpl colorScale, int id) {
      this.id = id;
      this.colorScale = colorScale;
   }

   @Override
   public final void accept(Object value) {
      int id = this.id;
      CTColorScaleImpl colorScale = this.colorScale;
      int index = (Integer) value;
      switch(id) {
      case 0:
         colorScale.removeCfvo(index);
         return;
      default:
         colorScale.removeColor(index);
         return;
      }
   }
}
