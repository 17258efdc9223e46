/*
 * Mutable pair of a SessionBuffer and a Session, both null until assigned.
 */
package unnamed;

public final class SessionHolder {
    public SessionBuffer buffer;
    public Session session;

    public SessionHolder() {}

}
