/*
 * Packs many two-operand calls into one java.util.function.Function. The constructor stores a
 * bound first operand and an integer kind. apply casts that stored target and its own argument to
 * the types the selected call needs, then returns the call's result. Both fields are final, so an
 * instance always runs one branch with the same target, and only the per-call argument varies.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.collections4.properties.OrderedProperties;
import org.apache.commons.collections4.properties.SortedProperties;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.compressors.FileNameUtil;
import org.apache.commons.io.output.BrokenOutputStream;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.concurrent.Computable;
import org.apache.commons.lang3.concurrent.Memoizer;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.stream.Streams;
import org.apache.poi.openxml4j.opc.ZipPackage;
import org.apache.poi.ss.formula.eval.ValueEval;
import org.apache.poi.ss.formula.functions.LogicalFunction;
import org.apache.poi.util.GenericRecordXmlWriter;
import org.apache.poi.xddf.usermodel.text.XDDFTextBody;
import org.apache.poi.xddf.usermodel.text.XDDFTextParagraph;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFFontInfo;
import org.apache.poi.xssf.usermodel.XSSFEvaluationWorkbook;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.xmlbeans.impl.schema.SchemaTypeLoaderImpl;
import org.apache.xmlbeans.impl.soap.Detail;
import org.apache.xmlbeans.impl.soap.Text;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.tool.MavenPlugin;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextSpacing;
import org.openxmlformats.schemas.presentationml.x2006.main.CTEmbeddedFontListEntry;

public final class FunctionDispatcher implements Function {
    public final int kind;
    /**
     * Bound operand passed into the call on every apply. Its required type depends on kind, and
     * some kinds, such as 8, never read it.
     */
    public final Object target;

    public FunctionDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.kind;
        Object receiver = this.target;
        // Every case casts before calling, so a target or argument of the wrong type fails with
        // ClassCastException. A null passes the casts and reaches the called method.
        switch (i) {
            case 0:
                return BrokenOutputStream.j((Supplier) receiver, (String) obj);
            case 1:
                return BrokenOutputStream.a((IOException) receiver, (String) obj);
            case 2:
                return DomImpl.w0((Detail) receiver, (DomImpl.Dom) obj);
            case 3:
                return DomImpl.i0((Text) receiver, (DomImpl.Dom) obj);
            case 4:
                return Failable.s((FailableFunction) receiver, obj);
            case 5:
                return FileNameUtil.a((Map.Entry) receiver, (String) obj);
            case 6:
                return Functions.n((Functions.FailableFunction) receiver, obj);
            case 7:
                return ((GenericRecordXmlWriter) receiver).writeProp((Map.Entry) obj);
            case 8:
                // Kind 8 ignores both target and argument and builds a new, empty WeakHashMap on
                // each call, so no two calls share a result.
                return new WeakHashMap<>();
            case 9:
                return LogicalFunction.a((LogicalFunction) receiver, (ValueEval) obj);
            case 10:
                return MavenPlugin.a((File) receiver, (String) obj);
            case 11:
                return Memoizer.d((Computable) receiver, obj);
            case 12:
                return OrderedProperties.b((OrderedProperties) receiver, obj);
            case 13:
                // Relativizes the argument against the stored path. For example, a target of /a/b
                // with an argument of /a/b/c/d gives c/d.
                return ((Path) receiver).relativize((Path) obj);
            case 14:
                // Uses the argument as a key in the stored map. An absent key yields null, and a
                // value that is not a List fails at the cast.
                return (List) ((Map) receiver).get((String) obj);
            case 15:
                return SchemaTypeLoaderImpl.a((SchemaTypeLoaderImpl) receiver, (String) obj);
            case 16:
                return SortedProperties.a((SortedProperties) receiver, (String) obj);
            case 17:
                // Kinds 17 and 18 look alike but use two different ArrayCollector classes: one
                // from commons-lang3's stream package and one from its top-level Streams.
                return Streams.ArrayCollector.b((Streams.ArrayCollector) receiver, (List) obj);
            case 18:
                return org.apache.commons.lang3.Streams.ArrayCollector.b((org.apache.commons.lang3.Streams.ArrayCollector) receiver,
                        (List) obj);
            case 19:
                XDDFTextBody xDDFTextBody = (XDDFTextBody) receiver;
                // Here the argument is passed first and the stored body second, the reverse of
                // most other cases.
                return XDDFTextBody.a((CTTextParagraph) obj, xDDFTextBody);
            case 20:
                return XDDFTextParagraph.e((XDDFTextParagraph) receiver, (CTTextSpacing) obj);
            case 21:
                return XSLFFontInfo.a((XMLSlideShow) receiver, (CTEmbeddedFontListEntry) obj);
            case 22:
                return XSSFEvaluationWorkbook.a((XSSFSheet) receiver, (XSSFSheet) obj);
            // Kind 23 and every kind outside 0 to 22 land here, so an unexpected kind runs as a
            // ZipPackage call instead of being rejected.
            default:
                return ZipPackage.g((ZipPackage) receiver, (ZipArchiveEntry) obj);
        }
    }
}
