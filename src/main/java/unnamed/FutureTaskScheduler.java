/*
 * Runs store operations asynchronously. Each call gives v0.d a task object bound to this scheduler
 * along with the executor, then registers the resulting future with the metrics logger under a
 * per-operation code before returning it. The task objects carry distinct kind numbers: 0 for
 * check, 1 for load, 6 for update and 7 for write.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

public final class FutureTaskScheduler implements AsyncStore {

    public final StoreSettings settings;
    public final ExecutorService executor;
    public final MetricsLogger metrics;

    public FutureTaskScheduler(StoreSettings settings, ExecutorService executor, MetricsLogger metricsService) {
        this.settings = settings;
        this.executor = executor;
        this.metrics = metricsService;
    }

    @Override
    public final ListenableFuture isReady() {
        // Readiness uses neither the executor nor the metrics; it returns v0.a applied to
        // Boolean.TRUE.
        return com.google.android.gms.internal.ads.v0.a(Boolean.TRUE);
    }

    @Override
    public final ListenableFuture checkAsync() {
        ListenableFuture future = com.google.android.gms.internal.ads.v0.d(new StoreTask(this, 0), this.executor);
        this.metrics.trackFuture(15314, future);
        return future;
    }

    @Override
    public final ListenableFuture loadAsync() {
        ListenableFuture future = com.google.android.gms.internal.ads.v0.d(new StoreTask(this, 1), this.executor);
        this.metrics.trackFuture(15302, future);
        return future;
    }

    @Override
    public final ListenableFuture writeAsync(EntryKey key, byte[] data, byte[] extra) {
        ListenableFuture future = com.google.android.gms.internal.ads.v0.d(new MultiArgTask(this, key, data, extra, 7), this.executor);
        this.metrics.trackFuture(15321, future);
        return future;
    }

    @Override
    public final ListenableFuture updateAsync(EntryKey key, byte[] data) {
        ListenableFuture future = com.google.android.gms.internal.ads.v0.d(new KeyedTask(this, 6, key, data), this.executor);
        this.metrics.trackFuture(15305, future);
        return future;
    }
}
