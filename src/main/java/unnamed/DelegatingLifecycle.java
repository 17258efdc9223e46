/*
 * Forwards each trigger call to the target currently stored in the shared holder, reading it anew
 * on every call.
 */
package unnamed;

public final class DelegatingLifecycle implements Lifecycled {
    public final LifecycleHolder holder;

    public DelegatingLifecycle(LifecycleHolder delegate) {
        this.holder = delegate;
    }

    @Override
    public final void trigger() {
        this.holder.target.trigger();
    }
}
