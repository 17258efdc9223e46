/*
 * A two-argument callback that, on each call, performs one fixed write into the object captured at
 * construction. The integer selector picks the operation. Most cases store value at the Integer
 * position key in the target's XMLBeans element list through its indexed set...Array method. Cases
 * 24, 25 and 28 hand the target, key and value to static helpers named a. The default adds a text
 * attribute to an AttributedString. Neither field can change, so every call on one instance
 * performs the same kind of write.
 */
package unnamed;

import com.microsoft.schemas.office.visio.x2012.main.ConnectType;
import com.microsoft.schemas.office.visio.x2012.main.impl.ConnectsTypeImpl;

import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.function.BiConsumer;

import org.apache.commons.lang3.time.CalendarUtils;
import org.apache.poi.sl.draw.DrawTextParagraph;
import org.apache.poi.ss.util.CellUtil;
import org.apache.xmlbeans.impl.xb.xsdownload.DownloadedSchemaEntry;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemasDocumentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.CTStrVal;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTStrDataImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableCell;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableCol;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableRow;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTableStyle;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextTabStop;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableGridImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableRowImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTableStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextBodyImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextTabStopListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideIdListEntry;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMasterIdListEntry;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLTimeCondition;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideIdListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTSlideMasterIdListImpl;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTLTimeConditionListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTFileRecoveryPr;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTRst;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSheetView;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSingleXmlCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTSortCondition;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableColumn;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTablePart;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableStyleElement;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetViewsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSheetsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSingleXmlCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSortStateImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTSstImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableColumnsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTablePartsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStyleImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAttr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTabStop;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGridCol;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTSmartTagPrImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTabsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblGridBaseImpl;

/**
 * Implements the raw BiConsumer type, so the compiler checks neither argument; a key or value of
 * the wrong class fails only at run time, with a ClassCastException from the cast in the chosen
 * case.
 */
final
public class ArrayElementSetter implements BiConsumer {
    /**
     * Picks the switch branch in accept. Values 0 through 28 have their own cases, and any other
     * value, including negative ones, falls to the AttributedString branch.
     */
    public final int selector;
    /**
     * The object each call writes into. Its runtime class must match the cast in the branch that
     * selector picks.
     */
    public final Object target;

    /**
     * Stores both arguments with no checks, so a selector that does not match the target's type
     * shows up only on the first accept call.
     */
    public ArrayElementSetter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void accept(Object key, Object value) {
        // Copies the field into a local once, so every branch casts the same reference.
        final Object receiver = target;
        // Each branch returns right after its single call, so exactly one write happens per
        // accept.
        switch (selector) {
            // In the indexed cases, key is unboxed from Integer to int; a null key throws
            // NullPointerException before the setter runs. For example, with selector 0, accept(2,
            // view) replaces the third sheetView entry of the sheet-views container with view.
            case 0 : ((CTSheetViewsImpl) receiver).setSheetViewArray((int) (Integer) key, (CTSheetView) value); return;
            case 1 : ((CTSheetsImpl) receiver).setSheetArray((int) (Integer) key, (CTSheet) value); return;
            case 2 : ((CTSingleXmlCellsImpl) receiver).setSingleXmlCellArray((int) (Integer) key, (CTSingleXmlCell) value); return;
            case 3 : ((CTSlideIdListImpl) receiver).setSldIdArray((int) (Integer) key, (CTSlideIdListEntry) value); return;
            case 4 : ((CTSlideMasterIdListImpl) receiver).setSldMasterIdArray((int) (Integer) key, (CTSlideMasterIdListEntry) value); return;
            case 5 : ((CTSmartTagPrImpl) receiver).setAttrArray((int) (Integer) key, (CTAttr) value); return;
            case 6 : ((CTSortStateImpl) receiver).setSortConditionArray((int) (Integer) key, (CTSortCondition) value); return;
            case 7 : ((CTSstImpl) receiver).setSiArray((int) (Integer) key, (CTRst) value); return;
            case 8 : ((CTStrDataImpl) receiver).setPtArray((int) (Integer) key, (CTStrVal) value); return;
            case 9 : ((CTStylesImpl) receiver).setStyleArray((int) (Integer) key, (CTStyle) value); return;
            case 10 : ((CTTLTimeConditionListImpl) receiver).setCondArray((int) (Integer) key, (CTTLTimeCondition) value); return;
            case 11 : ((CTTableColumnsImpl) receiver).setTableColumnArray((int) (Integer) key, (CTTableColumn) value); return;
            case 12 : ((CTTableGridImpl) receiver).setGridColArray((int) (Integer) key, (CTTableCol) value); return;
            case 13 : ((CTTableImpl) receiver).setTrArray((int) (Integer) key, (CTTableRow) value); return;
            case 14 : ((CTTablePartsImpl) receiver).setTablePartArray((int) (Integer) key, (CTTablePart) value); return;
            case 15 : ((CTTableRowImpl) receiver).setTcArray((int) (Integer) key, (CTTableCell) value); return;
            case 16 : ((CTTableStyleImpl) receiver).setTableStyleElementArray((int) (Integer) key, (CTTableStyleElement) value); return;
            case 17 : ((CTTableStyleListImpl) receiver).setTblStyleArray((int) (Integer) key, (CTTableStyle) value); return;
            // This CTTableStyle is the spreadsheetml type, named in full because the drawingml
            // CTTableStyle imported above has the same simple name and is the one used in case 17.
            case 18 : ((CTTableStylesImpl) receiver).setTableStyleArray((int) (Integer) key, (org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTableStyle) value); return;
            case 19 : ((CTTabsImpl) receiver).setTabArray((int) (Integer) key, (CTTabStop) value); return;
            case 20 : ((CTTblGridBaseImpl) receiver).setGridColArray((int) (Integer) key, (CTTblGridCol) value); return;
            case 21 : ((CTTextBodyImpl) receiver).setPArray((int) (Integer) key, (CTTextParagraph) value); return;
            case 22 : ((CTTextTabStopListImpl) receiver).setTabArray((int) (Integer) key, (CTTextTabStop) value); return;
            case 23 : ((CTWorkbookImpl) receiver).setFileRecoveryPrArray((int) (Integer) key, (CTFileRecoveryPr) value); return;
            // Unlike the indexed cases, key here is a String and value an Integer, and the target
            // is a String array rather than an XML container.
            case 24 : CalendarUtils.a((String[]) receiver, (String) key, (Integer) value); return;
            // The value is passed uncast, and the raw EnumMap target is passed with its String key
            // to the helper.
            case 25 : CellUtil.a((EnumMap) receiver, (String) key, value); return;
            case 26 : ((ConnectsTypeImpl) receiver).setConnectArray((int) (Integer) key, (ConnectType) value); return;
            case 27 : ((DownloadedSchemasDocumentImpl.DownloadedSchemasImpl) receiver).setEntryArray((int) (Integer) key, (DownloadedSchemaEntry) value); return;
            // Here the key is a text attribute identifier and the target is an ArrayList; value is
            // passed on uncast.
            case 28 : DrawTextParagraph.a((ArrayList) receiver, (AttributedCharacterIterator.Attribute) key, value); return;
            // The two-argument addAttribute applies the attribute to the whole string, so key must
            // be a TextAttribute and the string must not be empty, or addAttribute throws
            // IllegalArgumentException.
            default : ((AttributedString) receiver).addAttribute((TextAttribute) key, value); return;
        }
    }
}
