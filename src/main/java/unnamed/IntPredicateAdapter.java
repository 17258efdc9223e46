/*
 * Wraps an IntPredicate as an object Predicate: mode 0 hands it together with the argument, cast
 * to BloomFilter, to LayeredBloomFilter.g; any other mode unboxes the argument as an Integer and
 * tests it directly.
 */
package unnamed;

import java.util.function.IntPredicate;
import java.util.function.Predicate;

import org.apache.commons.collections4.bloomfilter.BloomFilter;
import org.apache.commons.collections4.bloomfilter.LayeredBloomFilter;

public final class IntPredicateAdapter implements Predicate {
    public final int mode;
    public final IntPredicate predicate;

    public IntPredicateAdapter(final IntPredicate predicate, final int mode) {
        this.mode = mode;
        this.predicate = predicate;
    }

    @Override
    public final boolean test(final Object object) {
        switch (this.mode) {
            case 0: {
                return LayeredBloomFilter.g(predicate, (BloomFilter)object);
            }
        }
        // A null or non-Integer argument fails here with NullPointerException or
        // ClassCastException.
        return this.predicate.test((Integer)object);
    }
}
