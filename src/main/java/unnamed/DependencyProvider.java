/*
 * Builds one of two objects on each get() call, resolving every dependency from its provider at
 * that moment and caching nothing. Both constructors fill the same twelve provider slots, but the
 * slots mean different things: kind 0 assembles an AdLoaderModule, and kind 1 delegates to
 * buildAdsService. Both paths pass the shared executor from SharedExecutors.DEFAULT after checking
 * it with Checks.checkNotNull. The casts in each branch decide what a slot must hold, so a
 * constructor and its branch have to change together.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.j0;

import java.util.concurrent.ScheduledExecutorService;

public final class DependencyProvider implements DependencyFactory {
    /**
     * 0 for the first constructor and 1 for the second; any value other than 0 takes the
     * buildAdsService path.
     */
    public final int kind;
    public final BindingProvider appProvider;
    public final DependencyFactory clientProvider;
    public final Provider configProvider;
    public final BindingProvider contextProvider;
    public final Provider dataProvider;
    public final Provider dbProvider;
    public final Provider eventProvider;
    public final Provider executorProvider;
    public final Provider keyProvider;
    public final Provider sessionProvider;
    public final BindingProvider adsInfoProvider;
    public final Provider storageProvider;

    /**
     * Kind 0 wiring: instanceProvider must be an InstanceProvider whose instance holds an
     * AdsComponent, logger supplies the Context, imageLoader the VersionInfoParcel and
     * configContainer the AdConfiguration, while the plain Provider arguments are resolved with
     * get().
     */
    public DependencyProvider(InstanceProvider instanceProvider, ContextProvider logger, Provider util, Provider config, Provider params, Provider context, Provider template,
            LoggerHolder imageLoader, ConfigurationFactory configContainer, Provider eventBus, Provider provider2, Provider provider3) {
        this.kind = 0;
        this.appProvider = instanceProvider;
        this.contextProvider = logger;
        this.configProvider = util;
        this.dataProvider = config;
        this.executorProvider = params;
        this.sessionProvider = context;
        this.dbProvider = template;
        this.adsInfoProvider = imageLoader;
        this.clientProvider = configContainer;
        this.keyProvider = eventBus;
        this.eventProvider = provider2;
        this.storageProvider = provider3;
    }

    /**
     * Kind 1 wiring: app is read as a ContextProvider, stringProvider is stored in contextProvider
     * but resolved as a SharedConfig, provider6 is stored in adsInfoProvider and resolved as a
     * ScheduledExecutorService, and timestampProvider must be a ComponentFactory.
     */
    public DependencyProvider(BindingProvider app, Provider provider, Provider provider2, Provider provider3, Provider provider4, BindingProvider stringProvider, Provider provider5, BindingProvider provider6, Provider provider7, Provider provider8,
            ComponentFactory timestampProvider, Provider provider9) {
        this.kind = 1;
        this.appProvider = app;
        this.configProvider = provider;
        this.dataProvider = provider2;
        this.executorProvider = provider3;
        this.sessionProvider = provider4;
        this.contextProvider = stringProvider;
        this.dbProvider = provider5;
        this.adsInfoProvider = provider6;
        this.keyProvider = provider7;
        this.eventProvider = provider8;
        this.clientProvider = timestampProvider;
        this.storageProvider = provider9;
    }

    @Override // unnamed.DependencyFactory
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Reads the instance field directly rather than calling get(), so the component is
                // whatever the InstanceProvider was built with.
                AdsComponent component = (AdsComponent) ((InstanceProvider) this.appProvider).instance;
                Context application = ((ContextProvider) this.contextProvider).context();
                AdRequestFactory name = (AdRequestFactory) this.configProvider.get();
                SignalCollector type = (SignalCollector) this.dataProvider.get();
                SharedExecutor dispatcher = SharedExecutors.DEFAULT;
                Checks.checkNotNull(dispatcher);
                ScheduledExecutorService filesUpdater = (ScheduledExecutorService) this.executorProvider.get();
                EventReporter coroutineDispatcher = (EventReporter) this.sessionProvider.get();
                SharedConfig templateParser = (SharedConfig) this.dbProvider.get();
                VersionInfoParcel versionInfo = ((LoggerHolder) this.adsInfoProvider).versionInfo();
                DependencyFactory not_nullable$delegate = this.clientProvider;
                AdConfiguration configuration = ((ConfigurationFactory) not_nullable$delegate).configuration();
                Provider mediatorExecutor$delegate = this.keyProvider;
                TaskScope coroutineScope = (TaskScope) mediatorExecutor$delegate.get();
                ResultSink resultSink = (ResultSink) this.eventProvider.get();
                Provider client$delegate = this.storageProvider;
                ContextSource coroutineContextProvider = (ContextSource) client$delegate.get();
                // Arguments are positional, so their order must match the AdLoaderModule
                // constructor exactly.
                AdLoaderModule appContext = new AdLoaderModule(component, application, name, type, dispatcher, filesUpdater, coroutineDispatcher, templateParser, versionInfo, configuration,
                        coroutineScope, resultSink, coroutineContextProvider);
                return appContext;
            default:
                return buildAdsService();
        }
    }

    /**
     * Resolves thirteen values from the slots in a fixed order, with the shared executor in eighth
     * position, and constructs a new instance on each call; a provider that throws aborts the
     * build before construction.
     */
    public com.google.android.gms.internal.ads.k0 buildAdsService() {
        com.google.android.gms.internal.ads.k0 ownership;
        Context buyTogetherService = ((ContextProvider) this.appProvider).context();
        com.google.android.gms.internal.ads.t0 wrapWhenMaxAbbreviation = (com.google.android.gms.internal.ads.t0) this.configProvider.get();
        RendererFactory component = (RendererFactory) this.dataProvider.get();
        RequestParams iMapSearchParams = (RequestParams) this.executorProvider.get();
        RequestTracker buyTogether = (RequestTracker) this.sessionProvider.get();
        SharedConfig foodmenu = (SharedConfig) this.contextProvider.get();
        StorageService iStoreService = (StorageService) this.dbProvider.get();
        SharedExecutor dispatcher = SharedExecutors.DEFAULT;
        Checks.checkNotNull(dispatcher);
        ScheduledExecutorService addressFinder = (ScheduledExecutorService) this.adsInfoProvider.get();
        StateStore store = (StateStore) this.keyProvider.get();
        CacheStore nearbyStore = (CacheStore) this.eventProvider.get();
        // create() returns Object, so its result is cast before being passed in twelfth position;
        // a factory that yields another type fails here with ClassCastException.
        Object buildImplementation = ((ComponentFactory) this.clientProvider).create();
        j0 context = (j0) buildImplementation;
        Provider ads = this.storageProvider;
        EventScope coroutineScope = (EventScope) ads.get();
        ownership = new com.google.android.gms.internal.ads.k0(buyTogetherService, wrapWhenMaxAbbreviation, component, iMapSearchParams, buyTogether, foodmenu, iStoreService, dispatcher, addressFinder, store, nearbyStore, context, coroutineScope);
        return ownership;
    }
}
