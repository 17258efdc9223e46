/*
 * Holds two mutable ints; the owner-taking constructor ignores its owner, and the no-argument one
 * leaves both at zero.
 */
package unnamed;

public final class IntPair {

    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public IntPair() {
    }

    public IntPair(PairOwner owner, int first, int second) {
        this.first = first;
        this.second = second;
    }
}
