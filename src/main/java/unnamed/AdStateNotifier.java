/*
 * A ListenerSet built over the given set, adding no behavior of its own.
 */
package unnamed;

import java.util.Set;

public final class AdStateNotifier extends ListenerSet {
    public AdStateNotifier(Set set) {
        super(set);
    }
}
