/*
 * Final SizeAware entry that passes its byte size straight to SizedEntry.
 */
package unnamed;

public final class SizedHolder extends SizedEntry implements SizeAware {

public SizedHolder(int sizeBytes) {
super(sizeBytes);
}
}
