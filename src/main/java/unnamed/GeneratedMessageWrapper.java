/*
 * Passes the given message type to GeneratedMessageBase, adding no state or behaviour of its own.
 */
package unnamed;

public final class GeneratedMessageWrapper extends GeneratedMessageBase {
    public GeneratedMessageWrapper(ProtoMessageBase type) {
        super(type);
    }
}
