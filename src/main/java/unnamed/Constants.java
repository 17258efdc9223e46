/*
 * Holds a shared default OptionsValue built from 8 and a zero byte.
 */
package unnamed;

public abstract class Constants {
    public static final OptionsValue DEFAULT_OPTIONS = new OptionsValue(8, (byte) 0);

    static {
        int defaultId = ResourceIds.DEFAULT_ID;
    }
}
