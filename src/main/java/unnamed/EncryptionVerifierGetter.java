/*
 * A Supplier that, on each get, returns one fixed property of a captured EncryptionVerifier,
 * chosen by an integer set at construction.
 */
package unnamed;

import java.util.function.Supplier;

import org.apache.poi.poifs.crypt.EncryptionVerifier;

final
public class EncryptionVerifierGetter implements Supplier {
    public final int selector;
    public final EncryptionVerifier obj;

    public EncryptionVerifierGetter(EncryptionVerifier val, int type) {
        this.selector = type;
        this.obj = val;
    }

    @Override
    public final Object get() {
        final EncryptionVerifier obj = this.obj;
        // Selectors 0 to 6 map to salt, encrypted verifier, verifier hash, encrypted key, spin
        // count, cipher and chaining mode. Any other value returns the hash algorithm, and the int
        // spin count comes back boxed.
        switch (selector) {
            case 0: return obj.getSalt();
            case 1: return obj.getEncryptedVerifier();
            case 2: return obj.getEncryptedVerifierHash();
            case 3: return obj.getEncryptedKey();
            case 4: return obj.getSpinCount();
            case 5: return obj.getCipherAlgorithm();
            case 6: return obj.getChainingMode();
            default: return obj.getHashAlgorithm();
        }
    }
}
