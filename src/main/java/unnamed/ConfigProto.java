/*
 * Holds a lite protobuf message with a nested config, key bytes, value bytes and an enum mode, and
 * records in bitField0_ which fields have been set. The static block registers DEFAULT_INSTANCE,
 * which newBuilder and the parser are created from. The runtime reaches the builder, the parser
 * and the schema through dynamicMethod.
 */
package unnamed;

public final class ConfigProto extends GeneratedMessage {
    private static volatile MessageParser PARSER;
    private static final ConfigProto DEFAULT_INSTANCE = new ConfigProto();
    /**
     * Presence bits: 1 for config, 2 for key, 4 for value, 8 for mode.
     */
    private int bitField0_;
    private ProtoConfig config_;
    private ProtoBytes key_ = ProtoBytes.EMPTY;
    private int mode_;
    private ProtoBytes value_ = ProtoBytes.EMPTY;

    static {
        GeneratedMessage.registerDefaultInstance(ConfigProto.class, DEFAULT_INSTANCE);
    }

    public static ConfigProtoBuilder newBuilder() {
        GeneratedMessage generatedMessage = ConfigProto.DEFAULT_INSTANCE;
        return (ConfigProtoBuilder) generatedMessage.createBuilder();
    }

    public final ProtoBytes getKeyBytes() {
        return this.key_;
    }

    public final ProtoBytes getValueBytes() {
        return this.value_;
    }

    public final void setConfig(ProtoConfig cLConfig) {
        this.config_ = cLConfig;
        this.bitField0_ = 1 | this.bitField0_;
    }

    public final void setKeyBytes(ProtoBytes keyBytes) {
        // Calling getClass() on a null argument throws NullPointerException before any field
        // changes, so null keys are rejected; setConfig has no such check.
        keyBytes.getClass();
        this.bitField0_ |= 2;
        this.key_ = keyBytes;
    }

    public final void setValueBytes(ProtoBytes valueBytes) {
        valueBytes.getClass();
        this.bitField0_ |= 4;
        this.value_ = valueBytes;
    }

    public final int getMode() {
        // mode_ stores a value one lower than the one passed to setMode; if the mapper returns 0,
        // getMode reports 1, so it never returns 0.
        int mode = ModeMapper.toMode(this.mode_);

        return mode == 0 ? 1 : mode;
    }

    public final void setMode(int mode) {
        // Example: setMode(3) stores 2 in mode_ and sets presence bit 8.
        this.mode_ = mode - 1;
        this.bitField0_ |= 8;
    }

    @Override
    public final Object dynamicMethod(int callId, GeneratedMessage message) {
        // Ordinal 0 returns byte 1, 2 the schema info, 3 a new instance, 4 a builder, 5 the
        // default instance and 6 the parser; ordinal 1 and any other value reach throw null, which
        // raises NullPointerException.
        int switchValue = EnumSwitchKt.ordinalOf(callId);

        if (switchValue != 0) {
            if (switchValue != 2) {
                if (switchValue != 3) {
                    if (switchValue != 4) {
                        if (switchValue != 5) {
                            if (switchValue != 6)
                                throw null;

                            MessageParser lazyMessageFactory = PARSER;

                            if (lazyMessageFactory != null)
                                return lazyMessageFactory;

                            // Double-checked locking on the volatile PARSER field means at most
                            // one parser is created, even when threads race.
                            synchronized (ConfigProto.class) {
                                lazyMessageFactory = PARSER;

                                if (lazyMessageFactory == null) {
                                    lazyMessageFactory = new LazyMessageFactory(ConfigProto.DEFAULT_INSTANCE);
                                    PARSER = lazyMessageFactory;
                                }
                            }

                            return lazyMessageFactory;
                        }

                        return DEFAULT_INSTANCE;
                    }

                    return new ConfigProtoBuilder(DEFAULT_INSTANCE);
                }

                return new ConfigProto();
            }

            Object[] objects = new Object[]{
                    "",
                    "",
                    "",
                    "",
                    "",
                    ProtoEnumVerifiers.MODE
            };
            String str = "";

            return new RawMessageInfo(DEFAULT_INSTANCE, str, objects);
        }

        return (byte) 1;
    }

    public final ProtoConfig getConfig() {
        // An unset config reads as ProtoConfig's default instance.
        return this.config_ == null ? ProtoConfig.getDefaultInstance() : this.config_;
    }
}
