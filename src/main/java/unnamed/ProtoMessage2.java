/*
 * Message type holding a name string, three int settings that each start at 1000, and a FieldList
 * that starts as DefaultInstances.EMPTY. A default instance is created and registered with
 * GeneratedMessage when the class loads. dynamicMethod serves the generic runtime: it maps method
 * through EnumSwitchKt.methodIndex and returns the message info, a fresh instance, a builder, the
 * default instance or a shared parser. Index 1 and unlisted indices execute throw null, which
 * raises NullPointerException.
 */
package unnamed;

public final class ProtoMessage2 extends GeneratedMessage {
    public static final int MODE_IS_INITIALIZED = 1;
    public static final int MODE_BUILD_INFO = 2;
    public static final int MODE_NEW_INSTANCE = 3;
    public static final int MODE_MAKE_IMMUTABLE = 4;
    public static final int MODE_GET_DEFAULT = 5;
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField;
    private String name = "";
    private int timeoutMs;
    private int retryDelayMs;
    private FieldList values;
    private int maxDelayMs;

    static {
        DEFAULT_INSTANCE = new ProtoMessage2();
        GeneratedMessage.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    public ProtoMessage2() {
        this.values = DefaultInstances.EMPTY;
        this.timeoutMs = 1000;
        this.retryDelayMs = 1000;
        this.maxDelayMs = 1000;
    }

    public static ProtoMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setName(String name) {
        // A null name is rejected. Otherwise bit 0 of bitField records that the name was set.
        if (name == null) {
            throw new NullPointerException();
        } else {
            this.bitField |= 1;
            this.name = name;
        }
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage message) {
        switch (EnumSwitchKt.methodIndex(method)) {
            case 0:
                // Index 0 answers with the byte 1.
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // The schema is described by the default instance, an empty info string and this
                // object array.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", DescriptorHolder.class, "", FieldDefaults.DEFAULT, "", FieldDefaults.DEFAULT, "", FieldDefaults.DEFAULT});
            case 3:
                return new ProtoMessage2();
            case 4:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser parser;
                // Double-checked locking: the volatile field is read once into a local, then
                // rechecked under the class lock, so concurrent first callers share a single
                // LazyMessageFactory.
                if ((parser = PARSER) == null) {
                    synchronized (ProtoMessage2.class) {
                        if ((parser = PARSER) == null) {
                            parser = new LazyMessageFactory(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }

                return parser;
        }
    }
}
