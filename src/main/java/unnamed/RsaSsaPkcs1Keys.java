/*
 * Holds fixed setup for RSA SSA PKCS1 key types, built once in the static initializer when the
 * class is first initialized. Two KeyManagerEntry objects each pair a key class with its proto
 * class and a parser. Registration and the type descriptors, which carry the type URLs, are then
 * set up in a fixed order.
 */
package unnamed;

public abstract class RsaSsaPkcs1Keys {
    public static final KeyManagerEntry privateKeyManager;
    public static final KeyManagerEntry publicKeyManager;
    public static final PrivateKeyTypeDescriptor privateKeyTemplate;
    public static final PublicKeyTypeDescriptor publicKeyTemplate;
    public static final OutputPrefixEnum outputPrefix;
    /**
     * A static final int set to a constant, so the compiler copies its value into any class that
     * reads it.
     */
    public static final int version = 2;

    static {
        Class<RsaSsaPkcs1PrivateKey> clazz = RsaSsaPkcs1PrivateKey.class;
        Class<RsaSsaPkcs1PrivateKeyProto> clazz2 = RsaSsaPkcs1PrivateKeyProto.class;
        PrivateKeyParser privateKeyParser = PrivateKeyParser.INSTANCE;
        privateKeyManager = new KeyManagerEntry(clazz, clazz2, privateKeyParser);
        Class<RsaSsaPkcs1PublicKey> clazz3 = RsaSsaPkcs1PublicKey.class;
        Class<RsaSsaPkcs1PublicKeyProto> clazz4 = RsaSsaPkcs1PublicKeyProto.class;
        PublicKeyParser publicKeyParser = PublicKeyParser.INSTANCE;
        publicKeyManager = new KeyManagerEntry(clazz3, clazz4, publicKeyParser);
        // Each register call runs just before its matching descriptor is built: private
        // registration, private descriptor, public registration, then public descriptor.
        PrivateKeyRegistrar.register();
        privateKeyTemplate = new PrivateKeyTypeDescriptor(RsaSsaPkcs1PrivateKeyProto.class, "type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PrivateKey", 3);
        PublicKeyRegistrar.register();
        publicKeyTemplate = new PublicKeyTypeDescriptor(RsaSsaPkcs1PublicKeyProto.class, "type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PublicKey", 4);
        outputPrefix = OutputPrefixEnum.DEFAULT;
    }
}
