/*
 * Per-RequestSource state: an active flag, false until set, and a pending FlowKeys, null until
 * assigned.
 */
package unnamed;

public final class RequestState {
    public final RequestSource owner;
    public boolean active;
    public FlowKeys pending = null;

    public RequestState(RequestSource owner) {
        this.owner = owner;
    }
}
