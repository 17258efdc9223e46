/*
 * Thin subclass that passes a GeneratedMessage to the GeneratedMessageBase constructor and adds
 * nothing.
 */
package unnamed;

public final class LiteRecordAdapter extends GeneratedMessageBase {
    public LiteRecordAdapter(GeneratedMessage generatedMessageLite) {
        super(generatedMessageLite);
    }
}
