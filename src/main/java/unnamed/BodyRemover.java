/*
 * Removes one child element from a WordprocessingML body by index, and acts as a Consumer so it
 * can be handed to any code that yields indices. The mode fixed at construction picks which kind
 * of child is removed, and each accept call removes one element of that kind.
 */
package unnamed;

import java.util.function.Consumer;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTBodyImpl;

public final class BodyRemover implements Consumer {
   public final CTBodyImpl body;
   /**
    * Selects the remove method used in accept; values 0 to 28 map to their own cases and every
    * other value, negative ones included, falls to the default branch.
    */
   public final int mode;


   public BodyRemover(CTBodyImpl body, int mode) {
      this.mode = mode;
      this.body = body;
   }

   /**
    * The index counts only children of the kind chosen by mode, not all body children: with mode 9
    * and index 2 the third paragraph is removed, whatever tables or bookmarks come before it. The
    * argument must be an Integer; null fails on unboxing with NullPointerException and any other
    * type fails the cast with ClassCastException.
    */
   @Override
   public final void accept(Object index) {
      switch(this.mode) {
      case 0:
         ((CTBodyImpl)this.body).removeCommentRangeEnd((Integer)index);
         return;
      case 1:
         ((CTBodyImpl)this.body).removeCustomXmlInsRangeStart((Integer)index);
         return;
      case 2:
         ((CTBodyImpl)this.body).removeCustomXmlMoveToRangeEnd((Integer)index);
         return;
      case 3:
         ((CTBodyImpl)this.body).removeCustomXmlDelRangeStart((Integer)index);
         return;
      case 4:
         ((CTBodyImpl)this.body).removeOMathPara((Integer)index);
         return;
      case 5:
         ((CTBodyImpl)this.body).removeMoveFrom((Integer)index);
         return;
      case 6:
         ((CTBodyImpl)this.body).removeCommentRangeStart((Integer)index);
         return;
      case 7:
         ((CTBodyImpl)this.body).removeProofErr((Integer)index);
         return;
      case 8:
         ((CTBodyImpl)this.body).removeSdt((Integer)index);
         return;
      case 9:
         ((CTBodyImpl)this.body).removeP((Integer)index);
         return;
      case 10:
         ((CTBodyImpl)this.body).removeMoveFromRangeStart((Integer)index);
         return;
      case 11:
         ((CTBodyImpl)this.body).removeDel((Integer)index);
         return;
      case 12:
         ((CTBodyImpl)this.body).removePermEnd((Integer)index);
         return;
      case 13:
         ((CTBodyImpl)this.body).removeOMath((Integer)index);
         return;
      case 14:
         ((CTBodyImpl)this.body).removeBookmarkStart((Integer)index);
         return;
      case 15:
         ((CTBodyImpl)this.body).removeBookmarkEnd((Integer)index);
         return;
      case 16:
         ((CTBodyImpl)this.body).removeCustomXmlMoveFromRangeStart((Integer)index);
         return;
      case 17:
         ((CTBodyImpl)this.body).removeTbl((Integer)index);
         return;
      case 18:
         ((CTBodyImpl)this.body).removeCustomXmlDelRangeEnd((Integer)index);
         return;
      case 19:
         ((CTBodyImpl)this.body).removePermStart((Integer)index);
         return;
      case 20:
         ((CTBodyImpl)this.body).removeAltChunk((Integer)index);
         return;
      case 21:
         ((CTBodyImpl)this.body).removeIns((Integer)index);
         return;
      case 22:
         ((CTBodyImpl)this.body).removeCustomXmlMoveFromRangeEnd((Integer)index);
         return;
      case 23:
         ((CTBodyImpl)this.body).removeCustomXmlInsRangeEnd((Integer)index);
         return;
      case 24:
         ((CTBodyImpl)this.body).removeMoveToRangeEnd((Integer)index);
         return;
      case 25:
         ((CTBodyImpl)this.body).removeMoveToRangeStart((Integer)index);
         return;
      case 26:
         ((CTBodyImpl)this.body).removeCustomXml((Integer)index);
         return;
      case 27:
         ((CTBodyImpl)this.body).removeMoveFromRangeEnd((Integer)index);
         return;
      case 28:
         ((CTBodyImpl)this.body).removeMoveTo((Integer)index);
         return;
      // Reached for mode 29 and for any value outside 0 to 28, so an unexpected mode still removes
      // a custom XML move-to range start rather than doing nothing.
      default:
         ((CTBodyImpl)this.body).removeCustomXmlMoveToRangeStart((Integer)index);
      }
   }
}
