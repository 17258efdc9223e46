/*
 * Produces an object for a fixed kind number on every get call. The results are fresh empty
 * collections, random sources, signature facets or the results of static factory calls. Because
 * the kind never changes, one supplier keeps returning the same sort of object, and a throwable
 * from a factory reaches the caller as the same object, checked or not.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeSet;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Supplier;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.ReadAheadInputStream;
import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.function.Suppliers;
import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.hssf.record.IndexRecord;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.poifs.crypt.dsig.facets.KeyInfoSignatureFacet;
import org.apache.poi.poifs.crypt.dsig.facets.OOXMLSignatureFacet;
import org.apache.poi.poifs.crypt.dsig.facets.Office2010SignatureFacet;
import org.apache.poi.poifs.crypt.dsig.facets.XAdESSignatureFacet;
import org.apache.poi.poifs.crypt.dsig.services.TSPTimeStampService;
import org.apache.xmlbeans.impl.store.Locale;

public final class DefaultInstanceSupplier implements Supplier {
  public final int kind;

  public DefaultInstanceSupplier(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object get() {
    try {
      // Kinds 0 to 28 map to the cases below; 29 and any value outside that range, negatives
      // included, fall to the default branch.
      switch (this.kind) {
        case 0:
          return ExtractorFactory.c();
        case 1:
          return HSSFCellStyle.b();
        case 2:
          return IndexRecord.a();
        case 3:
          // The container and builder kinds construct a new instance per call, so separate callers
          // never share one mutable object.
          return new HashSet();
        case 4:
          return new ArrayList();
        case 5:
          return new StringBuilder();
        case 6:
          return Locale.d();
        case 7:
          return new LinkedHashSet();
        case 8:
          return new TreeSet();
        case 9:
          return new DefaultStore();
        case 10:
          return new DefaultConfig();
        case 11:
          return new PropertiesFileSource("log4j2.component.properties", false);
        case 12:
          return new DefaultTracker();
        case 13:
          return RandomUtils.secure();
        case 14:
          return RandomUtils.insecure();
        case 15:
          return RandomUtils.secureStrong();
        case 16:
          // ThreadLocalRandom.current returns the generator bound to the calling thread, so this
          // result is meant for use on that thread only.
          return ThreadLocalRandom.current();
        case 17:
          return new SecureRandom();
        case 18:
          return RandomUtils.b();
        case 19:
          return RandomUtils.a();
        case 20:
          return ReadAheadInputStream.h();
        case 21:
          return new LinkedHashMap();
        case 22:
          return IOUtils.byteArray();
        case 23:
          return new OOXMLSignatureFacet();
        case 24:
          return new KeyInfoSignatureFacet();
        case 25:
          return new XAdESSignatureFacet();
        case 26:
          return new Office2010SignatureFacet();
        case 27:
          return Suppliers.a();
        case 28:
          return SystemUtils.a();
        default:
          return TSPTimeStampService.a();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows checked exceptions from the factories without wrapping them.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so no check happens and a checked exception passes out
    // of a method that declares none.
    throw (T) thrown;
  }
}
