/*
 * Adds nothing to GeneratedMessageBase beyond the default-instance constructor.
 */
package unnamed;

public final class MessageBuilder2 extends GeneratedMessageBase {
    public MessageBuilder2(GeneratedMessage defaultInstance) {
        super(defaultInstance);
    }
}
