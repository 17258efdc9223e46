/*
 * Listener with one method, notifyEvent, that takes an EventPayload.
 */
package unnamed;

public interface Callback {
    void notifyEvent(EventPayload payload);
}
