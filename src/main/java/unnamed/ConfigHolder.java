/*
 * Pairs a SharedConfig with the entries and details read from a SchemeData at construction; flag
 * starts false and is the only mutable field.
 */
package unnamed;

import java.util.List;

public final class ConfigHolder {
    public final SharedConfig config;
    public final List entries;
    public boolean flag;
    public final DetailInfo details;

    public ConfigHolder(SchemeData scheme, SharedConfig config) {
        this.entries = scheme.entries;
        this.config = config;
        this.details = scheme.details;
    }
}
