/*
 * Looks up a Key's index, entry or presence; DEFAULT_TABLE is shared.
 */
package unnamed;

public interface ValueProvider {
   HashTableFactory DEFAULT_TABLE = new HashTableFactory(16);

   int getIndex(Key key);

   LookupResult getEntry(Key key);

   boolean hasEntry(Key key);
}
