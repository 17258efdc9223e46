/*
 * Builds an ObservableHelper around a LambdaAdapter over the given source with case 21, registers
 * this object with it as an observer, and ignores change notifications.
 */
package unnamed;

public final class ObserverBinding extends ObserverBase {
    public final ObservableHelper helper;

    public ObserverBinding(ObserverSource observerBase) {
        ObservableHelper observable = new ObservableHelper(new LambdaAdapter(observerBase, 21));
        observable.addObserver(this);
        this.helper = observable;
    }

    @Override
    public final void onChanged(boolean z) {
    }
}
