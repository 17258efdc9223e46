/*
 * Combines a primary entry with the remaining ones into one object, which may throw
 * GeneralSecurityException; two getters report primitive and key classes.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface CryptoPrimitiveWrapper {
  Object combine(PrimitiveEntry primary, PrimitiveEntry weightedRemaining)
      throws GeneralSecurityException;

  Class getPrimitiveClass();

  Class getKeyClass();
}
