/*
 * Callback contract with two methods: one receives an EventPayload, and the other takes no
 * arguments.
 */
package unnamed;

public abstract interface EventListener {
  public abstract void onEvent(EventPayload event);
  public abstract void onDetached();
}
