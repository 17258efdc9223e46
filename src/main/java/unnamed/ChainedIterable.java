/*
 * Pairs a source sequence with a one-argument function and a mode. iterator() passes this object
 * to one of two iterator classes chosen by the mode, and those iterators take source and transform
 * from it.
 */
package unnamed;

import java.util.Iterator;

public final class ChainedIterable implements SimpleSequence {
    public final int mode;
    public final ComposableFunction1 transform;
    public final SimpleSequence source;

    public ChainedIterable(SimpleSequence source, ComposableFunction1 transform, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                // Only mode 1 rejects a null source at construction; every other mode stores the
                // source as given.
                if (source == null) {
                    throw new NullPointerException();
                }

                this.source = source;
                this.transform = transform;
                break;
            default:
                this.source = source;
                this.transform = transform;
        }

    }

    public Iterator iterator() {
        switch (this.mode) {
            // Only mode 0 gets MappingIterator; mode 1 and every other value, negatives included,
            // get StrictMappingIterator.
            case 0:
                return new MappingIterator(this);
            default:
                return new StrictMappingIterator(this);
        }
    }
}
