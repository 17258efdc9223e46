/*
 * Declares a type that is both a Listener and an Observer and adds no members of its own.
 */
package unnamed;

public final class EventSink implements Listener, Observer {
}
