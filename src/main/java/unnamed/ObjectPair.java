/*
 * Immutable, serializable holder of two values with value equality, where either value may be
 * null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

public final class ObjectPair implements Serializable {
    public final Object first;
    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object getFirst() {
        return this.first;
    }

    public final Object getSecond() {
        return this.second;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ObjectPair)) return false;
        ObjectPair that = (ObjectPair) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on this pair's
        // value.
        if (!Intrinsics.areEqual(this.first, that.first)) return false;
        if (!Intrinsics.areEqual(this.second, that.second)) return false;
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        Object first = this.first;
        // A null value hashes as 0. For example, a first value with hash 2 and a null second value
        // give 2*31+0 = 62.
        int result = (first != null ? first.hashCode() : 0) * 31;
        Object second = this.second;
        return result + (second != null ? second.hashCode() : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        // String concatenation prints a null value as the word null, so a pair of 1 and null
        // prints as (1, null).
        return "(" + this.first + ", " + this.second + ")";
    }
}
