/*
 * Holds an optional header message, an integer version and a byte-string payload. Only header
 * presence is tracked, by bit value 1 of bitField, which setHeader sets; version and payload are
 * plain values defaulting to 0 and ByteString.EMPTY. dynamicMethod serves fresh instances,
 * builders, the default instance and a lazily created shared parser, and parseFrom reads a message
 * from bytes using the default instance as its template.
 */
package unnamed;

public final class SessionConfig extends GeneratedMessage {
    private static volatile MessageParser parser;
    private static final SessionConfig DEFAULT_INSTANCE;
    private int bitField;
    private SessionHeader header;
    private int version;
    private ByteString payload = ByteString.EMPTY;

    public final SessionHeader getHeader() {
        SessionHeader header = this.header;
        // An unset header reads as the default SessionHeader rather than null.
        if (header == null) {
            header = SessionHeader.getDefaultInstance();
        }

        return header;
    }

    public final void setHeader(SessionHeader header) {
        // Bit value 1 is set even when header is null; getHeader then still returns the default.
        this.header = header;
        this.bitField |= 1;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    public final void setPayload(ByteString payload) {
        // A null payload throws NullPointerException here, leaving the old value in place.
        payload.getClass();
        this.payload = payload;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage other) {
        switch (EnumSwitchKt.toSwitchCase(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] args = new Object[]{"", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", args);
            case 3:
                return new SessionConfig();
            case 4:
                return new ProtoBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile parser field creates one factory per
                // class even under concurrent calls.
                MessageParser localParser = parser;
                if (localParser == null) {
                    synchronized (SessionConfig.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new LazyMessageFactory(DEFAULT_INSTANCE);
                            parser = (MessageParser) localParser;
                        }
                    }
                }
                return localParser;
            default:
                throw null;
        }
    }

    public static ProtoBuilder2 newBuilder() {
        return (ProtoBuilder2) DEFAULT_INSTANCE.newMutableInstance();
    }

    public static SessionConfig parseFrom(ByteString data, ExtensionRegistryLite registry) {
        // Delegates to parsePartialFrom with the default instance and the registry, then casts the
        // result to SessionConfig.
        return (SessionConfig) GeneratedMessage.parsePartialFrom(SessionConfig.DEFAULT_INSTANCE, data, registry);
    }

    static {
        SessionConfig instance = new SessionConfig();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(SessionConfig.class, instance);
    }
}
