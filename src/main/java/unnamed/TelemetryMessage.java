/*
 * Generated lite message with one long field, which starts at -1, and a bit field. It answers the
 * generated-code dispatch in dynamicMethod. The default instance is created and registered during
 * static initialization, and the parser is created lazily on its first request.
 */
package unnamed;

public final class TelemetryMessage extends GeneratedMessage {
    private static volatile MessageParser PARSER;
    private int bitField0_;
    /**
     * Every new instance starts at -1, including the default instance.
     */
    private long timeoutMillis_ = -1L;
    private static final TelemetryMessage DEFAULT_INSTANCE = new TelemetryMessage();

    static {
        GeneratedMessage.registerDefaultInstance(TelemetryMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg) {
        int type;
        // Index 0 returns the byte 1, 2 the message info, 3 a new instance, 4 a builder, 5 the
        // default instance and 6 the shared parser. Any other index ends at throw null, which
        // raises NullPointerException.
        type = EnumSwitchKt.toIndex(methodToInvoke);
        if (type != 0) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        if (type != 5) {
                            if (type == 6) {
                                MessageParser parser = PARSER;
                                // PARSER is volatile and is read again under the class lock, so
                                // concurrent first calls create only one parser.
                                if (parser == null) {
                                    synchronized(TelemetryMessage.class) {
                                        parser = PARSER;
                                        if (parser == null) {
                                            parser = new LazyMessageFactory(DEFAULT_INSTANCE);
                                            PARSER = parser;
                                        }
                                    }
                                }

                                return parser;
                            }
                            throw null;
                        }

                        return DEFAULT_INSTANCE;
                    }

                    return new MessageBuilder(DEFAULT_INSTANCE);
                }

                return new TelemetryMessage();
            }

            Object[] objects = {"", ""};
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }

        return (byte) 1;
    }
}
