/*
 * Callback contract that receives one HandledValue and returns nothing.
 */
package unnamed;

public interface ValueHandler {
    void handle(HandledValue value);
}
