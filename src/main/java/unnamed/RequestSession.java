/*
 * Holds a request's state, built from a configuration and flag, together with a listener list and
 * a private lock object. Through the SyncSource interface it exposes that lock and the state's
 * dispatcher; paused and pendingCount start false and 0.
 */
package unnamed;

import java.util.ArrayList;

public final class RequestSession implements SyncSource {

    public final RequestState state;
    public final ArrayList listeners;
    public final Object lock;
    public boolean paused;
    public int pendingCount;

    public RequestSession(
        final RequestConfig configuration, final boolean flag
    ) {
        state = new RequestState(configuration, flag);
        listeners = new ArrayList();
        lock = new Object();
    }

    @Override
    public final Object getLock() {
        return lock;
    }

    @Override
    public final Timeline getDispatcher() {
        return state.dispatcher;
    }
}
