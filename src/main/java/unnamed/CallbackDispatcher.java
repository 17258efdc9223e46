/*
 * Routes one result according to kind: kind 0 passes it to a ResultHandler target, replacing a
 * null result with new RequestResult(-3), while every other kind treats the target as a String key
 * into PendingRequests.PENDING.
 */
package unnamed;

import java.util.ArrayList;

public final class CallbackDispatcher implements Callback {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // unnamed.Callback
    public final void accept(Object result) {
        switch (this.kind) {
            case 0:
                ((ResultHandler) this.target).onResult(((RequestResult) result) == null ? new RequestResult(-3) : (RequestResult) result);
                return;
            default:
                String key = (String) this.target;
                ArrayList callbacks;
                synchronized (PendingRequests.LOCK) {
                    SimpleMap pending = PendingRequests.PENDING;
                    callbacks = (ArrayList) pending.get(key);
                    if (callbacks == null) {
                        return;
                    }
                    // The list is removed while PendingRequests.LOCK is held, so if two dispatches
                    // race for one key only one gets the list and the other returns at the null
                    // check.
                    pending.remove(key);
                }
                // Callbacks run outside the lock
                for (int i = 0; i < callbacks.size(); i++) {
                    ((Callback) callbacks.get(i)).accept(result);
                }
                return;
        }
    }
}
