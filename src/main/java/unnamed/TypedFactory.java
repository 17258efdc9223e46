/*
 * Abstract factory that creates a CodecInterface for a given list path.
 */
package unnamed;

import java.util.List;

public abstract class TypedFactory {
    public abstract CodecInterface create(List path);
}
