/*
 * Supplies arrays of extractors, and the default overload ignores the URI and response headers and
 * delegates to the no-argument method.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsProvider {
  Extractor[] createExtractors();

  default Extractor[] createExtractors(Uri uri, Map responseHeaders) {
    return createExtractors();
  }
}
