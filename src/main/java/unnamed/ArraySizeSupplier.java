/*
 * Reports, as a boxed Integer, how many repeated child elements one XMLBeans object holds, for
 * thirty kinds of Office Open XML and VML element implementations. The constructor fixes both the
 * object and a case number. Each get call reads them, casts the object to the implementation class
 * tied to that case, and calls its generated sizeOf...Array method. Nothing is cached, so a later
 * call reflects children added or removed since an earlier one. The object's real class must match
 * the case, and that is only checked by the cast when get runs.
 */
package unnamed;

import com.microsoft.schemas.vml.impl.CTFormulasImpl;
import com.microsoft.schemas.vml.impl.CTHandlesImpl;

import java.util.function.Supplier;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTLegendImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTNumDataImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPie3DChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieChartImpl;
import org.openxmlformats.schemas.drawingml.x2006.chart.impl.CTPieSerImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGeomGuideListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTGradientStopListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTLineStyleListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTOfficeArtExtensionListImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DCubicBezierToImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTPath2DListImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMCSImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTMRImpl;
import org.openxmlformats.schemas.officeDocument.x2006.math.impl.CTOMathParaImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTFunctionGroupsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTHyperlinksImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIconSetImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIgnoredErrorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTIndexedColorsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTItemsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTMergeCellsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTNumFmtsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTOleObjectsImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageBreakImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTPageFieldsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTLatentStylesImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTNumImpl;

/**
 * Supplies the size of one repeated child array of an XML bean, chosen by {@code caseId}.
 */
public final class ArraySizeSupplier implements Supplier {
    /**
     * Selects the element kind and size method in get. Values 0 through 28 each name one class,
     * and every other value, negative ones included, falls to the pie-series data point count.
     * Example: caseId 16 counts the merged-cell entries of a CTMergeCellsImpl.
     */
    public final int caseId;
    /**
     * The bean whose children are counted. It is held as the common XMLBeans base type and only
     * cast in get, so a wrong pairing with caseId is not detected here.
     */
    public final XmlComplexContentImpl target;

    /**
     * Parameter order is target first, then case, the reverse of the field order. Neither is
     * checked at construction, so a null target or a mismatched case only shows up when get is
     * called.
     */
    public ArraySizeSupplier(XmlComplexContentImpl xmlComplexContentImpl, int i) {
        this.caseId = i;
        this.target = xmlComplexContentImpl;
    }

    @Override
    public final Object get() {
        int i = this.caseId;
        XmlComplexContentImpl xmlComplexContentImpl = this.target;
        int sizeOfMRArray;
        // Each branch casts and calls one count method. If the target is not an instance of that
        // branch's class, the cast throws ClassCastException before any counting. A null target
        // passes the cast and throws NullPointerException from the method call.
        switch (i) {
            case 0:
                sizeOfMRArray = ((CTFormulasImpl) xmlComplexContentImpl).sizeOfFArray();
                break;
            case 1:
                sizeOfMRArray = ((CTFunctionGroupsImpl) xmlComplexContentImpl).sizeOfFunctionGroupArray();
                break;
            case 2:
                sizeOfMRArray = ((CTGeomGuideListImpl) xmlComplexContentImpl).sizeOfGdArray();
                break;
            case 3:
                sizeOfMRArray = ((CTGradientStopListImpl) xmlComplexContentImpl).sizeOfGsArray();
                break;
            case 4:
                sizeOfMRArray = ((CTHandlesImpl) xmlComplexContentImpl).sizeOfHArray();
                break;
            case 5:
                sizeOfMRArray = ((CTHyperlinksImpl) xmlComplexContentImpl).sizeOfHyperlinkArray();
                break;
            case 6:
                sizeOfMRArray = ((CTIconSetImpl) xmlComplexContentImpl).sizeOfCfvoArray();
                break;
            case 7:
                sizeOfMRArray = ((CTIgnoredErrorsImpl) xmlComplexContentImpl).sizeOfIgnoredErrorArray();
                break;
            case 8:
                sizeOfMRArray = ((CTIndexedColorsImpl) xmlComplexContentImpl).sizeOfRgbColorArray();
                break;
            case 9:
                sizeOfMRArray = ((CTItemsImpl) xmlComplexContentImpl).sizeOfItemArray();
                break;
            case 10:
                sizeOfMRArray = ((CTLatentStylesImpl) xmlComplexContentImpl).sizeOfLsdExceptionArray();
                break;
            case 11:
                sizeOfMRArray = ((CTLegendImpl) xmlComplexContentImpl).sizeOfLegendEntryArray();
                break;
            case 12:
                sizeOfMRArray = ((CTLineStyleListImpl) xmlComplexContentImpl).sizeOfLnArray();
                break;
            case 13:
                sizeOfMRArray = ((CTMCSImpl) xmlComplexContentImpl).sizeOfMcArray();
                break;
            case 14:
                sizeOfMRArray = ((CTMImpl) xmlComplexContentImpl).sizeOfMrArray();
                break;
            case 15:
                sizeOfMRArray = ((CTMRImpl) xmlComplexContentImpl).sizeOfEArray();
                break;
            case 16:
                sizeOfMRArray = ((CTMergeCellsImpl) xmlComplexContentImpl).sizeOfMergeCellArray();
                break;
            case 17:
                // Cases 17 and 25 both call sizeOfPtArray, but on different classes: chart numeric
                // data here, and a cubic Bezier path segment there. So the case number, not the
                // method name, decides which cast applies.
                sizeOfMRArray = ((CTNumDataImpl) xmlComplexContentImpl).sizeOfPtArray();
                break;
            case 18:
                sizeOfMRArray = ((CTNumFmtsImpl) xmlComplexContentImpl).sizeOfNumFmtArray();
                break;
            case 19:
                sizeOfMRArray = ((CTNumImpl) xmlComplexContentImpl).sizeOfLvlOverrideArray();
                break;
            case 20:
                sizeOfMRArray = ((CTOMathParaImpl) xmlComplexContentImpl).sizeOfOMathArray();
                break;
            case 21:
                sizeOfMRArray = ((CTOfficeArtExtensionListImpl) xmlComplexContentImpl).sizeOfExtArray();
                break;
            case 22:
                sizeOfMRArray = ((CTOleObjectsImpl) xmlComplexContentImpl).sizeOfOleObjectArray();
                break;
            case 23:
                sizeOfMRArray = ((CTPageBreakImpl) xmlComplexContentImpl).sizeOfBrkArray();
                break;
            case 24:
                sizeOfMRArray = ((CTPageFieldsImpl) xmlComplexContentImpl).sizeOfPageFieldArray();
                break;
            case 25:
                sizeOfMRArray = ((CTPath2DCubicBezierToImpl) xmlComplexContentImpl).sizeOfPtArray();
                break;
            case 26:
                sizeOfMRArray = ((CTPath2DListImpl) xmlComplexContentImpl).sizeOfPathArray();
                break;
            case 27:
                // Cases 27 and 28 both count series, of a 3-D and a flat pie chart respectively. A
                // bean of one kind passed with the other's case fails the cast.
                sizeOfMRArray = ((CTPie3DChartImpl) xmlComplexContentImpl).sizeOfSerArray();
                break;
            case 28:
                sizeOfMRArray = ((CTPieChartImpl) xmlComplexContentImpl).sizeOfSerArray();
                break;
            // No range check precedes this branch, so an out-of-range caseId such as 30 or -1 is
            // treated as 29 and requires a CTPieSerImpl target.
            default:
                sizeOfMRArray = ((CTPieSerImpl) xmlComplexContentImpl).sizeOfDPtArray();
                break;
        }
        // The count is boxed because Supplier is used as a raw type and get returns Object, so
        // callers must cast the result back to Integer. XMLBeans counts are never negative, so
        // zero means the element has no such children.
        return Integer.valueOf(sizeOfMRArray);
    }
}
