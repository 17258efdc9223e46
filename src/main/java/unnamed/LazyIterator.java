/*
 * Iterates lazily, asking a subclass for one element at a time through computeNext and caching it
 * until next hands it out. State 1 means a value is cached, 2 means one must be computed, 3 means
 * the end, and 4 is set while computeNext runs.
 */
package unnamed;

public abstract class LazyIterator extends IteratorBase {
    public int state = 2;
    public Object nextValue;

    public abstract Object computeNext();

    public LazyIterator() {
        super(1);
    }

    @Override
    public final boolean hasNext() {
        AdErrorFactory.checkState(this.state != 4);
        int state = this.state;
        int index = state - 1;
        if (state == 0) {
            throw null;
        }
        if (index != 0) {
            if (index != 2) {
                this.state = 4;
                nextValue = computeNext();
                // A subclass ends iteration by setting state to 3 inside computeNext; any other
                // outcome caches the result as the next element.
                if (this.state != 3) {
                    this.state = 1;
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.state = 2;
            Object obj = this.nextValue;
            this.nextValue = null;
            return obj;
        }
        Assertions.throwNoSuchElement();
        return null;
    }
}
