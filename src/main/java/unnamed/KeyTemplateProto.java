/*
 * Message type holding optional params and key data fields, with a shared default instance
 * registered at class load and a lazily built parser. Setters record presence in bitField0, and
 * getters fall back to the type's default instance when the stored field is null.
 */
package unnamed;

public final class KeyTemplateProto extends GeneratedMessage {
    private static final KeyTemplateProto DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int bitField0;
    private Params params_;
    private KeyData value_;

    static {
        KeyTemplateProto keyTemplateProto = new KeyTemplateProto();
        DEFAULT_INSTANCE = keyTemplateProto;
        // Runs once at class load, so DEFAULT_INSTANCE is set before parseFrom, newBuilder or
        // dynamicMethod can read it.
        GeneratedMessage.registerDefaultInstance(KeyTemplateProto.class, keyTemplateProto);
    }

    public static KeyTemplateProto parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) {
        return (KeyTemplateProto) GeneratedMessage.parsePartialFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    // Dispatches the generated-message operations by their index.
    @Override
    public final Object dynamicMethod(int ma, GeneratedMessage generatedMessage) {
        switch (EnumSwitchKt.caseIndex(ma)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ""};
                KeyTemplateProto keyTemplateProto = DEFAULT_INSTANCE;
                return new RawMessageInfo(keyTemplateProto, "", objArr);
            case 3:
                return new KeyTemplateProto();
            case 4:
                return new KeyTemplateBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: PARSER is volatile, so the unlocked read sees a fully
                // built parser. The re-read under the class lock stops two threads from each
                // creating one.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (KeyTemplateProto.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyMessageFactory(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                // Any other index, including 1, raises a NullPointerException, because that is
                // what throw null does.
                throw null;
        }
    }

    public final Params getParams() {
        Params params = this.params_;
        if (params == null) {
            return Params.getDefaultInstance();
        }
        return params;
    }

    public final void setParams(Params params) {
        this.params_ = params;
        // Bit 1 marks params as set, while setKeyData uses bit 2 for value_, so the presence of
        // each field is tracked separately.
        this.bitField0 |= 1;
    }

    public final void setKeyData(KeyData keyData) {
        this.value_ = keyData;
        this.bitField0 |= 2;
    }

    public final KeyData getKeyData() {
        KeyData keyData = this.value_;
        if (keyData == null) {
            return KeyData.getDefaultInstance();
        }
        return keyData;
    }

    public static KeyTemplateBuilder newBuilder() {
        return (KeyTemplateBuilder) DEFAULT_INSTANCE.createBuilder();
    }
}
