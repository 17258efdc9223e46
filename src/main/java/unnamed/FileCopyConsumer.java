/*
 * Captures five settings so FileUtils.g can be applied to each File passed in. Each accept call
 * forwards all captured settings plus the file to that method, and an argument that is not a File
 * throws ClassCastException.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.commons.io.FileUtils;

public final class FileCopyConsumer implements Consumer {
   public final boolean preserveDates;
   public final List sourceFilters;
   public final FilenameFilter filenameFilter;
   public final File targetDirectory;
   public final List exclusions;

   @Override
   public final void accept(final Object o) {
      FileUtils.g(this.preserveDates, this.sourceFilters, this.filenameFilter, this.targetDirectory, this.exclusions, (File)o);
   }

   /**
    * The filter list is declared as ArrayList here but stored as a List by reference, so later
    * changes to it are seen by accept.
    */
   public FileCopyConsumer(final boolean preserveDates, final ArrayList sourceFilters, final FilenameFilter filenameFilter, final File targetDirectory, final List exclusions) {
      this.preserveDates = preserveDates;
      this.sourceFilters = sourceFilters;
      this.filenameFilter = filenameFilter;
      this.targetDirectory = targetDirectory;
      this.exclusions = exclusions;
   }
}
