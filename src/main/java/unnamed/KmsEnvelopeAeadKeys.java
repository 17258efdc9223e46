/*
 * Builds the KMS envelope AEAD key constants once at class load, after
 * CryptoRuntime.ensureInitialized: a type descriptor for EnvelopeAeadParams, the STANDARD output
 * prefix, and a key manager entry linking EnvelopeKeyFormat to those parameters.
 */
package unnamed;

public abstract class KmsEnvelopeAeadKeys {
    public static final OutputPrefixEnum keyFormat;
    public static final KeyManagerEntry keyManager;
    public static final PublicKeyTypeDescriptor keyTemplate;

    static {
        CryptoRuntime.ensureInitialized();
        keyTemplate = new PublicKeyTypeDescriptor(EnvelopeAeadParams.class, "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", 2);
        keyFormat = OutputPrefixEnum.STANDARD;
        keyManager = new KeyManagerEntry(EnvelopeKeyFormat.class, EnvelopeAeadParams.class, SerializationFunctions.ENVELOPE_PARAMETERS);
    }
}
