/*
 * Binder interface whose DESCRIPTOR is built at class initialization by replacing each '$' in the
 * literal with '.'.
 */
package unnamed;

import android.os.IInterface;

public interface IUnusedAppRestrictionsService extends IInterface {
    String DESCRIPTOR = "androidx$core$app$unusedapprestrictions$IUnusedAppRestrictionsBackportService".replace('$', '.');
}
