/*
 * Runnable that hands a stored key and Bundle to its owner's callback when run. Mode 0 calls
 * onCallback and any other mode calls onMessage. Because all values are fixed at construction, the
 * task can be posted to another thread or executor and run later.
 */
package unnamed;

import android.os.Bundle;

public final class BrowserCallbackRunnable implements Runnable {
    public final int mode;
    public final CallbackStub owner;
    public final String key;
    public final Bundle extras;

    public BrowserCallbackRunnable(CallbackStub stub, String key, Bundle extras, int mode) {
        this.mode = mode;
        this.owner = stub;
        this.key = key;
        this.extras = extras;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Bundle extras = this.extras;
        String key = this.key;
        CallbackStub owner = this.owner;

        switch (mode) {
            case 0:
                owner.callback.onCallback(extras, key);
                return;
            default:
                owner.callback.onMessage(extras, key);
        }
    }
}
