/*
 * Defines a generated message with a bit field and two string fields, both starting empty.
 * dynamicMethod answers the runtime's requests by index, returning message info, a new instance, a
 * builder, the shared default instance or the parser.
 */
package unnamed;

public final class ProtoPairMessage extends GeneratedMessage {
    /**
     * Created on first request under the class lock and kept in a volatile field, so every thread
     * sees the same parser once it is set.
     */
    private static volatile MessageParser PARSER;
    private static final ProtoPairMessage DEFAULT_INSTANCE = new ProtoPairMessage();
    private int bitField0;
    private String firstValue = "";
    private String secondValue = "";

    static {
        // Registers the default instance once when the class loads, before any dynamicMethod call
        // can return it.
        GeneratedMessage.registerDefaultInstance(ProtoPairMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        switch (CloneUtil.methodIndex(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoPairMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ProtoPairMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyMessageFactory(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }
}
