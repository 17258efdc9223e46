/*
 * Builds a CryptoPrimitive from key data, reporting failure as GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
    CryptoPrimitive create(KeyData keyData) throws GeneralSecurityException;
}
