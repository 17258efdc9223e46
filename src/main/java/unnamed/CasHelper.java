package unnamed;

import sun.misc.Unsafe;

/**
 * Helper methods for performing compare-and-set operations
 * through Unsafe.
 */
public abstract class CasHelper
{
    /**
     * Compare-and-set for reference fields. Retries while the field
     * still holds the expected value, so spurious failures are retried.
     */
    public static boolean compareAndSetObject(
            Unsafe unsafe,
            Object obj,
            long offset,
            com.google.android.gms.internal.ads.j1 expect,
            com.google.android.gms.internal.ads.j1 update)
    {
        // compareAndSwapObject may fail even though the field still holds the expected value. The
        // loop therefore retries until the swap succeeds or the field really changes.
        while (true)
        {
            // Attempt atomic compare-and-swap
            if (unsafe.compareAndSwapObject(obj, offset, expect, update))
            {
                return true;
            }

            // If the current value has changed (not just spuriously
            // failed), report failure immediately
            if (unsafe.getObject(obj, offset) != expect)
            {
                // The field was compared by identity and holds a different object, so the swap
                // cannot succeed.
                return false;
            }
        }
    }
}
