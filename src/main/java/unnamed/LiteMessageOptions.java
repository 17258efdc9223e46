/*
 * Describes one message type: a single default instance is created and registered when the class
 * loads. dynamicMethod answers requests by kind, returning a flag byte, schema info, a new
 * instance, a builder, the default instance or a lazily created parser.
 */
package unnamed;

public final class LiteMessageOptions extends LiteMessageBase {

    private static final LiteMessageOptions defaultInstance;
    public static final int FIRST_KIND = 1;
    public static final int SECOND_KIND = 2;
    public static final int THIRD_KIND = 3;
    public static final int FOURTH_KIND = 4;
    private int flags;
    private FirstChild firstMessage;
    private ChildMessage secondMessage;
    private ChildOptions thirdMessage;
    private int intervalMillis = 1000;

    private static volatile MessageParser parserFactory;

    @Override
    public final Object dynamicMethod(int enumSwitchKind, LiteMessageBase arg) {
        // The incoming number is first mapped through switchKind, so the cases match its result,
        // not the raw argument; a result of 1 has no case and goes to the default.
        switch (EnumSwitchKt.switchKind(enumSwitchKind)) {

            case 0:
                return (byte) 1;
            case 2:
                return new MessageSchemaInfo(
                        defaultInstance,
                        "",
                        new Object[]{
                                "",
                                "",
                                "",
                                FieldVerifiers.optionsVerifier,
                                "",
                                ""
                        }
                );
            case 3:
                return new LiteMessageOptions();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // The volatile field is read once without the lock and again inside it, so at most
                // one parser is created and published even when threads race here.
                MessageParser parser = parserFactory;

                if (parser == null) {
                    synchronized (LiteMessageOptions.class) {
                        parser = parserFactory;

                        if (parser == null) {
                            parser = new LazyMessageFactory(defaultInstance);
                            parserFactory = parser;
                        }
                    }
                }

                return parser;
            default:
                throw null;
        }
    }

    static {
        LiteMessageOptions instance = new LiteMessageOptions();
        defaultInstance = instance;
        // Registration runs after the field is assigned, so the registry and dynamicMethod hand
        // out the same instance.
        LiteMessageBase.registerDefaultInstance(LiteMessageOptions.class, instance);
    }
}
