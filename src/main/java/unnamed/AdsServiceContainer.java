/*
 * Builds, in one constructor, the object graph that serves ads, from the shared providers on an
 * AppDependencies parent plus a few direct arguments, and keeps selected nodes as public final
 * fields. Most objects are provider wrappers that take earlier objects as inputs, so the
 * constructor has to build them in dependency order. Several groups of wrappers are gathered into
 * ProviderList sets and string-keyed MapProvider tables, which then feed larger composites. The
 * last composite, mainProvider, is what resolveAdapter reads. The other two interface methods read
 * straight from the config and manager objects passed in.
 */
package unnamed;

import java.util.LinkedHashMap;

/** Wires the ad service object graph on top of the shared application dependencies. */
public final class AdsServiceContainer implements ComponentHolder {
    /**
     * Java runs this initializer after the implicit super() and before any statement of the
     * constructor body, so self refers to this container before any other field is assigned.
     */
    public final AdsServiceContainer self = this;
    public final AppDependencies appContext;
    /**
     * Holds the config argument; getSessionManager reads its session field, so the container gives
     * out no session until this object carries one.
     */
    public final ContextHolder coreConfig;
    /**
     * Holds the managers argument, which getConfigProvider reads; the same object also backs every
     * ContextFactory built in the constructor.
     */
    public final ApplicationContext dataStore;
    /**
     * Built first in the constructor because it is passed, as the local node, into most composites
     * and factories below. Every one of them therefore shares this single instance.
     */
    public final InstanceNode dispatcher;
    public final IndexedFactory rendererFactory;
    public final Provider timedProvider;
    public final Provider indexedProvider;
    public final IndexedFactory baseFactory;
    public final Provider configProvider;
    public final Provider cookieProvider;
    public final Provider contextBinding;
    /**
     * Set to a ProviderList with exactly one entry, the renderer factory, and also wrapped by a
     * SwitchProvider that joins the handler set.
     */
    public final ProviderList sharedSet;
    public final Provider adapterSetProvider;
    public final Provider rendererSource;
    public final Provider adProvider;
    public final Provider gateProvider;
    /**
     * The root composite of the graph, assigned near the end of the constructor because it takes
     * eleven objects built earlier; resolveAdapter returns whatever its get() yields.
     */
    public final Provider mainProvider;
    /**
     * The fields from here down are mostly further wrappers around a few shared sources: the queue
     * binding, the context cast, the privacy provider and the managers object, each wrapped again
     * with a different integer argument. Each such wrapper is a separate object around the same
     * source.
     */
    public final DelegatingProvider queueListener;
    public final ValueFactory statusFactory;
    public final SingletonFactory contextListener;
    public final DelegatingProvider queueMonitor;
    public final ContextFactory contextLoader;
    public final DelegatingProvider sharedDelegate;
    public final CacheFactory cacheFactory;
    public final ContextFactory contextReader;
    public final SingletonFactory contextMonitor;
    public final Provider privacyListener;
    public final DelegatingProvider queueObserver;
    public final ContextFactory contextWriter;
    public final ValueFactory eventFactory;
    public final SingletonFactory contextObserver;
    public final Provider privacyMonitor;
    public final DelegatingProvider queueReporter;
    public final ContextFactory contextTracker;
    public final ValueFactory metricFactory;
    public final ValueFactory reportFactory;
    public final ContextFactory contextNotifier;
    public final Provider contextReporter;
    public final Provider cacheListener;
    public final Provider privacyObserver;
    public final Provider composedObserver;
    public final DelegatingProvider queueDataBridge;
    public final ContextFactory contextInspector;
    public final ValueFactory dataFactory;
    public final Provider backgroundWatcher;
    public final Provider handlerGroupWatcher;
    public final Provider queueListProvider;
    public final ContextFactory contextBinder;
    public final ValueFactory traceFactory;
    public final ContextFactory contextResolver;
    public final Provider contextListProvider;
    public final ValueFactory auditFactory;
    public final ValueFactory recordFactory;

    /**
     * Every final field has to be assigned exactly once before this constructor returns, or the
     * class does not compile. Every local must also exist before it is passed on, which fixes the
     * order of the statements. Only privacy and events are wrapped with
     * NullableProvider.ofNullable, so a null there becomes an empty holder. parent is dereferenced
     * at once, so a null parent fails with a NullPointerException.
     */
    public AdsServiceContainer(
            AppDependencies parent,
            DataSource dataSource,
            ApplicationContext managers,
            ContextHolder config,
            ExecutorSource executors,
            SessionSource privacy,
            EventSource events) {
        this.appContext = parent;
        this.coreConfig = config;
        this.dataStore = managers;
        // Everything that receives node gets this one instance, which wraps the config argument.
        this.dispatcher = new InstanceNode(config);
        // The field rendererFactory and the local renderer below are the same object; it goes into
        // composites and is also the only entry of sharedSet.
        this.rendererFactory = new IndexedFactory(this.dispatcher, 1);
        // This one clock provider is reused by timedProvider, by the network provider and by the
        // policy group further down.
        Provider clock = parent.clockProvider;
        this.timedProvider = Provider.create(new ValueProvider(clock, 12));
        this.indexedProvider = Provider.create(new IndexedFactory(this.dispatcher, 2));
        ConfigHolder configHolder = parent.configHolder;
        Provider logger = parent.loggerProvider;
        LoggerHolder loggerHolder = parent.loggerHolder;
        Provider threadPool = parent.threadPoolProvider;
        Provider deviceTier = parent.deviceTierProvider;
        // These locals only alias fields assigned just above. Passing a local and passing the
        // field hands over the same object.
        Provider timed = this.timedProvider;
        InstanceNode node = this.dispatcher;
        Provider indexed = this.indexedProvider;
        IndexedFactory renderer = this.rendererFactory;
        // composed is the most widely shared composite in the graph. It goes into composedCast,
        // the module filter, the action provider, both CompositeAdProvider instances, the
        // first-party renderer and the ad dependency provider.
        Provider composed = Provider.create(new ComposedProvider(configHolder, logger, loggerHolder, node, indexed, renderer, threadPool, deviceTier));
        Provider context = parent.contextProvider;
        Provider contextPair = Provider.create(new PairProvider(context, loggerHolder, node));
        // The explicit cast to ProviderBase is checked here, during construction. If
        // parent.contextProvider is not a ProviderBase, building the container fails with a
        // ClassCastException before any ad is requested.
        Provider contextCast = Provider.create(new CastProvider((ProviderBase) context, contextPair, 1));
        // The context cast is the source for this and for several later SingletonFactory instances
        // (integer arguments 15 to 20), each a separate factory around the same contextCast.
        SingletonFactory contextSingleton = new SingletonFactory(contextCast, 19);
        SwitchProvider configSwitch = new SwitchProvider(configHolder, 18);
        this.baseFactory = new IndexedFactory(node, 0);
        // One NULL_PROVIDER wrapper fills a slot in the grouped provider and again in
        // handlerComposite.
        Provider nullProvider = Provider.create(ProviderFactory.NULL_PROVIDER);
        ExecutorHolder executorHolder = parent.executorHolder;
        Provider grouped = Provider.create(new GroupProvider(configHolder, configSwitch, executorHolder, this.baseFactory, nullProvider, 8));
        // privacy may be null. ofNullable turns it into an empty holder, and the same holder is
        // later wrapped by privacyDispatch.
        NullableProvider privacySource = NullableProvider.ofNullable(privacy);
        // privacyProvider is the common source for privacyDelegate and for the Alt, Late,
        // Listener, Monitor and Observer delegates assigned later.
        Provider privacyProvider = Provider.create(new PrivacyProvider(grouped, privacySource, 1));
        Provider privacyDelegate = Provider.create(new DelegatingProvider(privacyProvider, 14));
        TimeSource timeSource = parent.timeSource;
        Provider version = parent.versionProvider;
        Provider inspector = parent.inspectorProvider;
        Provider network = Provider.create(new NetworkProvider(configHolder, node, executorHolder, timeSource, version, clock, inspector));
        Provider lazyNetwork = Provider.create(new LazyProvider(network, 10));
        Provider uiExecutor = parent.uiExecutorProvider;
        Provider uiSwitch = Provider.create(new SwitchProvider(uiExecutor, 14));
        Provider composedCast = Provider.create(new CastProvider(composed, (ProviderBase) logger, 11));
        Provider composedDelegate = Provider.create(new DelegatingProvider(composedCast, 15));
        Provider requestQueue = parent.requestQueueProvider;
        NullableProvider optional = parent.optionalProvider;
        // queueBinding combines the parent's request queue with its optional provider. At least
        // nine wrappers built below take it as their source.
        Provider queueBinding = Provider.create(new BindingProvider(requestQueue, optional, 4));
        DelegatingProvider queueDelegate = new DelegatingProvider(queueBinding, 26);
        // ContextFactory instances over managers appear throughout with different integer
        // arguments; this one is a deferred entry of the signals set.
        ContextFactory contextFactory = new ContextFactory(managers, 11);
        this.configProvider = Provider.create(new ConfigProvider(inspector, node, indexed));
        FilterProvider configFilter = new FilterProvider(this.configProvider, 2);
        Provider packageInfo = parent.packageInfoProvider;
        Provider configRef = this.configProvider;
        BindingProvider packageBinding = new BindingProvider(configHolder, packageInfo, 6);
        Provider scopedPackage = Provider.create(new ScopedProvider(packageBinding, 19));
        Provider background = parent.backgroundExecutorProvider;
        Provider backgroundBinding = Provider.create(new BindingProvider(configHolder, background, 5));
        Provider backgroundFilter = Provider.create(new FilterProvider(backgroundBinding, 5));
        // The two arguments, 8 and 2, equal the number of add and addDeferred calls that follow.
        // Every ProviderList builder here keeps this pattern, for example 39 and 2 for the handler
        // set.
        ProviderListBuilder signalsBuilder = ProviderList.create(8, 2);
        signalsBuilder.add(contextSingleton);
        signalsBuilder.add(privacyDelegate);
        signalsBuilder.add(lazyNetwork);
        signalsBuilder.add(uiSwitch);
        signalsBuilder.add(composedDelegate);
        signalsBuilder.addDeferred(queueDelegate);
        signalsBuilder.addDeferred(contextFactory);
        signalsBuilder.add(configFilter);
        signalsBuilder.add(scopedPackage);
        signalsBuilder.add(backgroundFilter);
        // build() freezes the entries added above. The resulting set reaches actionProvider and
        // adapterSignals only through signalsList.
        ProviderList signalsSet = signalsBuilder.build();
        ListProvider signalsList = new ListProvider(signalsSet, 11);
        Provider handlerRegistry = parent.handlerRegistryProvider;
        Provider eventBus = parent.eventBusProvider;
        ActionProvider actionProvider = new ActionProvider(optional, configHolder, executorHolder, node, renderer, timed, composed, handlerRegistry, eventBus, signalsList);
        Provider signalsSource = Provider.create(SignalsFactories.SIGNALS);
        Provider slotRendererSource = Provider.create(MapUtils.RENDERER_FACTORY);
        int mapCapacityHint = MapProvider.capacityHint;
        // Two-entry LinkedHashMap keyed by SlotKind. Insertion order, signals then renderer, is
        // the order in which a LinkedHashMap iterates.
        LinkedHashMap slotMap = MapUtils.newLinkedHashMap(2);
        slotMap.put(SlotKind.SIGNALS, signalsSource);
        slotMap.put(SlotKind.RENDERER, slotRendererSource);
        MapProvider slotProviders = new MapProvider(slotMap);
        // The slot table is tagged together with the grouped provider, then scoped, and enters the
        // renderer set as a deferred entry.
        TaggedProvider slotTagged = new TaggedProvider(grouped, slotProviders, 20);
        Provider scopedSlots = Provider.create(new ScopedProvider(slotTagged, 18));
        // Two modules, added in this order, make up the fixed set that the ProviderFilter on the
        // next lines applies with composed and context.
        ProviderListBuilder moduleBuilder = ProviderList.create(2, 0);
        moduleBuilder.add(PrimaryModule.INSTANCE);
        moduleBuilder.add(SecondaryModule.INSTANCE);
        ProviderList moduleSet = moduleBuilder.build();
        Provider filtered = Provider.create(new ProviderFilter(composed, moduleSet, context));
        Provider filteredDelegate = Provider.create(new DelegatingProvider(filtered, 19));
        // A second wrapper over queueBinding, distinct from queueDelegate, that enters the
        // renderer set as deferred.
        FilterProvider queueFilter = new FilterProvider(queueBinding, 0);
        Provider fileUri = Provider.create(FileUriProvider.PROVIDER);
        SwitchProvider topicsSwitch = new SwitchProvider(configHolder, 22);
        Provider measurement = parent.measurementProvider;
        // The measurement chain nests three TaggedProviders. The topics switch and the parent's
        // measurement provider come first, then timeSource, then the file URI provider, and the
        // result is scoped once before it joins the renderer set.
        TaggedProvider measurementTagged = new TaggedProvider(topicsSwitch, measurement, 25);
        TaggedProvider timedMeasurement = new TaggedProvider(measurementTagged, timeSource, 27);
        TaggedProvider fileMeasurement = new TaggedProvider(fileUri, timedMeasurement, 28);
        Provider scopedMeasurement = Provider.create(new ScopedProvider(fileMeasurement, 20));
        // Two plain and two deferred entries, added alternately; their order in the set follows
        // the order of these calls.
        ProviderListBuilder rendererBuilder = ProviderList.create(2, 2);
        rendererBuilder.addDeferred(scopedSlots);
        rendererBuilder.add(filteredDelegate);
        rendererBuilder.addDeferred(queueFilter);
        rendererBuilder.add(scopedMeasurement);
        ProviderList rendererSet = rendererBuilder.build();
        ListProvider rendererList = new ListProvider(rendererSet, 25);
        // handlers combines the handler registry with the renderer list. The same instance later
        // feeds linkedHandlers, handlerComposite, both third-party renderers, the rewarded
        // renderer, adDependencies and mainProvider.
        Provider handlers = Provider.create(new HandlerProvider(handlerRegistry, rendererList));
        SignalsHolder signalsHolder = parent.signalsHolder;
        SwitchProvider npaSetting = new SwitchProvider(signalsHolder, 9);
        SwitchProvider inspectorServerDataSetting = new SwitchProvider(inspector, 4);
        SwitchProvider deviceTierSetting = new SwitchProvider(deviceTier, 7);
        // Three string-keyed entries. The keys are looked up as exact strings, so their spelling
        // and case, including the capital S in SetDeviceTier, are part of the table.
        LinkedHashMap gmsgMap = MapUtils.newLinkedHashMap(3);
        gmsgMap.put("setAppMeasurementNPA", npaSetting);
        gmsgMap.put("setInspectorServerData", inspectorServerDataSetting);
        gmsgMap.put("SetDeviceTier", deviceTierSetting);
        MapProvider gmsgProviders = new MapProvider(gmsgMap);
        // cookieProvider tags the raw config argument with configHolder. It is reused as cookie in
        // the settings table, in linkedHandlers, the transport composite, all renderer entries and
        // the cookie policy.
        this.cookieProvider = Provider.create(new TaggedProvider(config, configHolder, 9));
        SingletonFactory cookieSetting = new SingletonFactory(this.cookieProvider, 5);
        Provider browserSettings = parent.browserSettingsProvider;
        SwitchProvider renderInBrowserSetting = new SwitchProvider(browserSettings, 8);
        Provider contentUrlSetting = Provider.create(new SwitchProvider(timeSource, 1));
        SwitchProvider contentVerticalSetting = new SwitchProvider(timeSource, 2);
        SwitchProvider consentConfigSetting = new SwitchProvider(configHolder, 5);
        SwitchProvider inspectorGestureSetting = new SwitchProvider(inspector, 3);
        Provider cookie = this.cookieProvider;
        SwitchProvider testModeSetting = new SwitchProvider(inspector, 11);
        // The only settings entry not built from a SwitchProvider: a library provider adapted
        // through ProviderAdapters.wrap into a ProviderBase.
        ProviderBase privacyConsentSetting = ProviderAdapters.wrap(MapUtils.PRIVACY_PROVIDER);
        SwitchProvider topicsConfig = new SwitchProvider(configHolder, 24);
        ScopedProvider topicsSetting = new ScopedProvider(topicsConfig, 1);
        SwitchProvider inflightLimitSetting = new SwitchProvider(timeSource, 10);
        SwitchProvider queueCapacitySetting = new SwitchProvider(timeSource, 6);
        // Eleven entries are put below, matching the argument, and each key string is the lookup
        // name for its provider.
        MapBuilder settingsBuilder = new MapBuilder(11);
        settingsBuilder.put("setCookie", cookieSetting);
        settingsBuilder.put("setRenderInBrowser", renderInBrowserSetting);
        settingsBuilder.put("contentUrlOptedOutSetting", contentUrlSetting);
        settingsBuilder.put("contentVerticalOptedOutSetting", contentVerticalSetting);
        settingsBuilder.put("setAppMeasurementConsentConfig", consentConfigSetting);
        settingsBuilder.put("setInspectorGesture", inspectorGestureSetting);
        settingsBuilder.put("setTestMode", testModeSetting);
        settingsBuilder.put("setPrivacyPreservingApiConsent", privacyConsentSetting);
        settingsBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsSetting);
        settingsBuilder.put("setZenithTotalInflightAdLimit", inflightLimitSetting);
        settingsBuilder.put("setZenithDefaultQueueCapacity", queueCapacitySetting);
        MapProvider settingsProviders = settingsBuilder.build();
        // Joins the three-entry table and the eleven-entry table into one tagged provider, which
        // is passed to mainProvider.
        TaggedProvider gmsgHandlers = new TaggedProvider(gmsgProviders, settingsProviders, 1);
        Provider appSettings = parent.appSettingsProvider;
        Provider sdkVersion = parent.sdkVersionProvider;
        TripleProvider settingsTriple = new TripleProvider(appSettings, sdkVersion, background, 0);
        this.contextBinding = Provider.create(new TaggedProvider(config, indexed, 8));
        // The only use of the executors argument. executorGroup later feeds adProvider, the
        // recursive renderer, rendererSelection and adDependencies.
        Provider executorGroup = Provider.create(new GroupProvider(executors, context, settingsTriple, this.contextBinding, eventBus, 14));
        Provider loggerBinding = Provider.create(new BindingProvider(configHolder, loggerHolder, 11));
        FilterProvider loggerFilter = new FilterProvider(loggerBinding, 12);
        // The Alt wrappers rebuild the signals-set sources with different integer arguments, so
        // the adapter set assembled later holds its own objects rather than the ones in the
        // signals set.
        Provider privacyDelegateAlt = Provider.create(new DelegatingProvider(privacyProvider, 10));
        Provider composedDelegateAlt = Provider.create(new DelegatingProvider(composedCast, 16));
        DelegatingProvider queueDelegateAlt = new DelegatingProvider(queueBinding, 23);
        ContextFactory contextFactoryAlt = new ContextFactory(managers, 2);
        FilterProvider configFilterAlt = new FilterProvider(configRef, 3);
        Provider linkedHandlers = Provider.create(new LinkedProvider(handlers, cookie, 11));
        Provider appState = parent.appStateProvider;
        Provider deviceInfo = parent.deviceInfoProvider;
        QuadProvider appStateQuad = new QuadProvider(appState, node, configHolder, deviceInfo);
        // The locals from here up to the handler builder each combine one parent source with
        // handlerRegistry and become one entry of the 41-entry handler set.
        HandlerProvider appStateHandler = new HandlerProvider(appStateQuad, handlerRegistry, 0);
        ValueProvider configSource = new ValueProvider(configHolder, 5);
        HandlerProvider configHandler = new HandlerProvider(configSource, handlerRegistry, 10);
        Provider userAgent = parent.userAgentProvider;
        Provider versionAlt = parent.versionProvider;
        Provider location = parent.locationProvider;
        TripleProvider userAgentTriple = new TripleProvider(userAgent, versionAlt, location, 1);
        HandlerProvider userAgentHandler = new HandlerProvider(userAgentTriple, handlerRegistry, 1);
        ValueProvider deviceConfigSource = new ValueProvider(configHolder, 1);
        HandlerProvider deviceConfigHandler = new HandlerProvider(deviceConfigSource, handlerRegistry, 5);
        HandlerSource handlerSource = parent.handlerSource;
        Provider handlerConfig = parent.handlerConfigProvider;
        Provider sharedRoute = parent.sharedRouteProvider;
        TripleProvider handlerConfigTriple = new TripleProvider(handlerSource, handlerConfig, sharedRoute, 5);
        ConfigSupplierSet supplierSet = parent.configSupplierSet;
        Provider supplierSetProvider = parent.supplierSetProvider;
        // Each RouteProvider pairs a parent source with its provider, the shared route and the
        // handler registry. There are six such routes, with integer arguments 0 to 5.
        RouteProvider supplierRoute = new RouteProvider(supplierSet, supplierSetProvider, sharedRoute, handlerRegistry, 2);
        RouteSource routeSource = parent.routeSource;
        Provider routeProvider = parent.routeProvider;
        RouteProvider primaryRoute = new RouteProvider(routeSource, routeProvider, sharedRoute, handlerRegistry, 4);
        BindingProvider appStateBinding = new BindingProvider(appState, handlerRegistry, 8);
        LinkSource linkSource = parent.linkSource;
        Provider linkProvider = parent.linkProvider;
        RouteProvider linkRoute = new RouteProvider(linkSource, linkProvider, sharedRoute, handlerRegistry, 5);
        Provider media = parent.mediaProvider;
        BindingProvider mediaBinding = new BindingProvider(media, handlerRegistry, 7);
        Provider networkState = parent.networkStateProvider;
        TripleProvider networkStateTriple = new TripleProvider(networkState, sharedRoute, handlerRegistry, 4);
        Provider orientation = parent.orientationProvider;
        ValueProvider orientationSource = new ValueProvider(orientation, 6);
        HandlerProvider orientationHandler = new HandlerProvider(orientationSource, handlerRegistry, 11);
        BindingProvider packageConfigBinding = new BindingProvider(packageInfo, configHolder, 9);
        HandlerProvider packageHandler = new HandlerProvider(packageConfigBinding, handlerRegistry, 13);
        ValueProvider registrySource = new ValueProvider(handlerRegistry, 0);
        ValueProvider browserSource = new ValueProvider(browserSettings, 4);
        HandlerProvider browserHandler = new HandlerProvider(browserSource, handlerRegistry, 9);
        MessageSource messageSource = parent.messageSource;
        Provider messageProvider = parent.messageProvider;
        RouteProvider messageRoute = new RouteProvider(messageSource, messageProvider, sharedRoute, handlerRegistry, 0);
        ValueProvider appConfigSource = new ValueProvider(configHolder, 7);
        HandlerProvider appConfigHandler = new HandlerProvider(appConfigSource, handlerRegistry, 14);
        NullableProvider eventSource = NullableProvider.ofNullable(events);
        DispatchProvider eventDispatch = new DispatchProvider(eventSource, 2);
        HandlerProvider eventHandler = new HandlerProvider(eventDispatch, handlerRegistry, 3);
        Provider timer = parent.timerProvider;
        PairProvider timerPair = new PairProvider(timer, node, renderer, 2);
        HandlerProvider timerHandler = new HandlerProvider(timerPair, handlerRegistry, 4);
        SwitchProvider registrySwitch = new SwitchProvider(handlerRegistry, 29);
        ValueProvider inspectorSource = new ValueProvider(inspector, 3);
        HandlerProvider inspectorHandler = new HandlerProvider(inspectorSource, handlerRegistry, 8);
        IndexedFactory nodeFactory = new IndexedFactory(node, 4);
        HandlerProvider nodeHandler = new HandlerProvider(nodeFactory, handlerRegistry, 7);
        Provider tracing = parent.tracingProvider;
        YieldProvider tracingYield = new YieldProvider(node, tracing, 1);
        TaggedProvider tracingHandler = new TaggedProvider(tracingYield, handlerRegistry, 29);
        ViewSource viewSource = parent.viewSource;
        Provider viewProvider = parent.viewProvider;
        TripleProvider viewTriple = new TripleProvider(viewSource, viewProvider, sharedRoute, 3);
        PairProvider executorPair = new PairProvider(configHolder, node, executorHolder, 4);
        HandlerProvider executorHandler = new HandlerProvider(executorPair, handlerRegistry, 12);
        SignalSource signalSourceValue = parent.signalSource;
        Provider signalProvider = parent.signalProvider;
        RouteProvider signalRoute = new RouteProvider(signalSourceValue, signalProvider, sharedRoute, handlerRegistry, 1);
        ValueProvider settingsSource = new ValueProvider(configHolder, 2);
        // Unlike its neighbours, this HandlerProvider takes configHolder as its second argument;
        // it is one of the two deferred entries of the handler set.
        HandlerProvider settingsHandler = new HandlerProvider(settingsSource, configHolder, 6);
        JobSource jobSource = parent.jobSource;
        Provider jobProvider = parent.jobProvider;
        RouteProvider jobRoute = new RouteProvider(jobSource, jobProvider, sharedRoute, handlerRegistry, 3);
        SwitchProvider lateConfigSwitch = new SwitchProvider(configHolder, 28);
        HandlerProvider stateHandler = new HandlerProvider(lateConfigSwitch, handlerRegistry, 2);
        LazyProvider lazyContext = new LazyProvider(contextCast, 13);
        Provider uri = parent.uriProvider;
        Provider cache = parent.cacheProvider;
        Provider storage = parent.storageProvider;
        // The first CompositeAdProvider, built from lazyContext, the URI, cache and storage
        // providers and the logger binding. It is an entry of the handler set and distinct from
        // adProvider.
        CompositeAdProvider adAssembly = new CompositeAdProvider(configHolder, lazyContext, uri, contextCast, loggerBinding, node, composed, cache, storage);
        PairProvider storagePair = new PairProvider(context, node, storage, 1);
        ProviderListBuilder factoryBuilder = ProviderList.create(1, 0);
        factoryBuilder.add(renderer);
        // sharedSet is assigned here and not with the other fields because the switch on the next
        // line needs it as input.
        this.sharedSet = factoryBuilder.build();
        SwitchProvider factorySetSwitch = new SwitchProvider(this.sharedSet, 27);
        ContextHolderProvider sessionHolder = new ContextHolderProvider(config, 0);
        ScopedProvider scopedSessionHolder = new ScopedProvider(sessionHolder, 21);
        DispatchProvider privacyDispatch = new DispatchProvider(privacySource, 3);
        YieldProvider loggerYield = new YieldProvider(node, loggerHolder, 2);
        Provider storageQuad = Provider.create(new QuadProvider(threadPool, configHolder, node, storage));
        // The cast of handlerRegistry to ProviderBase is checked when this line runs, like the
        // other ProviderBase casts in the constructor.
        CastProvider storageCast = new CastProvider(storageQuad, (ProviderBase) handlerRegistry, 13);
        Provider userAgentSwitch = Provider.create(new SwitchProvider(userAgent, 25));
        Provider transport = parent.transportProvider;
        Provider webView = parent.webViewProvider;
        ComposedProvider composedTransport = new ComposedProvider(handlerRegistry, renderer, transport, cookie, node, userAgentSwitch, userAgent, webView);
        FilterProvider indexedFilter = new FilterProvider(indexed, 10);
        TripleProvider deviceInfoTriple = new TripleProvider(configHolder, deviceInfo, handlerRegistry, 2);
        AssemblyProvider timeAssembly = new AssemblyProvider(timeSource, configHolder, handlerRegistry, topicsConfig, node, executorHolder);
        // 39 plain and 2 deferred entries follow; registrySwitch and settingsHandler are the two
        // deferred ones. The position of each add decides its place in the set.
        ProviderListBuilder handlerBuilder = ProviderList.create(39, 2);
        handlerBuilder.add(appStateHandler);
        handlerBuilder.add(configHandler);
        handlerBuilder.add(userAgentHandler);
        handlerBuilder.add(deviceConfigHandler);
        handlerBuilder.add(handlerConfigTriple);
        handlerBuilder.add(supplierRoute);
        handlerBuilder.add(primaryRoute);
        handlerBuilder.add(appStateBinding);
        handlerBuilder.add(linkRoute);
        handlerBuilder.add(mediaBinding);
        handlerBuilder.add(networkStateTriple);
        handlerBuilder.add(orientationHandler);
        handlerBuilder.add(packageHandler);
        handlerBuilder.add(registrySource);
        handlerBuilder.add(browserHandler);
        handlerBuilder.add(messageRoute);
        handlerBuilder.add(appConfigHandler);
        handlerBuilder.add(eventHandler);
        handlerBuilder.add(timerHandler);
        handlerBuilder.addDeferred(registrySwitch);
        handlerBuilder.add(inspectorHandler);
        handlerBuilder.add(nodeHandler);
        handlerBuilder.add(tracingHandler);
        handlerBuilder.add(viewTriple);
        handlerBuilder.add(executorHandler);
        handlerBuilder.add(signalRoute);
        handlerBuilder.addDeferred(settingsHandler);
        handlerBuilder.add(jobRoute);
        handlerBuilder.add(stateHandler);
        handlerBuilder.add(adAssembly);
        handlerBuilder.add(storagePair);
        handlerBuilder.add(factorySetSwitch);
        handlerBuilder.add(scopedSessionHolder);
        handlerBuilder.add(privacyDispatch);
        handlerBuilder.add(loggerYield);
        handlerBuilder.add(storageCast);
        // The one entry taken straight from the parent without a wrapper.
        handlerBuilder.add(parent.adapterProvider);
        handlerBuilder.add(composedTransport);
        handlerBuilder.add(indexedFilter);
        handlerBuilder.add(deviceInfoTriple);
        handlerBuilder.add(timeAssembly);
        ProviderList handlerSet = handlerBuilder.build();
        // The handler set is filtered together with configHolder and the timed provider, and the
        // result goes into handlerComposite.
        ProviderFilter handlerFilter = new ProviderFilter(configHolder, handlerSet, timed);
        // cacheCross is shared. It is wrapped here by a singleton factory (22) for the cache list,
        // and again later by the cacheListener field (21).
        Provider cacheCross = Provider.create(new CrossProvider(context, cache, node, indexed, 6));
        Provider cacheSingleton = Provider.create(new SingletonFactory(cacheCross, 22));
        ProviderListBuilder cacheBuilder = ProviderList.create(0, 1);
        cacheBuilder.addDeferred(cacheSingleton);
        ProviderList cacheSet = cacheBuilder.build();
        Provider cacheList = Provider.create(new ListProvider(cacheSet, 16));
        Provider ioExecutor = parent.ioExecutorProvider;
        Provider jsEngine = parent.jsEngineProvider;
        // handlerComposite gathers handlers, executors, the JS engine provider, linkedHandlers,
        // the filtered handler set and the cache list. It is used twice: in handlerGroup below and
        // directly in mainProvider.
        CompositeProvider handlerComposite = new CompositeProvider(handlers, (ProviderBase) executorHolder, (ProviderBase) ioExecutor, configSwitch, (ProviderBase) jsEngine, linkedHandlers, (ProviderBase) timeSource, nullProvider, handlerFilter, node, cacheList);
        GroupProvider handlerGroup = new GroupProvider(configHolder, handlerComposite, fileUri, measurementTagged, timeSource, 10);
        Provider timedHandlerGroup = Provider.create(new TaggedProvider(handlerGroup, timeSource, 26));
        // timedHandlerGroup is also wrapped a second time, by the handlerGroupWatcher field, with
        // a different integer argument.
        Provider handlerGroupFilter = Provider.create(new FilterProvider(timedHandlerGroup, 8));
        ProviderListBuilder adapterBuilder = ProviderList.create(5, 2);
        adapterBuilder.add(loggerFilter);
        adapterBuilder.add(privacyDelegateAlt);
        adapterBuilder.add(composedDelegateAlt);
        adapterBuilder.addDeferred(queueDelegateAlt);
        adapterBuilder.addDeferred(contextFactoryAlt);
        adapterBuilder.add(configFilterAlt);
        adapterBuilder.add(handlerGroupFilter);
        ProviderList adapterSet = adapterBuilder.build();
        // The adapter set built above is tagged with managers and kept as the field
        // adapterSetProvider, which adDependencies reads.
        this.adapterSetProvider = Provider.create(new TaggedProvider(managers, adapterSet, 10));
        ContextHolderProvider configHolderSource = new ContextHolderProvider(config, 1);
        this.rendererSource = Provider.create(SignalsFactories.RENDERER);
        // adProvider is the second CompositeAdProvider, fed by executorGroup and the renderer
        // source. It is used by rendererSelection and adDependencies.
        this.adProvider = Provider.create(new CompositeAdProvider(executorGroup, executorHolder, lazyContext, uri, configHolder, configHolderSource, this.rendererSource, context, threadPool));
        NullableProvider selfInstance = NullableProvider.of(this);
        Provider component = parent.componentProvider;
        EntryProvider primaryEntry = new EntryProvider(cookie, component, selfInstance, 5);
        Provider primaryRenderer = parent.primaryRendererProvider;
        Provider scheduler = parent.schedulerProvider;
        // Both third-party variants use handlers and the primary renderer; they differ in their
        // third input and in the entry (5 or 4) passed last.
        CrossProvider thirdPartyPrimary = new CrossProvider(handlers, primaryRenderer, scheduler, primaryEntry, 14);
        EntryProvider secondaryEntry = new EntryProvider(cookie, component, selfInstance, 4);
        Provider secondaryRenderer = parent.secondaryRendererProvider;
        CrossProvider thirdPartySecondary = new CrossProvider(handlers, primaryRenderer, secondaryRenderer, secondaryEntry, 14);
        // The two third-party variants are combined by a ChoiceProvider together with node, giving
        // the single ThirdPartyRenderer entry.
        ChoiceProvider thirdPartyRenderer = new ChoiceProvider(thirdPartyPrimary, thirdPartySecondary, node, 9);
        PrivacyProvider rewardedPrivacy = new PrivacyProvider(cookie, selfInstance, 6);
        CastProvider userAgentCast = new CastProvider(userAgentSwitch, (ProviderBase) userAgent, 12);
        CrossProvider rtbRewardedRenderer = new CrossProvider(handlers, primaryRenderer, rewardedPrivacy, userAgentCast, 11);
        this.gateProvider = Provider.create(new GateProvider(configHolder, handlerRegistry, timed));
        CycleSource cycleSource = parent.cycleSource;
        SwitchProvider cycleSwitch = new SwitchProvider(cycleSource, 16);
        KeyHolder keyHolder = parent.keyHolder;
        Provider overlay = parent.overlayProvider;
        Provider ping = parent.pingProvider;
        Provider networkExecutor = parent.networkExecutorProvider;
        Provider firstPartyComposite = Provider.create(new CompositeProvider(cookie, threadPool, this.gateProvider, executorHolder, keyHolder, grouped, cycleSwitch, overlay, ping, background, networkExecutor));
        ExchangeProvider firstPartyRenderer = new ExchangeProvider(cookie, executorHolder, node, component, selfInstance, firstPartyComposite, overlay, composed, background, 2);
        ContextHolderProvider rendererHolder = new ContextHolderProvider(config, 2);
        ContextFactory rendererContext = new ContextFactory(managers, 14);
        AssemblyProvider recursiveRenderer = new AssemblyProvider(optional, rendererHolder, rendererContext, configHolderSource, executorGroup, this.contextBinding, 6);
        // Four named renderers are put below, matching the argument. The strings are their lookup
        // keys, and the table is scoped before SelectionProvider and DependencyProvider receive
        // it.
        MapBuilder rendererMapBuilder = MapProvider.builder(4);
        rendererMapBuilder.putProvider("ThirdPartyRenderer", thirdPartyRenderer);
        rendererMapBuilder.putProvider("RtbRendererRewarded", rtbRewardedRenderer);
        rendererMapBuilder.putProvider("FirstPartyRenderer", firstPartyRenderer);
        rendererMapBuilder.putProvider("RecursiveRenderer", recursiveRenderer);
        MapProvider rendererProviders = rendererMapBuilder.build();
        Provider scopedRenderers = Provider.create(new ScopedProvider(rendererProviders, 8));
        SelectionProvider rendererSelection = new SelectionProvider(handlerRegistry, scopedRenderers, executorGroup, this.adProvider);
        // adDependencies takes twelve inputs: the shared handlers, executors, adapters, ads,
        // renderers and timing objects built above. It goes into mainProvider.
        DependencyProvider adDependencies = new DependencyProvider(configHolder, handlers, executorGroup, this.adapterSetProvider, this.adProvider, eventBus, scopedRenderers, handlerRegistry, this.contextBinding, timed, rendererSelection, composed);
        SingletonFactory contextSingletonLate = new SingletonFactory(contextCast, 20);
        Provider privacyDelegateLate = Provider.create(new DelegatingProvider(privacyProvider, 12));
        ProviderListBuilder contextPrivacyBuilder = ProviderList.create(2, 0);
        contextPrivacyBuilder.add(contextSingletonLate);
        contextPrivacyBuilder.add(privacyDelegateLate);
        ProviderList contextPrivacySet = contextPrivacyBuilder.build();
        Provider contextPrivacyList = Provider.create(new ListProvider(contextPrivacySet, 15));
        // An explicitly empty holder that fills one argument slot of mainProvider.
        NullableProvider emptyInstance = NullableProvider.ofNullable(null);
        SwitchProvider networkConfigSwitch = new SwitchProvider(configHolder, 20);
        StateHolder stateHolder = parent.stateHolder;
        SwitchProvider stateSwitch = new SwitchProvider(stateHolder, 21);
        PolicyHolder policyHolder = parent.policyHolder;
        Provider preferences = parent.preferencesProvider;
        // The explicit ProviderBase casts on all five arguments are checked at construction, so an
        // input of another type fails here with a ClassCastException.
        GroupProvider policyGroup = new GroupProvider((ProviderBase) configHolder, (ProviderBase) policyHolder, (ProviderBase) stateSwitch, (ProviderBase) preferences, (ProviderBase) clock, 9);
        TaggedProvider networkPolicy = new TaggedProvider(networkConfigSwitch, policyGroup, 24);
        FilterProvider cookieFilter = new FilterProvider(cookie, 7);
        TaggedProvider cookiePolicy = new TaggedProvider(cookieFilter, policyGroup, 22);
        // The only adapter in the one-entry map, keyed "Network"; it uses the cookie policy, so
        // the policy group reaches the adapter table through cookiePolicy.
        AssemblyProvider networkAdapter = new AssemblyProvider(configHolder, node, cookiePolicy, handlerRegistry, fileUri, timed);
        LinkedHashMap adapterMap = MapUtils.newLinkedHashMap(1);
        adapterMap.put("Network", networkAdapter);
        ProviderMap adapterProviders = new ProviderMap(adapterMap);
        TaggedProvider adapterSignals = new TaggedProvider(adapterProviders, signalsList, 23);
        // mainProvider joins eleven inputs: action, node, handlers, the settings tables, ad
        // dependencies, the context and privacy list, the empty holder, network policy,
        // handlerComposite, adapter signals and contextBinding. It can only be assigned here,
        // after all of them exist.
        this.mainProvider = Provider.create(new CompositeProvider(actionProvider, node, handlers, gmsgHandlers, adDependencies, contextPrivacyList, emptyInstance, networkPolicy, handlerComposite, adapterSignals, this.contextBinding));
        // The field assignments from here to the end build further wrappers over sources that
        // already exist. They add no input to mainProvider, so their order only matters where a
        // later local, such as queueSet, uses one of them.
        this.queueListener = new DelegatingProvider(queueBinding, 24);
        this.statusFactory = new ValueFactory(19);
        this.contextListener = new SingletonFactory(contextCast, 16);
        this.queueMonitor = new DelegatingProvider(queueBinding, 22);
        this.contextLoader = new ContextFactory(managers, 5);
        Provider shared = Provider.create(SharedProviders.INSTANCE);
        this.sharedDelegate = new DelegatingProvider(shared, 7);
        this.cacheFactory = new CacheFactory(config);
        this.contextReader = new ContextFactory(managers, 10);
        this.contextMonitor = new SingletonFactory(contextCast, 17);
        this.privacyListener = Provider.create(new DelegatingProvider(privacyProvider, 11));
        this.queueObserver = new DelegatingProvider(queueBinding, 29);
        this.contextWriter = new ContextFactory(managers, 4);
        this.eventFactory = new ValueFactory(21);
        this.contextObserver = new SingletonFactory(contextCast, 15);
        this.privacyMonitor = Provider.create(new DelegatingProvider(privacyProvider, 9));
        this.queueReporter = new DelegatingProvider(queueBinding, 28);
        this.contextTracker = new ContextFactory(managers, 1);
        this.metricFactory = new ValueFactory(23);
        this.reportFactory = new ValueFactory(25);
        this.contextNotifier = new ContextFactory(managers, 13);
        this.contextReporter = Provider.create(new SingletonFactory(contextCast, 18));
        this.cacheListener = Provider.create(new SingletonFactory(cacheCross, 21));
        this.privacyObserver = Provider.create(new DelegatingProvider(privacyProvider, 13));
        this.composedObserver = Provider.create(new DelegatingProvider(composedCast, 17));
        // The only use of the dataSource argument; this DelegatingProvider takes it together with
        // queueBinding, unlike the integer-argument form used elsewhere.
        this.queueDataBridge = new DelegatingProvider(dataSource, queueBinding);
        this.contextInspector = new ContextFactory(managers, 6);
        // Takes managers directly, unlike the other ValueFactory fields, which take an integer.
        this.dataFactory = new ValueFactory(managers);
        this.backgroundWatcher = Provider.create(new FilterProvider(backgroundBinding, 4));
        this.handlerGroupWatcher = Provider.create(new FilterProvider(timedHandlerGroup, 9));
        DelegatingProvider queueDelegateLate = new DelegatingProvider(queueBinding, 27);
        ContextFactory contextFactoryLate = new ContextFactory(managers, 12);
        // Zero plain and two deferred entries: a fresh queue delegate (27) and context factory
        // (12) used only by this list.
        ProviderListBuilder queueListBuilder = ProviderList.create(0, 2);
        queueListBuilder.addDeferred(queueDelegateLate);
        queueListBuilder.addDeferred(contextFactoryLate);
        ProviderList queueSet = queueListBuilder.build();
        this.queueListProvider = Provider.create(new ListProvider(queueSet, 14));
        this.contextBinder = new ContextFactory(managers, 0);
        this.traceFactory = new ValueFactory(26);
        this.contextResolver = new ContextFactory(managers, 3);
        ContextFactory contextFactoryFinal = new ContextFactory(managers, 8);
        // One deferred ContextFactory (8) forms this single-entry set.
        ProviderListBuilder contextListBuilder = ProviderList.create(0, 1);
        contextListBuilder.addDeferred(contextFactoryFinal);
        ProviderList contextSet = contextListBuilder.build();
        this.contextListProvider = Provider.create(new ListProvider(contextSet, 7));
        this.auditFactory = new ValueFactory(24);
        this.recordFactory = new ValueFactory(22);
    }

    /**
     * Calls get() on mainProvider each time and casts the result. An object of any other type
     * fails with a ClassCastException at this cast.
     */
    @Override
    public final com.google.android.gms.internal.ads.k resolveAdapter() {
        return (com.google.android.gms.internal.ads.k) mainProvider.get();
    }

    @Override
    public final SessionManager getSessionManager() {
        // The cast runs before the null check. A session of the wrong type throws
        // ClassCastException here, while a null passes the cast and only Checks.checkNotNull sees
        // it.
        SessionManager session = (SessionManager) coreConfig.session;
        Checks.checkNotNull(session);
        return session;
    }

    @Override
    public final ConfigSnapshot getConfigProvider() {
        // Returns the managers object's current configSnapshot field as it stands, with no null
        // check.
        return dataStore.configSnapshot;
    }
}
