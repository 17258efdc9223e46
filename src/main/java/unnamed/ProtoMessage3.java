/*
 * A message with an int bit field, two int fields and two long fields, whose per-operation
 * behaviour is served from dispatchMethod by operation index. A static block creates and registers
 * the shared default instance, and the parser is created lazily once.
 */
package unnamed;

public final class ProtoMessage3 extends ProtoMessageBase {
    private static final ProtoMessage3 DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0_;
    private int count_;
    private int durationMillis_;
    private long status_;
    private long timestampMillis_;

    static {
        ProtoMessage3 protoMessage3 = new ProtoMessage3();
        DEFAULT_INSTANCE = protoMessage3;
        ProtoMessageBase.registerDefaultInstance(ProtoMessage3.class, protoMessage3);
    }

    @Override
    public final Object dispatchMethod(int i, ProtoMessageBase message) {
        // Index 3 makes a fresh empty message, 4 a GeneratedMessageWrapper over the default
        // instance, 5 returns the default instance and 6 the shared parser.
        switch (EnumSwitchKt.toIndex(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifiers.DEFAULT, "", "", ""});
            case 3:
                return new ProtoMessage3();
            case 4:
                return new GeneratedMessageWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: reading the volatile PARSER outside the lock avoids
                // synchronizing after the first call, and the second read inside the lock stops
                // two threads from both installing a parser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage3.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageFactory(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
