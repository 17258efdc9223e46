/*
 * Builder type over GeneratedMessageBase that only passes its message up.
 */
package unnamed;

public final class LiteBuilder extends GeneratedMessageBase {
    public LiteBuilder(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
