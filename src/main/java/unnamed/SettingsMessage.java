/*
 * Generated message with one SettingsData field. A default instance is built and registered when
 * the class loads, and both parseFrom and dynamicMethod work from it. dynamicMethod maps a request
 * number to an ordinal and returns the matching object, creating the parser lazily on first
 * request.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessage {
    private static final SettingsMessage DEFAULT_INSTANCE;

    /**
     * Declared volatile so that a parser published by one thread is seen whole by other threads in
     * the double-checked read below.
     */
    private static volatile MessageParser PARSER;

    private int bitField0_;
    private SettingsData settings_;
    private ByteString unknownFields = ByteString.EMPTY;
    /**
     * Starts as the same object as unknownFields; the two getters return their fields directly.
     */
    private ByteString unknownFieldsCopy = unknownFields;

    static {
        SettingsMessage message = new SettingsMessage();
        DEFAULT_INSTANCE = message;
        GeneratedMessage.registerDefaultInstance(SettingsMessage.class, message);
    }

    public static SettingsMessage parseFrom(CodedInput input, ExtensionRegistry registry) {
        return (SettingsMessage) GeneratedMessage.parseFrom(DEFAULT_INSTANCE, input, registry);
    }

    public static SettingsMessage parseFrom(byte[] bytes, ExtensionRegistry registry) throws InvalidMessageException {
        GeneratedMessage message = GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, bytes, bytes.length, registry);
        // Parsing is partial, so initialization is checked separately before the cast.
        GeneratedMessage.checkInitialized(message);
        return (SettingsMessage) message;
    }

    public final ByteString getUnknownFields() {
        return this.unknownFields;
    }

    public final ByteString getUnknownFieldsCopy() {
        return this.unknownFieldsCopy;
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage generatedMessage) {
        int ordinal = StringBuilders.toOrdinal(i);
        if (ordinal == 0) {
            return (byte) 1;
        }
        if (ordinal == 2) {
            Object[] objArr = {"", "", "", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE,
                    "",
                    objArr);
        }
        if (ordinal == 3) {
            return new SettingsMessage();
        }
        if (ordinal == 4) {
            return new MessageBuilder(DEFAULT_INSTANCE);
        }
        if (ordinal == 5) {
            return DEFAULT_INSTANCE;
        }
        if (ordinal != 6) {
            throw null;
        }
        // Double-checked locking: the unsynchronized read skips the lock once PARSER is set, and
        // the second read inside the lock stops two threads from each creating a parser.
        MessageParser parser = PARSER;
        if (parser == null) {
            synchronized (SettingsMessage.class) {
                parser = PARSER;
                if (parser == null) {
                    parser = new LazyMessageFactory(DEFAULT_INSTANCE);
                    PARSER = parser;
                }
            }
        }
        return parser;
    }

    public final SettingsData getSettings() {
        SettingsData settings = this.settings_;
        // Never returns null, because an unset field yields SettingsData's default instance.
        return settings == null ? SettingsData.getDefaultInstance() : settings;
    }
}
