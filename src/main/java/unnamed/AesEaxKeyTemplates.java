/*
 * Static holder that, on class load, builds the AES-EAX key manager entry, runs
 * CryptoRegistry.ensureRegistered, then builds the AES-EAX key type descriptor and picks the
 * default output prefix.
 */
package unnamed;

public abstract class AesEaxKeyTemplates {
    public static final KeyManagerEntry AES_EAX_KEY_MANAGER;
    public static final PublicKeyTypeDescriptor AES_EAX_KEY_TYPE;
    public static final OutputPrefixEnum AES_EAX_OUTPUT_PREFIX;

    static {
        AES_EAX_KEY_MANAGER = new KeyManagerEntry(AesEaxKeySpec.class, AesEaxKeyMessage.class, KeyConverters.AES_EAX);
        CryptoRegistry.ensureRegistered();
        AES_EAX_KEY_TYPE = new PublicKeyTypeDescriptor(AesEaxKeyMessage.class, "type.googleapis.com/google.crypto.tink.AesEaxKey", 2);
        AES_EAX_OUTPUT_PREFIX = OutputPrefixEnum.DEFAULT;
    }
}
