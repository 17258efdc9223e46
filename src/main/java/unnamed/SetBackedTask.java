/*
 * ObservableSetBase over the given Set whose trigger passes AdState.handler to the inherited
 * dispatch.
 */
package unnamed;

import java.util.Set;

public final class SetBackedTask extends ObservableSetBase implements Triggerable {
    public SetBackedTask(Set set) {
        super(set);
    }

    @Override // Triggerable
    public final void trigger() {
        dispatch(AdState.handler);
    }
}
