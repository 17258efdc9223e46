/*
 * Builds one of several objects derived from the holder's Context, choosing which by the id fixed
 * at construction. Most cases return a new object on each provide call. Case 2 returns the
 * ApplicationInfo itself, and case 3 may return null. Any id outside 0 to 11 falls to the default
 * ContextPropertiesSource.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ServiceFactory implements InstanceProvider {
    public final int id;
    /**
     * Read again on every provide call, so each result uses whatever context the holder returns at
     * that moment.
     */
    public final ConfigHolder contextSource;

    public ServiceFactory(ConfigHolder holder, int i) {
        this.id = i;
        this.contextSource = holder;
    }

    @Override
    public final Object provide() {
        int i = this.id;
        ConfigHolder contextSource = this.contextSource;
        switch (i) {
            case 0:
                Context context = contextSource.getContext();
                return new ContextFeatureSource(context);
            case 1:
                Context context2 = contextSource.getContext();
                return new ContextResourceSource(context2);
            case 2:
                ApplicationInfo applicationInfo = contextSource.getContext().getApplicationInfo();
                ObjectUtils.checkNotNull(applicationInfo);
                return applicationInfo;
            case 3:
                Context context3 = contextSource.getContext();
                // Returns null while the contextSignalsEnabled flag is off, so callers of id 3
                // must handle a null result.
                if (!((Boolean) ConfigRegistry.instance.flags.get(FeatureFlags.contextSignalsEnabled)).booleanValue()) {
                    return null;
                }
                return ContextSignals.create(context3);
            case 4:
                Context context4 = contextSource.getContext();
                // The time source is read when provide runs, not when the factory is built.
                return new TimedContextSource(context4, AdRuntime.shared.timeSource.read());
            case 5:
                return ContextWrappers.wrap(contextSource.getContext());
            case 6:
                Context context5 = contextSource.getContext();
                return new ContextInfoSource(context5);
            case 7:
                Context context6 = contextSource.getContext();
                return new ContextStateSource(context6);
            case 8:
                Context context7 = contextSource.getContext();
                return new ContextSettingsSource(context7);
            case 9:
                Context context8 = contextSource.getContext();
                BackgroundExecutor executor = AdExecutors.background;
                // Fails when the shared background executor has not been set.
                ObjectUtils.checkNotNull(executor);
                return new ExecutorContextSource(context8, executor);
            case 10:
                BackgroundExecutor executor2 = AdExecutors.background;
                ObjectUtils.checkNotNull(executor2);
                Context context9 = contextSource.getContext();
                // Cases 10 and 11 build the same class with different argument orders and int
                // codes.
                return new ContextTaskSource(executor2, context9, 2);
            case 11:
                Context context10 = contextSource.getContext();
                BackgroundExecutor executor3 = AdExecutors.background;
                ObjectUtils.checkNotNull(executor3);
                return new ContextTaskSource(context10, executor3, 6);
            default:
                Context context11 = contextSource.getContext();
                return new ContextPropertiesSource(context11);
        }
    }
}
