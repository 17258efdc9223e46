/*
 * Immutable pair of an EntryData and an int index; byEntryPosition sorts these by entry.position.
 */
package unnamed;

public final class IndexedEntry {
    public final EntryData entry;

    public final int index;

   public IndexedEntry(EntryData entry, int i) {
      this.entry = entry;
      this.index = i;
   }
}
