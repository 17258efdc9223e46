/*
 * On each get call, builds a new c from four inputs: the holder's context, a function named
 * google.afma.sdkConstants.getSdkConstants created from jsEngineProvider's engine,
 * VersionInfoParcel.a(), and the shared task executor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class SdkConstantsProvider implements InstanceFactory {
    public final Provider configProvider;
    public final ConfigHolder configHolder;

    public SdkConstantsProvider(ConfigHolder configHolder, Provider provider) {
        this.configHolder = configHolder;
        this.configProvider = provider;
    }

    @Override
    public final com.google.android.gms.internal.ads.c get() {
        Context context = this.configHolder.getContext();
        ServiceConfig config = (ServiceConfig) this.configProvider.get();
        TaskExecutor executor = AdExecutors.taskExecutor;
        // The executor is checked for null before any engine is requested.
        ObjectUtils.checkNotNull(executor);
        JsonTransformer transformer = JsonTransformers.defaultTransformer;
        // The engine is requested with the context, the version info and the config that
        // configProvider returns on this call.
        ServiceRegistry.INSTANCE.jsEngineProvider.getEngine(context, VersionInfoParcel.a(), config);
        return new com.google.android.gms.internal.ads.c(context, ServiceRegistry.INSTANCE.jsEngineProvider.getEngine(context, VersionInfoParcel.a(), config).createFunction("google.afma.sdkConstants.getSdkConstants", transformer, transformer), VersionInfoParcel.a(), executor);
    }
}
