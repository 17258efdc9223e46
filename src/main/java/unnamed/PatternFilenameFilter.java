/*
 * Filename filter that accepts a name only when the whole name, not just a part, matches the
 * pattern. The directory is ignored.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

public final class PatternFilenameFilter implements FilenameFilter {
   public final Pattern pattern;

   public PatternFilenameFilter(Pattern pattern) {
      // A null pattern makes throw null raise NullPointerException at construction.
      if (pattern != null) {
         this.pattern = pattern;
      } else {
         throw null;
      }
   }

   @Override
   public final boolean accept(File dir, String name) {
      return this.pattern.matcher(name).matches();
   }
}
