/*
 * Declares two configuration flags keyed by strings: a boolean that defaults to false and a long
 * that defaults to 2000.
 */
package unnamed;

public abstract class GmsAppSetIdFlags {
    public static final ConfigFlag GMSCORE_ENABLED_FLAG;
    public static final ConfigFlag GMSCORE_TIMEOUT_MILLIS_FLAG;

    static {
        GMSCORE_ENABLED_FLAG = ConfigFlag.booleanFlag("gads:timeout_for_app_set_id_info_gmscore:enabled", false);
        // longFlag takes the default before the key, the reverse of booleanFlag's order.
        GMSCORE_TIMEOUT_MILLIS_FLAG = ConfigFlag.longFlag(2000L, "gads:timeout_for_app_set_id_info_gmscore:millis");
    }
}
