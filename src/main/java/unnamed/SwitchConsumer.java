/*
 * Runs one of thirty actions on the captured target, with any selector outside 0 to 28 taking the
 * last one. Many cases unbox the argument as an index for an XMLBeans generated remove method.
 * Others add to a CharSet, collection or FileAlterationMonitor, print a line, add a suppressed
 * exception, apply a function, or pass both objects to a static library helper. Casts happen only
 * when accept runs, so a target or argument of the wrong type throws ClassCastException at that
 * point rather than at construction.
 */
package unnamed;

import com.microsoft.schemas.office.visio.x2012.main.impl.CellTypeImpl;
import com.microsoft.schemas.office.visio.x2012.main.impl.ConnectsTypeImpl;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.EnumSet;
import java.util.function.Consumer;
import java.util.function.Function;

import org.apache.commons.compress.archivers.dump.DumpArchiveEntry;
import org.apache.commons.compress.archivers.dump.DumpArchiveInputStream;
import org.apache.commons.compress.harmony.pack200.CPSignature;
import org.apache.commons.compress.harmony.pack200.CpBands;
import org.apache.commons.io.function.IOIntConsumer;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.CharSet;
import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableConsumer;
import org.apache.poi.util.GenericRecordJsonWriter;
import org.apache.poi.xslf.model.CharacterPropertyFetcher;
import org.apache.xmlbeans.impl.soap.SOAPElement;
import org.apache.xmlbeans.impl.soap.SOAPPart;
import org.apache.xmlbeans.impl.store.DomImpl;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ExtensionconfigImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemasDocumentImpl;
import org.apache.xmlbeans.impl.xb.xsdschema.impl.KeybaseImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextBodyImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.impl.CTTextTabStopListImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTTableStylesImpl;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTWorkbookImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTabsImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTTblGridBaseImpl;

// Shared consumer whose body is selected by switching_field.
public final class SwitchConsumer implements Consumer {
    public final int switching_field;
    public final Object what;

    /**
     * value is the case selector and target the object that case acts on; neither is checked here.
     */
    public SwitchConsumer(Object target, int value) {
        this.switching_field = value;
        this.what = target;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.switching_field;
        Object target = this.what;
        Object value = obj;
        switch (i) {
            // Cases 0 to 6, 9, 15, 16, 21 and the default unbox the argument as an int index, so a
            // null argument throws NullPointerException.
            case 0:
                ((CTTableStylesImpl) target).removeTableStyle(((Integer) value).intValue());
                return;
            case 1:
                ((CTTabsImpl) target).removeTab(((Integer) value).intValue());
                return;
            case 2:
                ((CTTblGridBaseImpl) target).removeGridCol(((Integer) value).intValue());
                return;
            case 3:
                ((CTTextBodyImpl) target).removeP(((Integer) value).intValue());
                return;
            case 4:
                ((CTTextTabStopListImpl) target).removeTab(((Integer) value).intValue());
                return;
            case 5:
                ((CTWorkbookImpl) target).removeFileRecoveryPr(((Integer) value).intValue());
                return;
            case 6:
                ((CellTypeImpl) target).removeRefBy(((Integer) value).intValue());
                return;
            // CharSet.add takes a set definition string, so the argument must be a String.
            case 7:
                ((CharSet) target).add((String) value);
                return;
            case 8:
                ((CharacterPropertyFetcher) target).setValue(value);
                return;
            case 9:
                ((ConnectsTypeImpl) target).removeConnect(((Integer) value).intValue());
                return;
            // The function's result is discarded; only its side effects take place.
            case 10:
                ((Function) target).apply(value);
                return;
            // Cases 11 to 14, 17, 18, 22 and 25 to 27 hand target and argument to static helpers;
            // this class only casts them.
            case 11:
                CpBands.h((CpBands) target, (CPSignature) value);
                return;
            case 12:
                DomImpl.l0((SOAPPart) target, (DomImpl.Dom) value);
                return;
            // Case 13 passes the target without a cast, so its type is not checked here.
            case 13:
                DomImpl.q(target, (DomImpl.Dom) value);
                return;
            case 14:
                DomImpl.L0((SOAPElement) target, (DomImpl.Dom) value);
                return;
            case 15:
                ((DownloadedSchemaEntryImpl) target).removeSchemaLocation(((Integer) value).intValue());
                return;
            case 16:
                ((DownloadedSchemasDocumentImpl.DownloadedSchemasImpl) target).removeEntry(((Integer) value).intValue());
                return;
            case 17:
                DumpArchiveInputStream.a((DumpArchiveInputStream) target, (DumpArchiveEntry) value);
                return;
            // The target must be an EnumSet and the argument an Enum; the raw casts do not check
            // the element type.
            case 18:
                EnumUtils.a((EnumSet) target, (Enum) value);
                return;
            // Cases 19 and 20 cast the argument to String, so a non-String value fails even though
            // println accepts any Object.
            case 19:
                ((PrintStream) target).println((String) value);
                return;
            case 20:
                ((PrintWriter) target).println((String) value);
                return;
            case 21:
                ((ExtensionconfigImpl) target).removeInterface(((Integer) value).intValue());
                return;
            case 22:
                Failable.c((FailableConsumer) target, value);
                return;
            case 23:
                ((FileAlterationMonitor) target).addObserver((FileAlterationObserver) value);
                return;
            // Both objects must be Exception instances. Per the Throwable contract, adding an
            // exception as suppressed to itself throws IllegalArgumentException, and a null
            // argument throws NullPointerException.
            case 24:
                ((Exception) target).addSuppressed((Exception) value);
                return;
            case 25:
                Functions.i((Functions.FailableConsumer) target, value);
                return;
            case 26:
                GenericRecordJsonWriter.a((GenericRecordJsonWriter) target, value);
                return;
            case 27:
                IOIntConsumer.c((IOIntConsumer) target, (Integer) value);
                return;
            // Raw Collection.add; its boolean result is ignored, so for a set a duplicate is
            // dropped without notice.
            case 28:
                ((Collection) target).add(value);
                return;
            // Every selector outside 0 to 28 lands here and treats the target as a KeybaseImpl.
            default:
                ((KeybaseImpl) target).removeField(((Integer) value).intValue());
                return;
        }
    }
}
