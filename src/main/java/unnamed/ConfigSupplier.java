/*
 * Produces one of two results from four providers, and the constructor used fixes the mode. Mode 0
 * reads a store, a context, a scheduler and a last sync time. It checks them against two feature
 * flags from ConfigRegistry, submits a ContextTask on AdExecutors.background and returns that
 * task's future. Mode 1 builds a SignalTask directly. Both modes read the context by casting
 * clockProvider to ConfigHolder.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public final class ConfigSupplier implements ProviderFactory {

    public final int mode;
    public final ValueProvider primaryProvider;
    public final RendererFactory contextProvider;
    public final ValueProvider clockProvider;
    public final ValueProvider flagProvider;

    /**
     * Sets mode 1; clock is typed ConfigHolder here, which matches the cast in buildResult.
     */
    public ConfigSupplier(Provider primary, RendererFactory context, ConfigHolder clock, Provider flag) {
        mode = 1;
        this.primaryProvider = primary;
        this.contextProvider = context;
        this.clockProvider = clock;
        this.flagProvider = flag;
    }

    public SignalTask buildResult() {

        SignalSource source = (SignalSource) primaryProvider.get();
        RequestParams scheduler = contextProvider.create();
        Context context = ((ConfigHolder) clockProvider).getContext();
        final SignalSettings settings = (SignalSettings) flagProvider.get();
        return new SignalTask(source, scheduler, context, settings, 1);
    }


    @Override
    public final Object get() {
        switch (mode) {
            case 0: {
                ContextStore store = (ContextStore) primaryProvider.get();
                ConfigHolder holder = (ConfigHolder) clockProvider;
                Context context = holder.getContext();
                RequestParams scheduler = contextProvider.create();

                // In mode 0, flagProvider must yield a Long, and it is read as epoch milliseconds
                // because it is subtracted from System.currentTimeMillis().
                long lastSyncTime = ((Long) flagProvider.get()).longValue();
                final com.google.android.gms.internal.ads.k1 executor = (AdExecutors.background);
                Checks.checkNotNull(executor);
                FeatureFlagKey flagKey = FeatureFlags.signalVersion;
                ConfigRegistry registry = ConfigRegistry.instance;
                // A value of -1 skips the version match below.
                int safeVersion = ((Integer) registry.flags.getValue(flagKey)).intValue();
                ListenableFuture future;

                // An unrestricted or matching version that is still fresh selects mode 1.
                if ((safeVersion == -1 ||
                        Integer.toString(safeVersion).equals(Conversions.versionName(Conversions.toRequestInfo(scheduler.adRequest)))) &&
                        (System.currentTimeMillis() - lastSyncTime) < ((Integer) registry.flags.getValue(FeatureFlags.signalMaxAgeMs)).intValue()) {
                    // For example, safeVersion 3, a request version name of "3" and a sync 2000 ms
                    // ago against a 5000 ms limit give task mode 1; if any test fails, the task
                    // gets mode 0.
                    future = executor.g(new ContextTask(store, context, 1));
                } else {
                    future = executor.g(new ContextTask(store, context, 0));
                }
                Checks.checkNotNull(future);
                return future;
            }

            default: {
                return buildResult();
            }
        }
    }

    /**
     * Sets mode 0; here clock comes before context, the reverse of the other constructor.
     */
    public ConfigSupplier(ValueProvider primary, ValueProvider clock, RendererFactory context, ValueProvider flag) {
        this.mode = 0;
        this.primaryProvider = primary;
        this.clockProvider = clock;
        this.contextProvider = context;
        this.flagProvider = flag;
    }
}
