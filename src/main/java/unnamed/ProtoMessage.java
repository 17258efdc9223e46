/*
 * Defines a generated message type whose operations are all served by dynamicMethod, keyed by an
 * ordinal that EnumSwitch derives from the method id. A static DEFAULT_INSTANCE is created and
 * registered when the class loads. The builder, default-instance, layout and parser cases all hand
 * out that instance or build on it. The parser is created on its first request and then reused.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessage {

    private static final ProtoMessage DEFAULT_INSTANCE;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    private static volatile MessageParser parser;


    @Override
    public final Object dynamicMethod(
            int methodId, GeneratedMessage _unused) {
        MessageParser myparser;
        // Ordinal 0 returns a byte, 2 the layout info, 3 a fresh instance, 4 a builder, 5 the
        // default instance and 6 the shared parser; any other ordinal, 1 included, reaches
        // default.
        switch (EnumSwitch.ordinalOf(methodId)) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] structinfo = {"", "", "", DescriptorHolder.class, "", ValueVerifiers.flagsVerifier};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", structinfo);
            }
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking: the volatile read skips the lock once parser is set, and
                // the second read inside the lock stops two threads from each creating a parser.
                myparser = parser;
                if (myparser == null) {
                    synchronized (ProtoMessage.class) {
                        myparser = parser;
                        if (myparser == null) {
                            myparser = new LazyMessageFactory(ProtoMessage.DEFAULT_INSTANCE);
                            parser = myparser;
                        }
                    }
                }
                return myparser;
            }
            default:
                throw null;
        }
    }

    static {
        // Runs at class load, so the default instance exists and is registered before
        // dynamicMethod can hand it out.
        DEFAULT_INSTANCE = new ProtoMessage();
        GeneratedMessage.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }

    private int bitField;
    private int flags;
    private String name = "";
    private FieldList items = DefaultInstances.EMPTY;

}
