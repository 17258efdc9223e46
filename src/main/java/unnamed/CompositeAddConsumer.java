/*
 * Consumer that hands each accepted collection, together with the shared IteratorChain, to a
 * static helper. The helper is on CompositeCollection for mode 0 and on CompositeSet for every
 * other mode.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.collections4.collection.CompositeCollection;
import org.apache.commons.collections4.iterators.IteratorChain;
import org.apache.commons.collections4.set.CompositeSet;

public final class CompositeAddConsumer implements Consumer {
    public final int mode;
    public final IteratorChain chain;

    public CompositeAddConsumer(IteratorChain chain, int mode) {
        this.mode = mode;
        this.chain = chain;
    }

    public void accept(Object collection) {
        switch (this.mode) {
            case 0:
                CompositeCollection.b(this.chain, (Collection) collection);
                break;
            default:
                // Non-zero modes cast the argument to Set, so a plain Collection passed here
                // throws ClassCastException.
                CompositeSet.b(this.chain, (Set) collection);
        }

    }
}
