/*
 * Holds a lite message with a bit field, two nested message fields and an int that starts at 1000.
 * dynamicMethod answers the message runtime's requests, sharing the single DEFAULT_INSTANCE.
 */
package unnamed;

/**
 * Lite message with two nested message fields and an int field that defaults
 * to 1000.
 */
public final class ConfigMessage extends LiteMessage {
  public static final int STATE_1 = 1;
  public static final int STATE_2 = 2;
  public static final int STATE_3 = 3;
  private static volatile MessageParser defaultInstance;
  private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
  private int bitField0;
  private ChildMessage settings;
  private ChildOptions options;
  private int timeoutMillis_ = 1000;

  static {
    // Runs once at class load, after DEFAULT_INSTANCE is built, because static initializers run in
    // textual order.
    LiteMessage.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(final int method, final LiteMessage other) {
    switch (EnumSwitchKt.toIndex(method)) {
    case 0:
      return (byte) 1;
    case 2:
      final Object[] objs = { "", "",
          FieldDefaults.verifier, "", "" };
      return new MessageSchemaInfo(DEFAULT_INSTANCE,
          "",
          objs);
    case 3:
      return new ConfigMessage();
    case 4:
      return new MessageBuilder(DEFAULT_INSTANCE);
    case 5:
      return DEFAULT_INSTANCE;
    case 6:
      // Reads the volatile field, then rechecks it under the class lock, so concurrent first calls
      // create one LazyMessageFactory and later calls skip locking.
      var parser = defaultInstance;
      if (parser == null) {
        synchronized (ConfigMessage.class) {
          parser = defaultInstance;
          if (parser == null) {
            defaultInstance = (
                parser = new LazyMessageFactory(DEFAULT_INSTANCE));
          }
        }
      }
      return parser;
    default:
      // Throwing null raises a NullPointerException for every index not handled above, including
      // 1.
      throw null;
    }
  }
}
