/*
 * A message type registered with its default instance when the class loads. dynamicMethod answers
 * the runtime's requests by ordinal: byte 1, message info, a new instance, a builder, the default
 * instance, or a shared parser created on first use.
 */
package unnamed;

public final class ProtoConfig extends GeneratedMessage {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private static final ProtoConfig DEFAULT_INSTANCE = new ProtoConfig();
    private static volatile MessageParser PARSER = null;
    private int bitField;
    private ChildOptions config;
    private int mode;

    static {
        GeneratedMessage.registerDefaultInstance(ProtoConfig.class, DEFAULT_INSTANCE);
    }

    @Override // unnamed.GeneratedMessage
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        switch (ProtoMethods.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldDefaults.VERIFIER, ""});
            case 3:
                return new ProtoConfig();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                // Double-checked locking on the volatile PARSER: the first caller creates one
                // LazyMessageFactory under the class lock, and later callers reuse it without
                // locking.
                if (messageParser == null) {
                    synchronized (ProtoConfig.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyMessageFactory(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            // Ordinal 1 and any ordinal not listed end here and throw NullPointerException.
            default:
                throw null;
        }
    }
}
