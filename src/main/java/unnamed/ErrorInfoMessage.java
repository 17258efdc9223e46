/*
 * Protocol-buffer-style message with an integer code and string message and domain, which default
 * to 0 and empty strings. dynamicMethod serves the runtime's per-operation requests by ordinal: a
 * fixed initialized flag, schema info, new instances, builders, the shared default instance and a
 * lazily created parser. Ordinal 1 and unlisted ordinals throw NullPointerException.
 */
package unnamed;

public final class ErrorInfoMessage extends GeneratedMessage {
    private int code_;
    private String message_ = "";
    private String domain_ = "";
    private static final ErrorInfoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;

    @Override
    public final Object dynamicMethod(final int method, final GeneratedMessage argument) {
        // Ordinal 1 has no case, so it reaches the default branch like any unknown value.
        switch (EnumOrdinals.ordinalOf(method)) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                final Object[] objects = new Object[]{"", "", "", ""};
                return new RawMessageInfo(ErrorInfoMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ErrorInfoMessage();
            }
            case 4: {
                return new ProtoBuilder(ErrorInfoMessage.DEFAULT_INSTANCE);
            }
            case 5: {
                return ErrorInfoMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the volatile read avoids locking once the parser exists,
                // and the second read inside the lock ensures only one parser is ever stored.
                MessageParser defaultParser = ErrorInfoMessage.PARSER;
                if (defaultParser == null) {
                    synchronized (ErrorInfoMessage.class) {
                        defaultParser = ErrorInfoMessage.PARSER;
                        if (defaultParser == null) {
                            defaultParser = new LazyMessageFactory(ErrorInfoMessage.DEFAULT_INSTANCE);
                            ErrorInfoMessage.PARSER = defaultParser;
                        }
                    }
                    return defaultParser;
                }
                return defaultParser;
            }
            default: {
                throw null;
            }
        }
    }

    static {
        // The default instance must exist and be registered at class load, because cases 2, 4, 5
        // and 6 all build on it.
        DEFAULT_INSTANCE = new ErrorInfoMessage();
        GeneratedMessage.registerDefaultInstance(ErrorInfoMessage.class, ErrorInfoMessage.DEFAULT_INSTANCE);
    }

    private int flags;
}
