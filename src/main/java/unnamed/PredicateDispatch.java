/*
 * Turns one object and a kind number into a Predicate: test casts obj and arg to the types that
 * kind expects and returns the result of a single call, made on obj or with obj as its first
 * argument. kind is fixed at construction, so each instance always makes the same call; cases 0 to
 * 26 each have their own call, and any other kind, negative ones included, takes the default
 * branch. Some branches change obj as they test.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import org.apache.commons.codec.language.bm.Languages;
import org.apache.commons.collections4.bag.CollectionBag;
import org.apache.commons.collections4.bag.CollectionSortedBag;
import org.apache.commons.collections4.bloomfilter.BloomFilter;
import org.apache.commons.collections4.bloomfilter.BloomFilterExtractor;
import org.apache.commons.collections4.bloomfilter.LayeredBloomFilter;
import org.apache.commons.collections4.bloomfilter.SimpleBloomFilter;
import org.apache.commons.collections4.set.ListOrderedSet;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.ZipSplitReadOnlySeekableByteChannel;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.file.PathFilter;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.io.monitor.FileAlterationListener;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.Functions;
import org.apache.commons.lang3.ThreadUtils;
import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailablePredicate;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.apache.poi.ddf.AbstractEscherOptRecord;
import org.apache.poi.ddf.EscherProperty;
import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.poifs.crypt.dsig.services.RevocationData;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.xmlbeans.QNameSetSpecification;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSimpleField;

public final class PredicateDispatch implements Predicate {

    /**
     * Selects the branch in test; nothing checks it against obj's runtime type, so a mismatch only
     * shows as a ClassCastException when test runs.
     */
    public final int kind;
    /**
     * The receiver or fixed first argument of the chosen call; the type it needs depends on kind,
     * ranging from arrays to sets, filters and patterns.
     */
    public final Object obj;

    public PredicateDispatch(Object obj, int kind) {
        this.kind = kind;
        this.obj = obj;
    }

    @Override
    public boolean test(Object arg) {
        switch (kind) {
            case 0:
                return AbstractEscherOptRecord.e((EscherProperty) obj, (EscherProperty) arg);
            case 1:
                return AbstractEscherOptRecord.d((EscherPropertyTypes) obj, (EscherProperty) arg);
            case 2:
                return ArrayUtils.d(arg, (Object[]) obj);
            case 3:
                return BOMInputStream.a(((BOMInputStream) obj), (ByteOrderMark) arg);
            case 4:
                return BloomFilterExtractor.c(((AtomicReference) obj), (BloomFilter) arg);
            case 5:
                return BloomFilterExtractor.a(((ArrayList) obj), (BloomFilter) arg);
            case 6:
                // Cases 6 and 7 report whether the bag holds arg.
                return ((CollectionBag) obj).contains(arg);
            case 7:
                return ((CollectionSortedBag) obj).contains(arg);
            case 8:
                return Failable.a(((FailablePredicate) obj), (Object) arg);
            case 9:
                // Cases 9 and 10 test equality with arg, but arg must still pass the cast, so an
                // object of another type throws instead of yielding false.
                return ((FileAlterationObserver) obj).equals((FileAlterationObserver) arg);
            case 10:
                return ((FileAlterationListener) obj).equals((FileAlterationListener) arg);
            case 11:
                // The file filter's accept decides the result.
                return ((IOFileFilter) obj).accept((File) arg);
            case 12:
                return Functions.b(((Functions.FailablePredicate) obj), arg);
            case 13:
                return Languages.SomeLanguages.a((Languages.SomeLanguages) obj, (String) arg);
            case 14:
                // Merges arg into obj, changing obj, and returns merge's own result rather than
                // any comparison.
                return ((SimpleBloomFilter) obj).merge((BloomFilter) arg);
            case 15:
                return LayeredBloomFilter.f((BloomFilter) obj, (BloomFilter) arg);
            case 16:
                return ListOrderedSet.b((ListOrderedSet) obj, arg);
            case 17:
                return MethodUtils.h((Class[]) obj, (Method) arg);
            case 18:
                return PathUtils.e((PathFilter) obj, (Path) arg);
            case 19:
                // True when the QName set contains arg.
                return ((QNameSetSpecification) obj).contains((QName) arg);
            case 20:
                return RevocationData.a(((byte[]) obj), (byte[]) arg);
            case 21:
                // Records arg's runtime class and is true only the first time that class enters
                // the set, so filtering with it keeps one element per class; a null arg throws
                // NullPointerException from getClass.
                return ((HashSet) obj).add(arg.getClass());
            case 22:
                // Cases 22 and 23 delegate to the ThreadUtils predicate held in obj.
                return ((ThreadUtils.ThreadGroupPredicate) obj).test((ThreadGroup) arg);
            case 23:
                return ((ThreadUtils.ThreadPredicate) obj).test((Thread) arg);
            case 24:
                return XWPFParagraph.a(((CTSimpleField) obj), (XWPFRun) arg);
            case 25:
                return XWPFParagraph.e(((CTHyperlink) obj), (XWPFRun) arg);
            case 26:
                return ZipArchiveEntry.a(((ZipShort) obj), (ZipExtraField) arg);
            default:
                // Any kind above 26 or below 0 ends here, with obj cast to Pattern and arg to
                // Path.
                return ZipSplitReadOnlySeekableByteChannel.g(((Pattern) obj), (Path) arg);
        }
    }
}
