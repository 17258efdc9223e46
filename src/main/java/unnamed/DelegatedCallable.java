/*
 * Packages a call to the delegate's d method with a fixed key, so it can run as a Callable.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DelegatedCallable implements Callable {
    public final int mode;

    public final com.google.android.gms.internal.ads.s delegate;
    public final String key;

    public DelegatedCallable(com.google.android.gms.internal.ads.s delegate, String key, int mode) {
        this.mode = mode;
        this.delegate = delegate;
        this.key = key;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        String key = this.key;
        com.google.android.gms.internal.ads.s delegate = this.delegate;
        // Both branches call delegate.d(key), so the mode does not change the result.
        switch (mode) {
            case 0:
                return delegate.d(key);
            default:
                return delegate.d(key);
        }
    }
}
