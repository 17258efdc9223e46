/*
 * Builds, in one constructor, a fixed graph of factory and provider objects from an
 * AppDependencies bundle and eight other arguments, and exposes selected nodes as public final
 * fields. Construction runs in stages: shared settings and the client provider first, then the
 * signal set, renderer inputs, handler maps, bridge and signal collectors, which feed a signal
 * dispatch, a listener set, the renderer registry and finally the ad-loader dispatch. Many
 * intermediate objects are reused by reference, so one node such as rendererFactory or
 * clientProvider is shared by many consumers. Order matters: every node must already exist before
 * it is passed into a later constructor.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Wires the renderer component's providers from the application-wide dependencies.
 */
public final class RendererComponent {

    /**
     * Field initializers run before the constructor body, so self already refers to this instance
     * while the constructor below is still wiring the other fields.
     */
    public final RendererComponent self = this;
    /**
     * Assigned first in the constructor; most inputs below are read from this bundle's fields,
     * either directly or through local copies.
     */
    public final AppDependencies dependencies;
    public final ContextHolder contextHolder;
    /**
     * Created once from configSource and then passed into dozens of later factories, so every
     * consumer shares this single instance.
     */
    public final RendererFactory rendererFactory;
    public final Provider workerSettingProvider;
    public final Provider rendererSettingProvider;
    /**
     * Pairs configSource with appContext; read by the cookie handler, the renderer event provider,
     * the callback chain, the renderer entries, both dispatch providers and the first-party
     * builder.
     */
    public final Provider cookieConfigProvider;
    public final Provider rendererConfigProvider;
    public final ContextHolderModule contextHolderModule;
    /**
     * Holds the adapter over contextHolderModule plus the environment source; it must be built
     * before callbackChain and contextSourcesHandler, which take it as input.
     */
    public final ProviderList contextSources;
    /**
     * Pairs the constructor's context with the listener list that ends in the signal wrapper, so
     * it carries the whole signal-collection chain built earlier in the constructor.
     */
    public final Provider listenerSetProvider;
    public final Provider unitProvider;
    public final Provider viewProvider;
    public final Provider dispatchProvider;
    /**
     * The last node built in the wiring stages; it combines the engine factory, handler maps,
     * format factory, signal dispatch and network pair, so most of the graph hangs from it.
     */
    public final Provider adLoaderProvider;
    public final ListenerFactory adapterListener;
    /**
     * The IndexedFactory fields are built from an integer alone, except contextIndexedHandler,
     * which takes the context argument instead.
     */
    public final IndexedFactory startHandler;
    public final SingletonFactory configSingleton;
    public final ListenerFactory adapterObserver;
    public final ContextFactory contextCallback;
    public final ConfigModule configModule;
    public final ContextFactory contextListener;
    public final SingletonFactory configSnapshot;
    public final Provider timedListener;
    public final ListenerFactory adapterMonitor;
    public final ContextFactory contextObserver;
    public final SingletonFactory configCache;
    public final Provider timedObserver;
    public final ListenerFactory adapterTracker;
    public final ContextFactory contextMonitor;
    public final IndexedFactory stopHandler;
    public final IndexedFactory pauseHandler;
    public final ContextFactory contextTracker;
    public final Provider configRecord;
    public final Provider executionSingleton;
    public final Provider timedMonitor;
    public final Provider clientListener;
    public final ListenerFactory analyticsListener;
    public final ContextFactory contextHandler;
    public final IndexedFactory contextIndexedHandler;
    public final Provider mediaWrapper;
    public final Provider signalWrapper;
    public final Provider adapterContextSet;
    public final ContextFactory contextReceiver;
    public final IndexedFactory resumeHandler;
    public final ContextFactory contextWatcher;
    public final ContextModule contextModule;
    public final ContextFactory contextReporter;
    public final WrapperFactory sessionWrapper;
    public final IndexedFactory resetHandler;
    public final Provider contextSetProvider;
    public final IndexedFactory finishHandler;

    /**
     * Does no null checks of its own: timeProvider and authProvider go through
     * InstanceSource.ofNullable, while the other arguments go straight into factory constructors.
     * callbackAction, analyticsProvider and rendererBridge are each read in one place only.
     */
    public RendererComponent(
            AppDependencies dependencies,
            CallbackAction callbackAction,
            ContextHolder contextHolder,
            AnalyticsModule analyticsProvider,
            ApplicationContext context,
            ConfigSource configSource,
            RendererBridge rendererBridge,
            TimeSource timeProvider,
            AuthSource authProvider
    ) {
        this.dependencies = dependencies;
        this.contextHolder = contextHolder;
        // Must come before everything that follows, because the renderer factory is an input to
        // the setting providers, clientProvider and most later stages.
        this.rendererFactory = new RendererFactory(configSource);
        Provider workerProvider = dependencies.workerProvider;
        // Built from the bundle's worker provider; that same workerProvider object also reaches
        // workerFactoryProvider and platformComposite further down.
        this.workerSettingProvider = Provider.cached(new ValueFactory(workerProvider, 12));
        this.rendererSettingProvider = Provider.cached(new RendererSettingFactory(this.rendererFactory, 2));
        AppContextSource appContext = dependencies.appContext;
        Provider layoutProvider = dependencies.layoutProvider;
        RuntimeSource runtime = dependencies.runtime;
        StaticSource environment = DefaultSources.environment;
        Provider jsonProvider = dependencies.jsonProvider;
        Provider keyProvider = dependencies.keyProvider;
        // These locals shadow the fields of the same name, so unqualified uses below read the
        // local copies, which reference the same objects as the fields.
        Provider workerSettingProvider = this.workerSettingProvider;
        RendererFactory rendererFactory = this.rendererFactory;
        Provider rendererSettingProvider = this.rendererSettingProvider;
        // Shared by many later nodes, among them clientLayoutProvider, clientInitProvider, both
        // engine factories, timerClient, unitSignal, formatFactory and the first-party chain.
        Provider clientProvider = Provider.cached(new ClientFactory(
                appContext,
                layoutProvider,
                runtime,
                rendererFactory,
                rendererSettingProvider,
                environment,
                jsonProvider,
                keyProvider
        ));

        Provider fileProvider = dependencies.fileProvider;
        Provider runtimeFlowProvider = Provider.cached(new FlowFactory(fileProvider, runtime, rendererFactory));
        // composedConfigProvider is the common source for every SingletonFactory over
        // configuration here, for composedConfigCache, and for the unit signal.
        Provider composedConfigProvider = Provider.cached(new ComposedFactory((Source) fileProvider, runtimeFlowProvider, 1));
        SingletonFactory configSingletonFactory = new SingletonFactory(composedConfigProvider, 19);
        // Reused later as an input to signalDispatch, so the loader composite and the signal
        // dispatch share one handler object.
        HandlerFactory appLoaderHandler = new HandlerFactory(appContext, 18);
        Provider loaderFactoryProvider = Provider.cached(LoaderSources.loaderFactory);
        QueueSource queue = dependencies.queue;
        StaticSource loaderConfig = LoaderSources.loaderConfig;
        Provider loaderProvider = Provider.cached(new CompositeFactory(
                appContext,
                appLoaderHandler,
                queue,
                loaderConfig,
                loaderFactoryProvider,
                8
        ));
        // The same timeSource object feeds TimedFactory here and timeBinding among the signal
        // collectors, so both see whatever timeProvider was passed, including null.
        InstanceSource timeSource = InstanceSource.ofNullable(timeProvider);
        // timedProvider is wrapped by several ListenerFactory nodes below that differ only in
        // their integer argument, both in local lists and in the timedListener, timedObserver and
        // timedMonitor fields.
        Provider timedProvider = Provider.cached(new TimedFactory(loaderProvider, timeSource, 1));
        Provider timedListenerProvider = Provider.cached(new ListenerFactory(timedProvider, 14));

        InfoSource info = dependencies.info;
        Provider executorProvider = dependencies.executorProvider;
        Provider configProvider = dependencies.configProvider;
        Provider workerFactoryProvider = Provider.cached(new WorkerFactory(
                appContext,
                rendererFactory,
                queue,
                info,
                executorProvider,
                workerProvider,
                configProvider
        ));
        Provider workerCacheProvider = Provider.cached(new CacheFactory(workerFactoryProvider, 10));
        Provider dataProvider = dependencies.dataProvider;
        Provider dataHandlerProvider = Provider.cached(new HandlerFactory(dataProvider, 14));
        Provider clientLayoutProvider = Provider.cached(new ComposedFactory(clientProvider, (Source) layoutProvider, 11));
        Provider clientLayoutListenerProvider = Provider.cached(new ListenerFactory(clientLayoutProvider, 15));
        Provider adapterProvider = dependencies.adapterProvider;
        InstanceSource instanceSource = dependencies.instanceSource;
        // adapterLinkProvider backs many listener and wrapper nodes, including the
        // adapterListener, adapterObserver, adapterMonitor, adapterTracker and analyticsListener
        // fields, so they all share one link over adapterProvider and instanceSource.
        Provider adapterLinkProvider = Provider.cached(new LinkFactory(adapterProvider, instanceSource, 4));
        ListenerFactory adapterListenerFactory = new ListenerFactory(adapterLinkProvider, 26);
        // The constructor's context feeds many ContextFactory nodes that differ only in their
        // integer argument; this one goes into the signal set.
        ContextFactory contextSignal = new ContextFactory(context, 11);
        // sessionProvider is shared by three WrapperFactory nodes with arguments 2, 3 and 1, used
        // in the signal set, the listener list and the sessionWrapper field.
        Provider sessionProvider = Provider.cached(new SessionFactory(configProvider, rendererFactory, rendererSettingProvider));
        WrapperFactory sessionWrapperFactory = new WrapperFactory(sessionProvider, 2);
        Provider adUnitProvider = dependencies.adUnitProvider;
        LinkFactory adUnitLink = new LinkFactory(appContext, adUnitProvider, 6);
        Provider adUnitAdapterProvider = Provider.cached(new AdapterFactory(adUnitLink, 19));
        Provider mediaProvider = dependencies.mediaProvider;
        Provider mediaLinkProvider = Provider.cached(new LinkFactory(appContext, mediaProvider, 5));
        Provider mediaWrapperProvider = Provider.cached(new WrapperFactory(mediaLinkProvider, 5));

        // In every list builder here, the two integer arguments equal the number of add and addAll
        // calls that follow; for this builder that is eight add calls and two addAll calls.
        ProviderListBuilder signalSetBuilder = ProviderList.builder(8, 2);
        signalSetBuilder.add(configSingletonFactory);
        signalSetBuilder.add(timedListenerProvider);
        signalSetBuilder.add(workerCacheProvider);
        signalSetBuilder.add(dataHandlerProvider);
        signalSetBuilder.add(clientLayoutListenerProvider);
        signalSetBuilder.addAll(adapterListenerFactory);
        signalSetBuilder.addAll(contextSignal);
        signalSetBuilder.add(sessionWrapperFactory);
        signalSetBuilder.add(adUnitAdapterProvider);
        signalSetBuilder.add(mediaWrapperProvider);
        ProviderList signalSet = signalSetBuilder.build();
        // signalSetFactory is read twice: by engineFactory just below and by networkPair, which
        // feeds the ad-loader dispatch.
        ProviderSetFactory signalSetFactory = new ProviderSetFactory(signalSet, 11);

        // Reads instanceSource, appContext and queue straight from dependencies rather than from
        // the locals; these are the same field reads, so the objects match. engineFactory is used
        // only by adLoaderProvider.
        EngineFactory engineFactory = new EngineFactory(
                dependencies.instanceSource,
                dependencies.appContext,
                dependencies.queue,
                rendererFactory,
                environment,
                workerSettingProvider,
                clientProvider,
                dependencies.dispatcherProvider,
                dependencies.networkProvider,
                signalSetFactory
        );

        Provider signalsBinding = Provider.cached(SignalSources.signalsFactory);
        Provider rendererBinding = Provider.cached(CommonBindings.rendererFactory);
        int mapSizeHint = ProviderMap.sizeHint;
        // LinkedHashMap keeps insertion order, so SIGNALS precedes RENDERER when ProviderMap
        // iterates the map it receives.
        LinkedHashMap kindMap = CommonBindings.newLinkedHashMap(2);
        kindMap.put(ComponentKind.SIGNALS, signalsBinding);
        kindMap.put(ComponentKind.RENDERER, rendererBinding);
        ProviderMap kindProviders = new ProviderMap(kindMap);
        PairFactory loaderKindPair = new PairFactory(loaderProvider, kindProviders, 20);
        Provider loaderKindAdapterProvider = Provider.cached(new AdapterFactory(loaderKindPair, 18));

        ProviderListBuilder defaultsBuilder = ProviderList.builder(2, 0);
        defaultsBuilder.add(ListenerSources.defaultListener);
        defaultsBuilder.add(HandlerSources.defaultHandler);
        ProviderList defaults = defaultsBuilder.build();
        // Combines clientProvider with the two-entry defaults list and fileProvider; its listener
        // is one of the four renderer inputs.
        Provider clientInitProvider = Provider.cached(new InitFactory(clientProvider, defaults, fileProvider));
        Provider clientInitListenerProvider = Provider.cached(new ListenerFactory(clientInitProvider, 19));
        WrapperFactory adapterWrapperFactory = new WrapperFactory(adapterLinkProvider, 0);
        Provider recorderProvider = Provider.cached(RecordSources.recorder);
        HandlerFactory appEventHandler = new HandlerFactory(appContext, 22);
        Provider eventProvider = dependencies.eventProvider;
        // eventHandlerPair is nested twice here, inside infoEventPair and then recorderPair, and
        // is also passed on its own to signalComposite later.
        PairFactory eventHandlerPair = new PairFactory(appEventHandler, eventProvider, 25);
        PairFactory infoEventPair = new PairFactory(eventHandlerPair, info, 27);
        PairFactory recorderPair = new PairFactory(recorderProvider, infoEventPair, 28);
        Provider recorderAdapterProvider = Provider.cached(new AdapterFactory(recorderPair, 20));

        ProviderListBuilder rendererInputBuilder = ProviderList.builder(2, 2);
        rendererInputBuilder.addAll(loaderKindAdapterProvider);
        rendererInputBuilder.add(clientInitListenerProvider);
        rendererInputBuilder.addAll(adapterWrapperFactory);
        rendererInputBuilder.add(recorderAdapterProvider);
        ProviderList rendererInputs = rendererInputBuilder.build();
        // The four renderer inputs are combined with the dispatcher into rendererDataProvider,
        // which then feeds the renderer event provider, signalDispatch, both execution factories,
        // formatFactory and the ad-loader dispatch.
        ProviderSetFactory rendererInputFactory = new ProviderSetFactory(rendererInputs, 25);
        Provider dispatcherProvider = dependencies.dispatcherProvider;
        Provider rendererDataProvider = Provider.cached(new DataFactory(dispatcherProvider, rendererInputFactory));

        HandlerFactory measurementNpaHandler = new HandlerFactory(dependencies.preferences, 9);
        HandlerFactory inspectorServerDataHandler = new HandlerFactory(configProvider, 4);
        HandlerFactory deviceTierHandler = new HandlerFactory(keyProvider, 7);
        // Keys are the exact message names the map is looked up by, so renaming a string changes
        // which message reaches which handler.
        LinkedHashMap gmsgMap = CommonBindings.newLinkedHashMap(3);
        gmsgMap.put("setAppMeasurementNPA", measurementNpaHandler);
        gmsgMap.put("setInspectorServerData", inspectorServerDataHandler);
        gmsgMap.put("SetDeviceTier", deviceTierHandler);
        ProviderMap gmsgHandlers = new ProviderMap(gmsgMap);

        // Assigned through the field because the local cookieConfigProvider is declared a few
        // lines later; until that declaration the plain name would not compile.
        this.cookieConfigProvider = Provider.cached(new PairFactory(configSource, appContext, 9));
        SingletonFactory cookieHandler = new SingletonFactory(this.cookieConfigProvider, 5);
        Provider pageProvider = dependencies.pageProvider;
        HandlerFactory renderInBrowserHandler = new HandlerFactory(pageProvider, 8);
        Provider urlOptOutProvider = Provider.cached(new HandlerFactory(info, 1));
        HandlerFactory verticalOptOutHandler = new HandlerFactory(info, 2);
        HandlerFactory consentConfigHandler = new HandlerFactory(appContext, 5);
        Provider cookieConfigProvider = this.cookieConfigProvider;
        HandlerFactory inspectorGestureHandler = new HandlerFactory(configProvider, 3);
        HandlerFactory testModeHandler = new HandlerFactory(configProvider, 11);
        // The settings map takes mixed node kinds: HandlerFactory, cached Provider,
        // OnceSource-wrapped Source and AdapterFactory entries all sit side by side.
        Source privacyConsentSource = OnceSource.wrap(CommonBindings.privacyApiConsentFactory);
        // topicsHandler is used twice: through topicsAdapter in the settings map and directly in
        // topicsExchange among the signal collectors.
        HandlerFactory topicsHandler = new HandlerFactory(appContext, 24);
        AdapterFactory topicsAdapter = new AdapterFactory(topicsHandler, 1);
        HandlerFactory inflightLimitHandler = new HandlerFactory(info, 10);
        HandlerFactory queueCapacityHandler = new HandlerFactory(info, 6);

        // Created with 11, matching the eleven put calls that follow.
        ProviderMapBuilder settingsBuilder = new ProviderMapBuilder(11);
        settingsBuilder.put("setCookie", cookieHandler);
        settingsBuilder.put("setRenderInBrowser", renderInBrowserHandler);
        settingsBuilder.put("contentUrlOptedOutSetting", urlOptOutProvider);
        settingsBuilder.put("contentVerticalOptedOutSetting", verticalOptOutHandler);
        settingsBuilder.put("setAppMeasurementConsentConfig", consentConfigHandler);
        settingsBuilder.put("setInspectorGesture", inspectorGestureHandler);
        settingsBuilder.put("setTestMode", testModeHandler);
        settingsBuilder.put("setPrivacyPreservingApiConsent", privacyConsentSource);
        settingsBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsAdapter);
        settingsBuilder.put("setZenithTotalInflightAdLimit", inflightLimitHandler);
        settingsBuilder.put("setZenithDefaultQueueCapacity", queueCapacityHandler);
        ProviderMap settingHandlers = settingsBuilder.build();
        // Both handler maps travel together in this pair, which goes only to the ad-loader
        // dispatch.
        PairFactory handlerMaps = new PairFactory(gmsgHandlers, settingHandlers, 1);

        Provider deviceProvider = dependencies.deviceProvider;
        Provider queryProvider = dependencies.queryProvider;
        BridgeFactory deviceBridge = new BridgeFactory(deviceProvider, queryProvider, mediaProvider, 0);
        // Must be assigned before bridgeComposite reads this.rendererConfigProvider on the next
        // statement.
        this.rendererConfigProvider = Provider.cached(new PairFactory(configSource, rendererSettingProvider, 8));
        CompositeFactory bridgeComposite = new CompositeFactory(
                rendererBridge,
                dependencies.fileProvider,
                deviceBridge,
                this.rendererConfigProvider,
                dependencies.networkProvider,
                14
        );
        Provider rendererConfigProvider = this.rendererConfigProvider;
        // bridgeProvider is the shared bridge for unitProvider, the recursive renderer, the
        // consent exchange, the renderer selector and formatFactory.
        Provider bridgeProvider = Provider.cached(bridgeComposite);
        // runtimeLinkProvider feeds both runtimeWrapper in the listener list and unitSignal among
        // the collectors.
        Provider runtimeLinkProvider = Provider.cached(new LinkFactory(appContext, dependencies.runtime, 11));
        WrapperFactory runtimeWrapper = new WrapperFactory(runtimeLinkProvider, 12);
        Provider timedSignalListener = Provider.cached(new ListenerFactory(timedProvider, 10));
        Provider clientSignalListener = Provider.cached(new ListenerFactory(clientLayoutProvider, 16));
        ListenerFactory adapterSignalListener = new ListenerFactory(adapterLinkProvider, 23);
        ContextFactory contextListenerFactory = new ContextFactory(context, 2);
        WrapperFactory sessionSignalWrapper = new WrapperFactory(sessionProvider, 3);
        // Uses the local cookieConfigProvider declared at the cookie stage; this event provider
        // becomes an input of signalDispatch.
        Provider rendererEventProvider = Provider.cached(new EventFactory(rendererDataProvider, cookieConfigProvider, 11));

        // Signal collectors, each bound to the dispatcher
        Provider bufferProvider = dependencies.bufferProvider;
        Provider environmentProvider = dependencies.environmentProvider;
        // bufferProvider is read by two collectors: this state factory and bufferLink.
        StateFactory bufferState = new StateFactory(bufferProvider, rendererFactory, appContext, environmentProvider);
        DataFactory bufferSignal = new DataFactory(bufferState, dispatcherProvider, 0);
        ValueFactory appValue = new ValueFactory(appContext, 5);
        DataFactory appSignal = new DataFactory(appValue, dispatcherProvider, 10);
        Provider requestProvider = dependencies.requestProvider;
        BridgeFactory requestBridge = new BridgeFactory(requestProvider, dependencies.executorProvider, dependencies.cacheProvider, 1);
        DataFactory requestSignal = new DataFactory(requestBridge, dispatcherProvider, 1);
        ValueFactory appState = new ValueFactory(appContext, 1);
        DataFactory appStateSignal = new DataFactory(appState, dispatcherProvider, 5);
        Provider signalExecutorProvider = dependencies.signalExecutorProvider;
        BridgeFactory usageBridge = new BridgeFactory(
                dependencies.usageSignals,
                dependencies.usageInputProvider,
                signalExecutorProvider,
                5
        );
        ExtensionFactory gestureSignal = new ExtensionFactory(
                dependencies.gestureSignals,
                dependencies.gestureInputProvider,
                signalExecutorProvider,
                dispatcherProvider,
                2
        );
        ExtensionFactory cellSignal = new ExtensionFactory(
                dependencies.cellSignals,
                dependencies.cellInputProvider,
                signalExecutorProvider,
                dispatcherProvider,
                4
        );
        LinkFactory bufferLink = new LinkFactory(bufferProvider, dispatcherProvider, 8);
        ExtensionFactory localeSignal = new ExtensionFactory(
                dependencies.localeSignals,
                dependencies.localeInputProvider,
                signalExecutorProvider,
                dispatcherProvider,
                5
        );
        LinkFactory memoryLink = new LinkFactory(dependencies.memoryProvider, dispatcherProvider, 7);
        BridgeFactory storageBridge = new BridgeFactory(dependencies.storageProvider, signalExecutorProvider, dispatcherProvider, 4);
        Provider outputProvider = dependencies.outputProvider;
        ValueFactory outputValue = new ValueFactory(outputProvider, 6);
        DataFactory outputSignal = new DataFactory(outputValue, dispatcherProvider, 11);
        LinkFactory adUnitContextLink = new LinkFactory(adUnitProvider, appContext, 9);
        DataFactory adUnitSignal = new DataFactory(adUnitContextLink, dispatcherProvider, 13);
        ValueFactory dispatcherValue = new ValueFactory(dispatcherProvider, 0);
        ValueFactory pageValue = new ValueFactory(pageProvider, 4);
        DataFactory pageSignal = new DataFactory(pageValue, dispatcherProvider, 9);
        ExtensionFactory memorySignal = new ExtensionFactory(
                dependencies.memorySignals,
                dependencies.memoryInputProvider,
                signalExecutorProvider,
                dispatcherProvider,
                0
        );
        ValueFactory appInfo = new ValueFactory(appContext, 7);
        DataFactory appInfoSignal = new DataFactory(appInfo, dispatcherProvider, 14);
        // Like timeSource, the auth argument may be null and is carried through
        // InstanceSource.ofNullable into a binding factory and then a DataFactory.
        InstanceSource authSource = InstanceSource.ofNullable(authProvider);
        InstanceBindingFactory authBinding = new InstanceBindingFactory(authSource, 2);
        DataFactory authSignal = new DataFactory(authBinding, dispatcherProvider, 3);
        FlowFactory zoneFlow = new FlowFactory(dependencies.zoneProvider, rendererFactory, environment, 2);
        DataFactory zoneSignal = new DataFactory(zoneFlow, dispatcherProvider, 4);
        HandlerFactory dispatcherHandler = new HandlerFactory(dispatcherProvider, 29);
        ValueFactory configValue = new ValueFactory(configProvider, 3);
        DataFactory configSignal = new DataFactory(configValue, dispatcherProvider, 8);
        RendererSettingFactory rendererSettingSignalFactory = new RendererSettingFactory(rendererFactory, 4);
        DataFactory rendererSignal = new DataFactory(rendererSettingSignalFactory, dispatcherProvider, 7);
        SettingFactory trackerSetting = new SettingFactory(rendererFactory, dependencies.trackerProvider, 1);
        PairFactory trackerSignal = new PairFactory(trackerSetting, dispatcherProvider, 29);
        BridgeFactory versionBridge = new BridgeFactory(
                dependencies.versionSignals,
                dependencies.versionInputProvider,
                signalExecutorProvider,
                3
        );
        FlowFactory queueFlow = new FlowFactory(appContext, rendererFactory, queue, 4);
        DataFactory queueSignal = new DataFactory(queueFlow, dispatcherProvider, 12);
        ExtensionFactory sdkSignal = new ExtensionFactory(
                dependencies.sdkSignals,
                dependencies.sdkInputProvider,
                signalExecutorProvider,
                dispatcherProvider,
                1
        );
        ValueFactory appDetail = new ValueFactory(appContext, 2);
        DataFactory appDetailSignal = new DataFactory(appDetail, appContext, 6);
        ExtensionFactory jsSignal = new ExtensionFactory(
                dependencies.jsSignals,
                dependencies.jsInputProvider,
                signalExecutorProvider,
                dispatcherProvider,
                3
        );
        HandlerFactory appStatusHandler = new HandlerFactory(appContext, 28);
        DataFactory appStatusSignal = new DataFactory(appStatusHandler, dispatcherProvider, 2);
        FlowFactory jobFlow = new FlowFactory(rendererFactory, dependencies.jobProvider, info);
        AdapterFactory callbackAdapter = new AdapterFactory(callbackAction, 2);

        // The field is set before contextModuleAdapter wraps it, and the local copy declared after
        // it is what the renderer registry later receives.
        this.contextHolderModule = new ContextHolderModule(contextHolder);
        AdapterFactory contextModuleAdapter = new AdapterFactory(this.contextHolderModule, 11);
        ContextHolderModule contextHolderModule = this.contextHolderModule;
        ProviderListBuilder contextBuilder = ProviderList.builder(1, 1);
        contextBuilder.addAll(contextModuleAdapter);
        contextBuilder.add(environment);
        this.contextSources = contextBuilder.build();
        // Reads this.contextSources, so the context list above must be built before this chain.
        ChainFactory callbackChain = new ChainFactory(callbackAdapter, cookieConfigProvider, this.contextSources, 26);
        // composedConfigCache is shared by unitSignal here and by the unitProvider field later.
        CacheFactory composedConfigCache = new CacheFactory(composedConfigProvider, 13);
        Provider uiProvider = dependencies.uiProvider;
        Provider listenerProvider = dependencies.listenerProvider;
        Provider activityProvider = dependencies.activityProvider;
        UnitFactory unitSignal = new UnitFactory(
                appContext,
                composedConfigCache,
                uiProvider,
                composedConfigProvider,
                runtimeLinkProvider,
                rendererFactory,
                clientProvider,
                listenerProvider,
                activityProvider
        );
        FlowFactory activityFlow = new FlowFactory(fileProvider, rendererFactory, activityProvider, 1);
        HandlerFactory contextSourcesHandler = new HandlerFactory(this.contextSources, 27);
        ConfigFactory configInput = new ConfigFactory(configSource, 0);
        AdapterFactory configAdapter = new AdapterFactory(configInput, 21);
        InstanceBindingFactory timeBinding = new InstanceBindingFactory(timeSource, 3);
        SettingFactory runtimeSetting = new SettingFactory(rendererFactory, dependencies.runtime, 2);
        Provider jsonStateProvider = Provider.cached(new StateFactory(jsonProvider, appContext, rendererFactory, activityProvider));
        ComposedFactory jsonStateSignal = new ComposedFactory(jsonStateProvider, (Source) dispatcherProvider, 13);
        // requestHandlerProvider feeds timerClient and also requestHandlerComposed, which the RTB
        // execution factory uses.
        Provider requestHandlerProvider = Provider.cached(new HandlerFactory(requestProvider, 25));
        ClientFactory timerClient = new ClientFactory(
                dispatcherProvider,
                DefaultSources.environment,
                dependencies.timerProvider,
                cookieConfigProvider,
                rendererFactory,
                requestHandlerProvider,
                requestProvider,
                dependencies.viewProvider
        );
        WrapperFactory rendererSettingWrapper = new WrapperFactory(rendererSettingProvider, 10);
        BridgeFactory environmentBridge = new BridgeFactory(appContext, environmentProvider, dispatcherProvider, 2);
        ExchangeFactory topicsExchange = new ExchangeFactory(info, appContext, dispatcherProvider, topicsHandler, rendererFactory, queue);

        // Forty-one add calls and two addAll calls follow, matching the builder's arguments; a
        // collector added or removed needs the matching count changed.
        ProviderListBuilder collectorBuilder = ProviderList.builder(41, 2);
        collectorBuilder.add(bufferSignal);
        collectorBuilder.add(appSignal);
        collectorBuilder.add(requestSignal);
        collectorBuilder.add(appStateSignal);
        collectorBuilder.add(usageBridge);
        collectorBuilder.add(gestureSignal);
        collectorBuilder.add(cellSignal);
        collectorBuilder.add(bufferLink);
        collectorBuilder.add(localeSignal);
        collectorBuilder.add(memoryLink);
        collectorBuilder.add(storageBridge);
        collectorBuilder.add(outputSignal);
        collectorBuilder.add(adUnitSignal);
        collectorBuilder.add(dispatcherValue);
        collectorBuilder.add(pageSignal);
        collectorBuilder.add(memorySignal);
        collectorBuilder.add(appInfoSignal);
        collectorBuilder.add(authSignal);
        collectorBuilder.add(zoneSignal);
        collectorBuilder.addAll(dispatcherHandler);
        collectorBuilder.add(configSignal);
        collectorBuilder.add(rendererSignal);
        collectorBuilder.add(trackerSignal);
        collectorBuilder.add(versionBridge);
        collectorBuilder.add(queueSignal);
        collectorBuilder.add(sdkSignal);
        collectorBuilder.addAll(appDetailSignal);
        collectorBuilder.add(jsSignal);
        collectorBuilder.add(appStatusSignal);
        collectorBuilder.add(jobFlow);
        collectorBuilder.add(callbackChain);
        collectorBuilder.add(unitSignal);
        collectorBuilder.add(activityFlow);
        collectorBuilder.add(contextSourcesHandler);
        collectorBuilder.add(configAdapter);
        collectorBuilder.add(timeBinding);
        collectorBuilder.add(runtimeSetting);
        collectorBuilder.add(jsonStateSignal);
        collectorBuilder.add(dependencies.extraSignalSource);
        collectorBuilder.add(timerClient);
        collectorBuilder.add(rendererSettingWrapper);
        collectorBuilder.add(environmentBridge);
        collectorBuilder.add(topicsExchange);
        ProviderList signalCollectors = collectorBuilder.build();
        // The whole collector list enters the graph only through signalInit, which goes into
        // signalDispatch.
        InitFactory signalInit = new InitFactory(appContext, signalCollectors, workerSettingProvider);

        // executionProvider backs both the singleton placed in executionSet and the
        // executionSingleton field, with integer arguments 22 and 21.
        Provider executionProvider = Provider.cached(new ExecutionFactory(fileProvider, listenerProvider, rendererFactory, rendererSettingProvider, 6));
        Provider executionSingletonProvider = Provider.cached(new SingletonFactory(executionProvider, 22));
        ProviderListBuilder executionBuilder = ProviderList.builder(0, 1);
        executionBuilder.addAll(executionSingletonProvider);
        ProviderList executionSet = executionBuilder.build();
        Provider executionSetProvider = Provider.cached(new ProviderSetFactory(executionSet, 16));
        // signalDispatch is used twice: inside signalComposite for the listener chain and directly
        // by the ad-loader dispatch.
        DispatchFactory signalDispatch = new DispatchFactory(
                rendererDataProvider,
                (Source) queue,
                (Source) dependencies.idProvider,
                appLoaderHandler,
                (Source) dependencies.jobProvider,
                rendererEventProvider,
                (Source) info,
                loaderFactoryProvider,
                signalInit,
                rendererFactory,
                executionSetProvider
        );
        CompositeFactory signalComposite = new CompositeFactory(appContext, signalDispatch, recorderProvider, eventHandlerPair, info, 10);
        // signalPairProvider feeds two wrappers, with arguments 8 and 9: one goes into the
        // listener list, the other becomes the signalWrapper field.
        Provider signalPairProvider = Provider.cached(new PairFactory(signalComposite, info, 26));
        Provider signalWrapperProvider = Provider.cached(new WrapperFactory(signalPairProvider, 8));

        // Five add and two addAll calls follow; the last entry, signalWrapperProvider, links the
        // listener set to the signal dispatch chain.
        ProviderListBuilder listenerBuilder = ProviderList.builder(5, 2);
        listenerBuilder.add(runtimeWrapper);
        listenerBuilder.add(timedSignalListener);
        listenerBuilder.add(clientSignalListener);
        listenerBuilder.addAll(adapterSignalListener);
        listenerBuilder.addAll(contextListenerFactory);
        listenerBuilder.add(sessionSignalWrapper);
        listenerBuilder.add(signalWrapperProvider);
        ProviderList listeners = listenerBuilder.build();
        this.listenerSetProvider = Provider.cached(new PairFactory(context, listeners, 10));

        ConfigFactory configUnitInput = new ConfigFactory(configSource, 1);
        Provider rendererInfoProvider = Provider.cached(SignalSources.rendererInfoFactory);
        Provider listenerSetProvider = this.listenerSetProvider;
        // Built from bridgeProvider, the config cache and fileProvider; the local copy declared
        // after it is passed to the selector and formatFactory.
        this.unitProvider = Provider.cached(new UnitFactory(
                bridgeProvider,
                queue,
                composedConfigCache,
                uiProvider,
                appContext,
                configUnitInput,
                rendererInfoProvider,
                fileProvider,
                jsonProvider
        ));

        AdapterFactory contextHolderAdapter = new AdapterFactory(contextHolder, 10);
        ConfigFactory configRendererInput = new ConfigFactory(configSource, 2);
        ContextFactory contextBinding = new ContextFactory(context, 14);
        // The recursive renderer is the only binding in its map, keyed "RecursiveRendererNative".
        ExchangeFactory recursiveRenderer = new ExchangeFactory(
                instanceSource,
                contextHolderAdapter,
                configRendererInput,
                contextBinding,
                bridgeProvider,
                rendererConfigProvider,
                4
        );
        ProviderMapBuilder recursiveBuilder = ProviderMap.builder(1);
        recursiveBuilder.putBinding("RecursiveRendererNative", recursiveRenderer);
        ProviderMap recursiveRenderers = recursiveBuilder.build();

        // Hands this component to the two renderer entries and the first-party worker. Fields
        // assigned below, such as viewProvider, dispatchProvider and adLoaderProvider, are still
        // null at this point, so anything reading them through this source during construction
        // sees null.
        InstanceSource componentSource = InstanceSource.of(this);
        Provider clockProvider = dependencies.clockProvider;
        RendererEntryFactory thirdPartyEntry = new RendererEntryFactory(cookieConfigProvider, componentSource, clockProvider, 2);
        Provider errorProvider = dependencies.errorProvider;
        // The third-party and RTB execution factories share rendererDataProvider and
        // errorProvider; they differ in the format or request input and the entry factory they
        // receive.
        ExecutionFactory thirdPartyRenderer = new ExecutionFactory(rendererDataProvider, errorProvider, dependencies.formatProvider, thirdPartyEntry, 14);
        ComposedFactory requestHandlerComposed = new ComposedFactory(requestHandlerProvider, (Source) requestProvider, 12);
        RendererEntryFactory rtbEntry = new RendererEntryFactory(cookieConfigProvider, componentSource, queue, 3);
        ExecutionFactory rtbRenderer = new ExecutionFactory(rendererDataProvider, errorProvider, requestHandlerComposed, rtbEntry, 14);
        ProviderMapBuilder rendererBuilder = ProviderMap.builder(2);
        rendererBuilder.putBinding("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.putBinding("RtbRendererNative", rtbRenderer);
        ProviderMap thirdPartyRenderers = rendererBuilder.build();

        // Two OnceSource layers: the handler is wrapped, then linked with fileProvider and wrapped
        // again; the result is read only by firstPartyBuilder.
        Source appHandlerSource = OnceSource.wrap(new HandlerFactory(appContext, 0));
        Source appFileLink = OnceSource.wrap(new LinkFactory(appHandlerSource, fileProvider, 3));
        this.viewProvider = Provider.cached(new ViewFactory(appContext, dispatcherProvider, workerSettingProvider));
        HandlerFactory consentHandler = new HandlerFactory(dependencies.consent, 16);
        KeySource keys = dependencies.keys;
        Provider orientationProvider = dependencies.orientationProvider;
        Provider pingProvider = dependencies.pingProvider;
        Provider nativeProvider = dependencies.nativeProvider;
        // Reads this.viewProvider, so viewProvider must be assigned first; engineProvider and
        // firstPartyBuilder in turn read this field.
        this.dispatchProvider = Provider.cached(new DispatchFactory(
                cookieConfigProvider,
                jsonProvider,
                this.viewProvider,
                queue,
                keys,
                loaderProvider,
                consentHandler,
                orientationProvider,
                pingProvider,
                mediaProvider,
                nativeProvider
        ));

        Provider eventLogProvider = Provider.cached(EventSources.eventLog);
        Provider networkProvider = dependencies.networkProvider;
        Provider loggerProvider = dependencies.loggerProvider;
        Provider unitProvider = this.unitProvider;
        Provider engineProvider = Provider.cached(new EngineFactory(
                rendererFactory,
                clockProvider,
                this.dispatchProvider,
                cookieConfigProvider,
                mediaProvider,
                networkProvider,
                loggerProvider,
                eventLogProvider,
                clientProvider,
                outputProvider
        ));
        // firstPartyBuilder appears three times in the first-party path: directly in the chain,
        // inside firstPartyPair, and through the chain in the WorkerFactory.
        BuilderFactory firstPartyBuilder = new BuilderFactory(
                cookieConfigProvider,
                appFileLink,
                jsonProvider,
                queue,
                keys,
                loaderProvider,
                rendererFactory,
                engineProvider,
                this.dispatchProvider,
                dispatcherProvider,
                mediaProvider,
                networkProvider,
                loggerProvider,
                eventLogProvider,
                orientationProvider,
                pingProvider,
                clientProvider,
                outputProvider
        );
        PairFactory firstPartyPair = new PairFactory(firstPartyBuilder, clientProvider, 16);
        ChainFactory firstPartyChain = new ChainFactory(firstPartyBuilder, firstPartyPair, clientProvider, 8);
        WorkerFactory firstPartyRenderer = new WorkerFactory(
                componentSource,
                firstPartyChain,
                dependencies.qualityProvider,
                eventLogProvider,
                clientProvider,
                queue,
                cookieConfigProvider
        );
        ProviderMapBuilder firstPartyMapBuilder = ProviderMap.builder(1);
        firstPartyMapBuilder.putBinding("FirstPartyRenderer", firstPartyRenderer);
        ProviderMap firstPartyRenderers = firstPartyMapBuilder.build();

        Provider consentExchangeProvider = Provider.cached(new ExchangeFactory(
                instanceSource,
                configRendererInput,
                contextBinding,
                contextHolderAdapter,
                dependencies.consent,
                bridgeProvider
        ));
        // Gathers the recursive, third-party and first-party renderer maps, the consent exchange
        // and contextHolderModule into one registry, shared by rendererSelector and formatFactory.
        Provider rendererRegistryProvider = Provider.cached(new CompositeFactory(
                (Object) recursiveRenderers,
                (Source) thirdPartyRenderers,
                (InjectSource) firstPartyRenderers,
                consentExchangeProvider,
                (Source) contextHolderModule,
                6
        ));
        SelectorFactory rendererSelector = new SelectorFactory(dispatcherProvider, rendererRegistryProvider, bridgeProvider, unitProvider);
        // Combines the renderer registry and selector with the unit, listener-set, bridge and data
        // providers; it reaches the rest of the graph only through the ad-loader dispatch.
        FormatFactory formatFactory = new FormatFactory(
                appContext,
                rendererDataProvider,
                bridgeProvider,
                listenerSetProvider,
                unitProvider,
                networkProvider,
                rendererRegistryProvider,
                dispatcherProvider,
                rendererConfigProvider,
                workerSettingProvider,
                rendererSelector,
                clientProvider
        );

        SingletonFactory configListenerSingleton = new SingletonFactory(composedConfigProvider, 20);
        Provider timedConfigListener = Provider.cached(new ListenerFactory(timedProvider, 12));
        ProviderListBuilder configListenerBuilder = ProviderList.builder(2, 0);
        configListenerBuilder.add(configListenerSingleton);
        configListenerBuilder.add(timedConfigListener);
        ProviderList configListeners = configListenerBuilder.build();
        Provider configListenerSetProvider = Provider.cached(new ProviderSetFactory(configListeners, 15));
        // Built from a literal null and passed to the ad-loader dispatch as its seventh argument.
        InstanceSource emptySource = InstanceSource.ofNullable(null);

        HandlerFactory appNetworkHandler = new HandlerFactory(appContext, 20);
        HandlerFactory storageHandler = new HandlerFactory(dependencies.storage, 21);
        // platformComposite is shared by two pairs: platformPair with the network handler, and
        // cookiePlatformPair with the cookie wrapper inside networkExchange.
        CompositeFactory platformComposite = new CompositeFactory(
                (Source) appContext,
                (Source) dependencies.platform,
                (Source) storageHandler,
                (Source) dependencies.historyProvider,
                (Source) workerProvider,
                9
        );
        PairFactory platformPair = new PairFactory(appNetworkHandler, platformComposite, 24);
        WrapperFactory cookieWrapper = new WrapperFactory(cookieConfigProvider, 7);
        PairFactory cookiePlatformPair = new PairFactory(cookieWrapper, platformComposite, 22);
        ExchangeFactory networkExchange = new ExchangeFactory(
                appContext,
                rendererFactory,
                cookiePlatformPair,
                dispatcherProvider,
                recorderProvider,
                workerSettingProvider
        );
        // One-entry ordered map keyed "Network"; it is paired with signalSetFactory, the same
        // signal set engineFactory received.
        LinkedHashMap networkMap = CommonBindings.newLinkedHashMap(1);
        networkMap.put("Network", networkExchange);
        SourceMap networkSources = new SourceMap(networkMap);
        PairFactory networkPair = new PairFactory(networkSources, signalSetFactory, 23);
        // Final wiring stage; every input it takes has been built above, which is why it comes
        // after formatFactory, signalDispatch and networkPair.
        this.adLoaderProvider = Provider.cached(new DispatchFactory(
                engineFactory,
                rendererFactory,
                rendererDataProvider,
                handlerMaps,
                formatFactory,
                configListenerSetProvider,
                emptySource,
                platformPair,
                signalDispatch,
                networkPair,
                rendererConfigProvider
        ));

        // The remaining fields expose further nodes over the same shared sources, such as
        // adapterLinkProvider, composedConfigProvider, timedProvider and context, that differ from
        // earlier nodes only in their integer argument or in being cached.
        this.adapterListener = new ListenerFactory(adapterLinkProvider, 24);
        this.startHandler = new IndexedFactory(19);
        this.configSingleton = new SingletonFactory(composedConfigProvider, 16);
        this.adapterObserver = new ListenerFactory(adapterLinkProvider, 22);
        this.contextCallback = new ContextFactory(context, 5);
        this.configModule = new ConfigModule(configSource);
        this.contextListener = new ContextFactory(context, 10);
        this.configSnapshot = new SingletonFactory(composedConfigProvider, 15);
        this.timedListener = Provider.cached(new ListenerFactory(timedProvider, 9));
        this.adapterMonitor = new ListenerFactory(adapterLinkProvider, 28);
        this.contextObserver = new ContextFactory(context, 1);
        this.configCache = new SingletonFactory(composedConfigProvider, 17);
        this.timedObserver = Provider.cached(new ListenerFactory(timedProvider, 11));
        this.adapterTracker = new ListenerFactory(adapterLinkProvider, 29);
        this.contextMonitor = new ContextFactory(context, 4);
        this.stopHandler = new IndexedFactory(23);
        this.pauseHandler = new IndexedFactory(25);
        this.contextTracker = new ContextFactory(context, 13);
        this.configRecord = Provider.cached(new SingletonFactory(composedConfigProvider, 18));
        this.executionSingleton = Provider.cached(new SingletonFactory(executionProvider, 21));
        this.timedMonitor = Provider.cached(new ListenerFactory(timedProvider, 13));
        this.clientListener = Provider.cached(new ListenerFactory(clientLayoutProvider, 17));
        // The only place the analyticsProvider argument is read; it is paired with
        // adapterLinkProvider rather than given an integer.
        this.analyticsListener = new ListenerFactory(analyticsProvider, adapterLinkProvider);
        this.contextHandler = new ContextFactory(context, 6);
        // Unlike the other IndexedFactory fields, this one is built from the context argument
        // rather than from an integer.
        this.contextIndexedHandler = new IndexedFactory(context);
        this.mediaWrapper = Provider.cached(new WrapperFactory(mediaLinkProvider, 4));
        this.signalWrapper = Provider.cached(new WrapperFactory(signalPairProvider, 9));
        ListenerFactory adapterContextListener = new ListenerFactory(adapterLinkProvider, 27);
        ContextFactory contextAdapterFactory = new ContextFactory(context, 12);
        ProviderListBuilder adapterContextBuilder = ProviderList.builder(0, 2);
        adapterContextBuilder.addAll(adapterContextListener);
        adapterContextBuilder.addAll(contextAdapterFactory);
        ProviderList adapterContexts = adapterContextBuilder.build();
        // Zero add and two addAll calls follow, matching the builder's arguments.
        this.adapterContextSet = Provider.cached(new ProviderSetFactory(adapterContexts, 14));
        this.contextReceiver = new ContextFactory(context, 0);
        this.resumeHandler = new IndexedFactory(26);
        this.contextWatcher = new ContextFactory(context, 3);
        this.contextModule = new ContextModule(context);
        this.contextReporter = new ContextFactory(context, 7);
        this.sessionWrapper = new WrapperFactory(sessionProvider, 1);
        this.resetHandler = new IndexedFactory(24);
        ContextFactory contextEntry = new ContextFactory(context, 8);
        ProviderListBuilder contextEntryBuilder = ProviderList.builder(0, 1);
        contextEntryBuilder.addAll(contextEntry);
        ProviderList contextEntries = contextEntryBuilder.build();
        // The final list holds only one addAll entry, a ContextFactory over context with argument
        // 8, wrapped as a cached provider set.
        this.contextSetProvider = Provider.cached(new ProviderSetFactory(contextEntries, 7));
        this.finishHandler = new IndexedFactory(21);
    }
}
