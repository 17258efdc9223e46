/*
 * Registers the cipher key type in global registries when the class is initialized: its wrappers,
 * key manager, serializers, parsers and key creator. When FIPS mode is off, the alternate key type
 * is registered as well. The static block first checks the supplier list for a duplicate primitive
 * type, then calls register. A registration failure becomes an ExceptionInInitializerError.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;

public abstract class KeyTypeRegistry {
    static {
        PrimitiveSupplier[] suppliers = {new PrimitiveSupplier(CipherPrimitive.class, 8)};
        HashMap map = new HashMap<>();
        PrimitiveSupplier supplier = suppliers[0];
        // The map is keyed by primitive type; a repeated type takes the argumentError branch
        // instead of registering anything.
        boolean containsKey = map.containsKey(supplier.primitiveType);
        Class primitiveType = supplier.primitiveType;
        if (!containsKey) {
            map.put(primitiveType, supplier);
            Class firstType = suppliers[0].primitiveType;
            Collections.unmodifiableMap(map);
            int fieldNumber = KeyTypeEntryProto.CONFIG_NAME_FIELD_NUMBER;
            try {
                register();
            } catch (GeneralSecurityException e) {
                // After an ExceptionInInitializerError the class stays uninitialized, and later
                // uses of it fail with NoClassDefFoundError.
                throw new ExceptionInInitializerError(e);
            }
        } else {
            Checks.argumentError(TextUtil.appendName(primitiveType, new StringBuilder("KeyTypeManager constructed with duplicate factories for primitive ")));
        }
    }

    /**
     * The order is both wrappers first, then the main key manager, its four serialization entries
     * and its key creator. The FIPS check comes only after all of these, so in FIPS mode only the
     * main key type ends up registered.
     */
    public static void register() throws GeneralSecurityException {
        KeyRegistry.registerWrapper(AeadWrapper.INSTANCE);
        KeyRegistry.registerWrapper(FullAeadWrapper.INSTANCE);
        KeyRegistry.registerKeyManager(new CipherKeyManager(), true);
        ParametersSerializer serializer = CipherSerialization.PARAMETERS_SERIALIZER;
        SerializationRegistry registry = SerializationRegistry.GLOBAL;
        registry.registerParametersSerializer(CipherSerialization.PARAMETERS_SERIALIZER);
        registry.registerParametersParser(CipherSerialization.PARAMETERS_PARSER);
        registry.registerKeySerializer(CipherSerialization.KEY_SERIALIZER);
        registry.registerKeyParser(CipherSerialization.KEY_PARSER);
        KeyCreationRegistry creationRegistry = KeyCreationRegistry.GLOBAL;
        creationRegistry.add(CipherKeyManager.KEY_CREATOR);
        // The remaining key type is not available in FIPS-only mode.
        if (FipsMode.isEnabled()) {
            return;
        }
        // The alternate key manager gets its own single-supplier list for CipherPrimitive.
        PrimitiveSupplier[] suppliers = {new PrimitiveSupplier(CipherPrimitive.class, 0)};
        KeyRegistry.registerKeyManager(new CipherKeyManager(AlternateKey.class, suppliers, 0), true);
        registry.registerParametersSerializer(AlternateSerialization.PARAMETERS_SERIALIZER);
        registry.registerParametersParser(AlternateSerialization.PARAMETERS_PARSER);
        registry.registerKeySerializer(AlternateSerialization.KEY_SERIALIZER);
        registry.registerKeyParser(AlternateSerialization.KEY_PARSER);
        creationRegistry.add(CipherKeyManager.ALTERNATE_KEY_CREATOR);
    }
}
