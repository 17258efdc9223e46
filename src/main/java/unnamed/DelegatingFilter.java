/*
 * Passes the given message state to GeneratedMessageBase and adds nothing of its own.
 */
package unnamed;

public final class DelegatingFilter extends GeneratedMessageBase {
    public DelegatingFilter(GeneratedMessage state) {
        super(state);
    }
}
