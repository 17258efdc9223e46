/*
 * Exposes one dependency of an ApplicationContext, picked by kind, and reads that field on each
 * get instead of caching it. Kinds 0 to 13 map in order to the event logger, context, package
 * info, web view factory, background executor, clock, scheduled executor, shared preferences,
 * configuration, UI executor, signals, network client, request info and version info.
 */
package unnamed;

public final class StateSupplier implements InstanceProvider {
    public final int kind;
    public final ApplicationContext owner;

    public StateSupplier(ApplicationContext applicationContext, int i) {
        this.kind = i;
        this.owner = applicationContext;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return this.owner.eventLogger;
            case 1:
                return this.owner.context;
            case 2:
                return this.owner.packageInfo;
            case 3:
                return this.owner.webViewFactory;
            case 4:
                return this.owner.backgroundExecutor;
            case 5:
                return this.owner.clock;
            case 6:
                return this.owner.scheduledExecutor;
            case 7:
                return this.owner.sharedPreferences;
            case 8:
                return this.owner.configuration;
            case 9:
                return this.owner.uiExecutor;
            case 10:
                return this.owner.signals;
            case 11:
                return this.owner.networkClient;
            case 12:
                return this.owner.requestInfo;
            case 13:
                return this.owner.versionInfo;
            // Any other kind, negative included, returns the whole context.
            default:
                return this.owner;
        }
    }
}
