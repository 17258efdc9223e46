/*
 * Status value whose string form is always SUCCESS; it overrides only toString.
 */
package unnamed;

public final class SuccessStatus extends ParcelUtils {
    @Override
    public final String toString() {
        return "SUCCESS";
    }
}
