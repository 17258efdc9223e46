/*
 * Second builder over GeneratedMessageBase, passing its message up like LiteBuilder.
 */
package unnamed;

public final class LiteBuilderAlt extends GeneratedMessageBase {
    public LiteBuilderAlt(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
