/*
 * Adapts one of several library objects to a single-argument Consumer. The constructor stores a
 * target and an operation code, and accept casts both to the types that code expects and makes one
 * call. Codes 0 to 2 add the argument or pass it on. Every other code treats the argument as an
 * Integer index and removes the child element at that position from an OOXML container. A
 * mismatched target or argument type shows up only when accept runs, as ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;

import org.apache.commons.collections4.bag.AbstractMapBag;
import org.apache.commons.io.filefilter.AndFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.lang3.ArchUtils;
import org.apache.commons.lang3.arch.Processor;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTCustSplitImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTConnectionSiteListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentAuthorListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAuthorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTAutoFilterImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBookViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTBordersImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCacheFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCalcChainImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellStyleXfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellWatchesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCellXfsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCfRuleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColFieldsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTColsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCommentListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTConditionalFormattingImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTControlsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomPropertiesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTCustomWorkbookViewsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTAbstractNumImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTColumnsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCommentsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTCustomXmlPrImpl;

public final class RemoveAtConsumer implements Consumer{
   /**
    * 0 to 28 map to explicit cases. Any other value, negative ones included, removes an attribute
    * from a CTCustomXmlPrImpl.
    */
   public final int opType;
   /**
    * Held as Object so one class can serve every case. Its real type must match the case selected
    * by opType.
    */
   public final Object target;

   public RemoveAtConsumer(Object target, int opType) {
      this.opType = opType;
      this.target = target;
   }

   @Override
   public final void accept(Object obj) {
      // The removal cases unbox the argument to an int, so a null argument throws
      // NullPointerException before anything is removed.
      Object target = this.target;
      switch (opType) {
         // Adds one occurrence to the bag. A bag counts duplicates, so adding an equal element
         // again raises its count.
         case 0:
            ((AbstractMapBag)target).add(obj);
            return;
         // Appends the filter to the AND filter's list, so later checks also need this filter to
         // accept.
         case 1:
            ((AndFileFilter)target).addFileFilter((IOFileFilter)obj);
            return;
         // Passes the Processor target and the String argument to ArchUtils.a.
         case 2:
            ArchUtils.a((Processor)target, (String)obj);
            return;
         // The index points into the target's list of that child. Removing shifts later elements
         // down one place, so removing several elements by their old indexes must go from highest
         // to lowest.
         case 3:
            ((CTAbstractNumImpl)target).removeLvl((Integer)obj);
            return;
         case 4:
            ((CTAuthorsImpl)target).removeAuthor((Integer)obj);
            return;
         case 5:
            ((CTAutoFilterImpl)target).removeFilterColumn((Integer)obj);
            return;
         case 6:
            ((CTBookViewsImpl)target).removeWorkbookView((Integer)obj);
            return;
         case 7:
            ((CTBordersImpl)target).removeBorder((Integer)obj);
            return;
         case 8:
            ((CTCacheFieldImpl)target).removeMpMap((Integer)obj);
            return;
         case 9:
            ((CTCacheFieldsImpl)target).removeCacheField((Integer)obj);
            return;
         case 10:
            ((CTCalcChainImpl)target).removeC((Integer)obj);
            return;
         case 11:
            ((CTCellStyleXfsImpl)target).removeXf((Integer)obj);
            return;
         case 12:
            ((CTCellWatchesImpl)target).removeCellWatch((Integer)obj);
            return;
         // Cases 11 and 13 both call removeXf, but on two distinct types: the cell-style format
         // list and the cell format list.
         case 13:
            ((CTCellXfsImpl)target).removeXf((Integer)obj);
            return;
         case 14:
            ((CTCfRuleImpl)target).removeFormula((Integer)obj);
            return;
         case 15:
            ((CTColFieldsImpl)target).removeField((Integer)obj);
            return;
         // Cases 16 and 17 both call removeCol, one on a spreadsheet column list and the other on
         // a wordprocessing column set.
         case 16:
            ((CTColsImpl)target).removeCol((Integer)obj);
            return;
         case 17:
            ((CTColumnsImpl)target).removeCol((Integer)obj);
            return;
         case 18:
            ((CTCommentAuthorListImpl)target).removeCmAuthor((Integer)obj);
            return;
         // Cases 19, 20 and 21 remove from the spreadsheet, presentation and wordprocessing
         // comment lists. These are three distinct types, which is why case 20 uses a fully
         // qualified name.
         case 19:
            ((CTCommentListImpl)target).removeComment((Integer)obj);
            return;
         case 20:
            ((org.openxmlformats.schemas.presentationml.x2006.main.impl.CTCommentListImpl)target).removeCm((Integer)obj);
            return;
         case 21:
            ((CTCommentsImpl)target).removeComment((Integer)obj);
            return;
         case 22:
            ((CTConditionalFormattingImpl)target).removeCfRule((Integer)obj);
            return;
         case 23:
            ((CTConnectionSiteListImpl)target).removeCxn((Integer)obj);
            return;
         case 24:
            ((CTControlsImpl)target).removeControl((Integer)obj);
            return;
         case 25:
            ((CTCustSplitImpl)target).removeSecondPiePt((Integer)obj);
            return;
         case 26:
            ((CTCustomPropertiesImpl)target).removeCustomPr((Integer)obj);
            return;
         case 27:
            ((CTCustomSheetViewsImpl)target).removeCustomSheetView((Integer)obj);
            return;
         case 28:
            ((CTCustomWorkbookViewsImpl)target).removeCustomWorkbookView((Integer)obj);
            return;
         default:
            ((CTCustomXmlPrImpl)target).removeAttr((Integer)obj);
            return;
      }

   }
}
