/*
 * Builds, in one constructor pass, the object graph for one app context. Parent dependencies and
 * constructor arguments are read into locals, wrapped into provider objects, and combined into
 * ProviderList sets and LinkedHashMap-backed maps keyed by strings or RendererKind values. A
 * single RendererFactory built from the app context is passed by reference into most bindings, as
 * are several parent sources such as configHolder, selfSource, clockSource and loggerHolder. The
 * nested result ends in adapterInstanceProvider, which getAdapter reads, while getController and
 * getSettings read directly from the app context and the ApplicationContext argument. Statements
 * must stay in order because each provider has to exist before a later one takes it as an
 * argument.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * Component that wires the ad loading bindings of one app context on top of the parent dependencies.
 */
public final class AppComponent implements ComponentHolder {
    /**
     * Points back at this same instance and is the first field assigned in the constructor.
     */
    public final AppComponent self;
    /**
     * Supplies the shared sources read throughout the constructor. Several of its fields, such as
     * configHolder, loggerHolder, selfSource and tokenHolder, are read more than once into
     * differently named locals, and those locals still hold the same reference.
     */
    public final AppDependencies parentComponent;
    /**
     * Holds the controller that getController returns. The constructor also uses it as the input
     * to the RendererFactory, to the adFormat and rendering mapped providers, and to the
     * HolderProvider and HolderFactory bindings.
     */
    public final AppContextHolder appContext;
    /**
     * Despite its name, this is an ApplicationContext. getSettings returns its settings field,
     * every ContextFactory built here takes it as the first argument, and modelProvider and
     * contextValueFactory are built on it.
     */
    public final ApplicationContext executorService;
    /**
     * The same RendererFactory instance that the constructor passes to most bindings under the
     * local name androidMappingFactory, so every binding that receives it shares this one object.
     */
    public final RendererFactory rendererFactory;
    /**
     * A FieldProvider over the parent's baseProvider. The constructor passes it on, under the
     * alias mobileAdsTimeStampGeneratorProdAdapterErrors, to the request provider, the handler
     * factory, networkProvider, the format renderer and the network ExtendedProvider.
     */
    public final Provider cacheProvider;
    /**
     * A ReadyProvider over the renderer factory. Under the alias applicationTcfConsentSource it
     * feeds the cache loader, rendererProvider, renderingProvider, the chained format provider and
     * the signals wrap.
     */
    public final Provider signalsProvider;
    /**
     * A ContextProvider over the parent dispatch source, the renderer factory and signalsProvider.
     * It is wrapped twice below by WrapProvider with different tags, the second time under the
     * alias tcu.
     */
    public final Provider rendererProvider;
    /**
     * A MappedProvider of appContext and the parent configHolder, aliased as gmaVersionManager. It
     * feeds the setCookie entry, the ad load monitor, both filtered self bindings, the route
     * loader, the first-party aggregate and renderer, and the version wrap.
     */
    public final Provider adFormatProvider;
    /**
     * A MappedProvider of appContext and signalsProvider, aliased as mobileAdsLoadingVersion2. It
     * is used by the preprocessors composite, the recursive renderer, the format renderer and the
     * last argument of the final aggregate.
     */
    public final Provider renderingProvider;
    /**
     * A one-entry set whose only entry is ListFactory.EMPTY. It is built with builder(1, 0) and
     * then switched into the productionSwitch binding.
     */
    public final ProviderList productionSet;
    /**
     * Maps executorService over modelSet, which holds five single entries and two collection
     * entries. The format renderer receives it under the alias modelSource.
     */
    public final Provider modelProvider;
    /**
     * A ComponentProvider over the preprocessors provider, the logger, the lazy format provider, a
     * context holder, a static listener default and the parent unit, config, file URI and consent
     * sources. Both rendererSelector and formatRenderer take this same instance.
     */
    public final Provider listenerProvider;
    /**
     * A ValueProvider over the parent configHolder, selfSource and cacheProvider. It is assigned
     * before firstPartyAggregate, which takes it as its third argument.
     */
    public final Provider networkProvider;
    /**
     * The root binding returned by getAdapter. It aggregates the request provider, the
     * settings-name maps, the format renderer, the network bindings, the shared aggregate provider
     * and renderingProvider.
     */
    public final Provider adapterInstanceProvider;
    /**
     * The fields from here on expose further bindings over upstream providers built in the
     * constructor. They are DelegatingProviders over preloadedAds7, metadataRetrieval or
     * signalStartupTimeRegistry, SingletonFactory bindings over formatProvider or chainedFormat,
     * and ContextFactory or ValueFactory instances. Within each group, the fields differ only in
     * their integer tag.
     */
    public final DelegatingProvider scheduleBinding24;
    /**
     * Built from an integer tag alone, with no upstream provider. The same holds for every
     * numbered ValueFactory field.
     */
    public final ValueFactory valueFactory19;
    public final SingletonFactory formatSingleton16;
    public final DelegatingProvider scheduleBinding22;
    public final ContextFactory contextFactory5;
    /**
     * Built from appContext alone, unlike the indexed HolderProvider locals in the constructor,
     * which each add a tag.
     */
    public final HolderFactory holderFactory;
    public final ContextFactory contextFactory10;
    public final SingletonFactory formatSingleton17;
    /**
     * Wrapped with Provider.of, unlike the scheduleBinding fields, which are stored as bare
     * DelegatingProvider objects.
     */
    public final Provider metadataBinding11;
    public final DelegatingProvider scheduleBinding29;
    public final ContextFactory contextFactory4;
    public final ValueFactory valueFactory21;
    public final SingletonFactory formatSingleton15;
    public final Provider metadataBinding9;
    public final DelegatingProvider scheduleBinding28;
    public final ContextFactory contextFactory1;
    public final ValueFactory valueFactory23;
    public final ValueFactory valueFactory25;
    public final ContextFactory contextFactory13;
    public final Provider formatBinding18;
    public final Provider chainedBinding21;
    public final Provider metadataBinding13;
    public final Provider startupBinding17;
    /**
     * The only binding that uses the clockSource constructor argument. It pairs that argument with
     * preloadedAds7 through the two-argument DelegatingProvider constructor instead of an integer
     * tag.
     */
    public final DelegatingProvider clockBinding;
    public final ContextFactory contextFactory6;
    /**
     * Unlike the numbered ValueFactory fields, this one is built from executorService rather than
     * from an integer tag.
     */
    public final ValueFactory contextValueFactory;
    public final Provider listenerWrap4;
    public final Provider aggregateWrap9;
    /**
     * A ListProvider over a set with no single entries and two collection entries: a schedule
     * delegate over preloadedAds7 and a context factory. Neither of those two is kept in a field
     * of its own.
     */
    public final Provider scheduleListBinding14;
    public final ContextFactory contextFactory0;
    public final ValueFactory valueFactory26;
    public final ContextFactory contextFactory3;
    /**
     * A ListProvider over a set whose one collection entry is a context factory built on
     * executorService.
     */
    public final Provider contextListBinding7;
    public final ValueFactory valueFactory24;
    public final ValueFactory valueFactory22;

    /**
     * Each statement runs once, in order. A local must be created before any later provider takes
     * it, and the fields signalsProvider, rendererProvider, adFormatProvider, renderingProvider,
     * productionSet, modelProvider, listenerProvider and networkProvider are assigned before the
     * statements that read them. The clockSource, executor, publisherAttribution and
     * executionPriorityInitializer arguments are each used in exactly one place.
     */
    public AppComponent(
            AppDependencies parentComponent,
            ClockSource clockSource,
            ApplicationContext executorService, AppContextHolder appContext, ValuePool executor, TaskFactory publisherAttribution, CallbackFactory executionPriorityInitializer) {
        // Assigned first. InstanceProvider.create(this), further down, also hands this same
        // instance into bindings.
        this.self = this;
        this.parentComponent = parentComponent;
        this.appContext = appContext;
        this.executorService = executorService;
        // One RendererFactory per component, built from appContext. It is shared by reference with
        // most bindings below and is stored in the rendererFactory field.
        RendererFactory androidMappingFactory = new RendererFactory(appContext);
        this.rendererFactory = androidMappingFactory;
        Provider provider = parentComponent.baseProvider;
        // provider is the parent's baseProvider. Besides feeding cacheProvider here, it is the
        // sixth input of AssemblyProvider below.
        this.cacheProvider = Provider.of(new FieldProvider(provider, 12));
        this.signalsProvider = Provider.of(new ReadyProvider(androidMappingFactory, 2));
        ConfigHolder preloadRequestCache = parentComponent.configHolder;
        Provider wideStartupExecutor = parentComponent.adapterProvider;
        TimeSource systemTimer = parentComponent.timeSource;
        // ListFactory.EMPTY is reused under this name by the cache loader, the request provider,
        // the zoom and route bindings, and as the only entry of productionSet.
        ValueFactory preloadRequestCacheFactory = ListFactory.EMPTY;
        Provider applicationTcfConsentSource = this.signalsProvider;
        Provider consentProvider = parentComponent.consentSource;
        Provider backgroundExecutor = parentComponent.accountProvider;
        // loaderProvider is later passed to the startup registry, the request provider, both
        // handler factories' inputs, the component provider, the first-party renderer and the
        // format renderer. All of them therefore receive this one instance.
        Provider loaderProvider = Provider.of(new CacheLoaderProvider(preloadRequestCache, wideStartupExecutor, systemTimer, androidMappingFactory, applicationTcfConsentSource, preloadRequestCacheFactory, consentProvider, backgroundExecutor));
        Provider provider2 = parentComponent.fileUriProvider;
        Provider scopedProvider = Provider.of(new ScopedProvider(provider2, systemTimer, androidMappingFactory));
        // formatProvider is the common upstream of the SingletonFactory bindings tagged 15 through
        // 20, of formatLazy and of componentProvider. A change here reaches all of them.
        Provider formatProvider = Provider.of(new ScopedFactory((BaseProvider) provider2, scopedProvider, 1));
        SingletonFactory mediationConfiguration = new SingletonFactory(formatProvider, 19);
        SwitchProvider adLoadVersionRequest = new SwitchProvider(preloadRequestCache, 18);
        Provider provider3 = Provider.of(RuntimeFlags.DEFAULT);
        LoggerHolder preloadRequestLogProvider = parentComponent.loggerHolder;
        ValueFactory adLoadVersionRequestFactory = ObjectUtils.DEFAULT;
        // cacheLoader feeds metadataRetrieval, the RendererKind mapping and firstPartyAggregate.
        Provider cacheLoader = Provider.of(new CompositeProvider(preloadRequestCache, adLoadVersionRequest, preloadRequestLogProvider, adLoadVersionRequestFactory, provider3, 8));
        // Wraps the publisherAttribution argument, its only use. The same InstanceProvider is
        // later given to publisherDeferred.
        InstanceProvider metadataOptionsProtoQueryInfo = InstanceProvider.of(publisherAttribution);
        // metadataRetrieval is the shared upstream of every DelegatingProvider tagged 9 through
        // 14, both the locals and the fields.
        Provider metadataRetrieval = Provider.of(new FilteredProvider(cacheLoader, metadataOptionsProtoQueryInfo, 1));
        Provider accountProvider2 = Provider.of(new DelegatingProvider(metadataRetrieval, 14));
        TokenHolder metadataActivityProvider = parentComponent.tokenHolder;
        Provider provider4 = parentComponent.debugSource;
        Provider dispatchProvider = parentComponent.dispatchSource;
        // AssemblyProvider takes seven inputs, which mix parent sources with the renderer factory.
        // Its result is reached only through the LazyProvider on the next line.
        Provider assemblyProvider = Provider.of(new AssemblyProvider(preloadRequestCache, androidMappingFactory, preloadRequestLogProvider, metadataActivityProvider, provider4, provider, dispatchProvider));
        Provider productionBackgroundExecutor = Provider.of(new LazyProvider(assemblyProvider, 10));
        Provider mainExecutor = parentComponent.trackingSource;
        Provider mediationBackgroundExecutor = Provider.of(new SwitchProvider(mainExecutor, 14));
        // Combines loaderProvider with the parent's adapterProvider. The delegates tagged 15, 16
        // and 17 all read from this one instance.
        Provider signalStartupTimeRegistry = Provider.of(new ScopedFactory(loaderProvider, (BaseProvider) wideStartupExecutor, 11));
        Provider productionAdLoadExecutor = Provider.of(new DelegatingProvider(signalStartupTimeRegistry, 15));
        Provider prefetchGateControllers3 = parentComponent.scheduleSource;
        InstanceProvider inFlightLimitMessage = parentComponent.instanceSource;
        // preloadedAds7 pairs the parent scheduleSource with instanceSource. It is the shared
        // upstream of the schedule delegates tagged 22 to 29 except 25, of a WrapProvider, and of
        // clockBinding.
        Provider preloadedAds7 = Provider.of(new PairProvider(prefetchGateControllers3, inFlightLimitMessage, 4));
        DelegatingProvider preloadedAdRepository8 = new DelegatingProvider(preloadedAds7, 26);
        ContextFactory configQueryInfo = new ContextFactory(executorService, 11);
        this.rendererProvider = Provider.of(new ContextProvider(dispatchProvider, androidMappingFactory, applicationTcfConsentSource));
        WrapProvider mediationConfigProvider3 = new WrapProvider(this.rendererProvider, 2);
        Provider meteredSchedulers = parentComponent.viewSource;
        Provider tcu = this.rendererProvider;
        // meteredSchedulers is the parent's viewSource. viewPair later pairs it with configHolder
        // again.
        PairProvider clockSuperMap = new PairProvider(preloadRequestCache, meteredSchedulers, 6);
        Provider mobileAdsSchedulers1 = Provider.of(new CollectorProvider(clockSuperMap, 19));
        Provider androidAdvertisingiDQueryInfo = parentComponent.listenerSource;
        // Pairs configHolder with the parent listenerSource. Two WrapProviders with tags 5 and 4
        // read it, the second stored in the listenerWrap4 field.
        Provider cacheLoaderProvider = Provider.of(new PairProvider(preloadRequestCache, androidAdvertisingiDQueryInfo, 5));
        Provider configQueryInfoProvider = Provider.of(new WrapProvider(cacheLoaderProvider, 5));
        // The two builder arguments match the counts of add and addAll calls that follow, here
        // eight and two. The same holds for every ProviderList.builder call in this constructor,
        // so keep the pair matching when editing a list.
        ProviderListBuilder mobileAdsScalarsvClockRandomException = ProviderList.builder(8, 2);
        mobileAdsScalarsvClockRandomException.add(mediationConfiguration);
        mobileAdsScalarsvClockRandomException.add(accountProvider2);
        mobileAdsScalarsvClockRandomException.add(productionBackgroundExecutor);
        mobileAdsScalarsvClockRandomException.add(mediationBackgroundExecutor);
        mobileAdsScalarsvClockRandomException.add(productionAdLoadExecutor);
        mobileAdsScalarsvClockRandomException.addAll(preloadedAdRepository8);
        mobileAdsScalarsvClockRandomException.addAll(configQueryInfo);
        mobileAdsScalarsvClockRandomException.add(mediationConfigProvider3);
        mobileAdsScalarsvClockRandomException.add(mobileAdsSchedulers1);
        mobileAdsScalarsvClockRandomException.add(configQueryInfoProvider);
        ProviderList dispatchSource = mobileAdsScalarsvClockRandomException.build();
        Provider mobileAdsTimeStampGeneratorProdAdapterErrors = this.cacheProvider;
        // This ListProvider over the ten-entry set goes to RequestProvider and, under the alias
        // mobileAdsInitializationAdapterErrorFactory, to networkList near the end.
        ListProvider mobileAdsInitializationAdapterErrorFactory = new ListProvider(dispatchSource, 11);
        InstanceProvider adRequestStartupStateMonitor = parentComponent.instanceSource;
        ConfigHolder integrationHandler = parentComponent.configHolder;
        LoggerHolder handlerFactory = parentComponent.loggerHolder;
        Provider timingProvider = parentComponent.selfSource;
        Provider sharedPreferencesGatewayBackgroundExecutor = parentComponent.settingsSource;
        // RequestProvider takes ten inputs, including cacheProvider, loaderProvider and the
        // ListProvider above. It becomes the first argument of the final aggregate.
        RequestProvider requestProvider = new RequestProvider(adRequestStartupStateMonitor, integrationHandler, handlerFactory, androidMappingFactory, preloadRequestCacheFactory, mobileAdsTimeStampGeneratorProdAdapterErrors, loaderProvider, timingProvider, sharedPreferencesGatewayBackgroundExecutor, mobileAdsInitializationAdapterErrorFactory);
        Provider signalsFactory = Provider.of(StaticFactories.SIGNALS);
        Provider rendererKindFactory = Provider.of(MapUtils.RENDERER);
        // A LinkedHashMap keeps insertion order, so SIGNALS comes before RENDERER in the map that
        // MapFactory wraps.
        LinkedHashMap rendererKinds = MapUtils.newLinkedHashMap(2);
        rendererKinds.put(RendererKind.SIGNALS, signalsFactory);
        rendererKinds.put(RendererKind.RENDERER, rendererKindFactory);
        MapFactory rendererKindMap = new MapFactory(rendererKinds);
        // Maps cacheLoader against the RendererKind map. kindCollector then joins the next set as
        // a collection entry through addAll.
        MappedProvider kindMappedProvider = new MappedProvider(cacheLoader, rendererKindMap, 20);
        Provider kindCollector = Provider.of(new CollectorProvider(kindMappedProvider, 18));
        // A two-entry set of singleton sources. It is passed, together with loaderProvider and the
        // file URI provider, to HandlerFactory.
        ProviderListBuilder startupGateSignals = ProviderList.builder(2, 0);
        startupGateSignals.add(PrimarySources.INSTANCE);
        startupGateSignals.add(FallbackSources.INSTANCE);
        ProviderList mobileAdsCallerFactoryBitSet = startupGateSignals.build();
        Provider preloadInterstitialAdRunnableFactory = Provider.of(new HandlerFactory(loaderProvider, mobileAdsCallerFactoryBitSet, provider2));
        Provider provider5 = Provider.of(new DelegatingProvider(preloadInterstitialAdRunnableFactory, 19));
        WrapProvider metadataQueryObjectsGenerator = new WrapProvider(preloadedAds7, 0);
        Provider provider6 = Provider.of(FileUriProvider.INSTANCE);
        ConfigHolder webSettingsBackgroundExecutor = parentComponent.configHolder;
        // This starts a chain: a switch on configHolder, then monotonicClock adds the parent
        // eventSource, then adLoadQueryObjectsGenerator adds tokenHolder.
        // standaloneSignalsGenerator finally combines the static FileUriProvider with the chain.
        // monotonicClock is reused later by aggregateComposite.
        SwitchProvider preprocessDataForAdRequest = new SwitchProvider(webSettingsBackgroundExecutor, 22);
        Provider taskScheduler = parentComponent.eventSource;
        MappedProvider monotonicClock = new MappedProvider(preprocessDataForAdRequest, taskScheduler, 25);
        TokenHolder tokenSource = parentComponent.tokenHolder;
        MappedProvider adLoadQueryObjectsGenerator = new MappedProvider(monotonicClock, tokenSource, 27);
        MappedProvider standaloneSignalsGenerator = new MappedProvider(provider6, adLoadQueryObjectsGenerator, 28);
        Provider realTimeClock = Provider.of(new CollectorProvider(standaloneSignalsGenerator, 20));
        // Two single entries and two collection entries. Their ListProvider, appCapabilities, is
        // the second input of startupGateConfigTimeouts.
        ProviderListBuilder customTabsIntegrationHandlerFetchHttpDeviceInfoDiscardLink = ProviderList.builder(2, 2);
        customTabsIntegrationHandlerFetchHttpDeviceInfoDiscardLink.addAll(kindCollector);
        customTabsIntegrationHandlerFetchHttpDeviceInfoDiscardLink.add(provider5);
        customTabsIntegrationHandlerFetchHttpDeviceInfoDiscardLink.addAll(metadataQueryObjectsGenerator);
        customTabsIntegrationHandlerFetchHttpDeviceInfoDiscardLink.add(realTimeClock);
        ProviderList mobileAdsScalars = customTabsIntegrationHandlerFetchHttpDeviceInfoDiscardLink.build();
        ListProvider appCapabilities = new ListProvider(mobileAdsScalars, 25);
        // This selfSource alias is the second argument of each DependentProvider in the 39-entry
        // set except configSelfBinding. It also appears in several ResolvedProvider,
        // BindingProvider, PairProvider and SwitchProvider bindings.
        Provider startupGateConfistReschedulingConditions = parentComponent.selfSource;
        // startupGateConfigTimeouts is passed to the ad load monitor, aggregateProvider, both
        // ChainedProvider renderers, the format renderer and the final aggregate. All of them
        // share this instance.
        Provider startupGateConfigTimeouts = Provider.of(new DependentProvider(startupGateConfistReschedulingConditions, appCapabilities));
        ServiceHolder mobileAdsSignalInitializationConfigurations = parentComponent.serviceHolder;
        SwitchProvider appMeasurementNpa = new SwitchProvider(mobileAdsSignalInitializationConfigurations, 9);
        Provider assetCacheLinkProvider = parentComponent.dispatchSource;
        SwitchProvider setInspectorServerData = new SwitchProvider(assetCacheLinkProvider, 4);
        Provider registrarImpCaffeine = parentComponent.accountProvider;
        SwitchProvider setDeviceTier = new SwitchProvider(registrarImpCaffeine, 7);
        // A three-entry string-keyed map. Its keys match the local names, and it is later joined
        // with the eleven-entry map built through KeyedBuilder.
        LinkedHashMap builder = MapUtils.newLinkedHashMap(3);
        builder.put("setAppMeasurementNPA", appMeasurementNpa);
        builder.put("setInspectorServerData", setInspectorServerData);
        builder.put("SetDeviceTier", setDeviceTier);
        MapFactory rendererContext = new MapFactory(builder);
        this.adFormatProvider = Provider.of(new MappedProvider(appContext, webSettingsBackgroundExecutor, 9));
        SingletonFactory registrarImpUseInternalGmaSignals = new SingletonFactory(this.adFormatProvider, 5);
        Provider startupGateRequestListeners = parentComponent.renderInBrowserSource;
        SwitchProvider setDevSetting = new SwitchProvider(startupGateRequestListeners, 8);
        // Only this entry of the settings map is wrapped with Provider.of. The other entries are
        // stored as bare provider objects.
        Provider mobileAdsAccelerationConfig = Provider.of(new SwitchProvider(tokenSource, 1));
        SwitchProvider setTestMode = new SwitchProvider(tokenSource, 2);
        Provider gmaVersionManager = this.adFormatProvider;
        SwitchProvider removeDetectedAdsOnThisPage = new SwitchProvider(webSettingsBackgroundExecutor, 5);
        SwitchProvider setRenderInBrowser = new SwitchProvider(assetCacheLinkProvider, 3);
        SwitchProvider contentUrlSettings = new SwitchProvider(assetCacheLinkProvider, 11);
        BaseProvider of = SetProvider.of(MapUtils.PRIVACY_CONSENT);
        SwitchProvider resetCachedRequestConfigForDebugging = new SwitchProvider(webSettingsBackgroundExecutor, 24);
        CollectorProvider setTimeout = new CollectorProvider(resetCachedRequestConfigForDebugging, 1);
        SwitchProvider removeAdsSdkJavascriptOnThisPage = new SwitchProvider(tokenSource, 10);
        SwitchProvider texts = new SwitchProvider(tokenSource, 6);
        // Handlers keyed by the setting name that invokes them.
        KeyedBuilder registrarImpSetSignalsServiceOrigin = new KeyedBuilder(11);
        // KeyedBuilder(11) matches the eleven put calls. The local names do not line up with the
        // keys: setTestMode holds contentUrlSettings and setRenderInBrowser holds setDevSetting,
        // so go by the key string.
        registrarImpSetSignalsServiceOrigin.put("setCookie", registrarImpUseInternalGmaSignals);
        registrarImpSetSignalsServiceOrigin.put("setRenderInBrowser", setDevSetting);
        registrarImpSetSignalsServiceOrigin.put("contentUrlOptedOutSetting", mobileAdsAccelerationConfig);
        registrarImpSetSignalsServiceOrigin.put("contentVerticalOptedOutSetting", setTestMode);
        registrarImpSetSignalsServiceOrigin.put("setAppMeasurementConsentConfig", removeDetectedAdsOnThisPage);
        registrarImpSetSignalsServiceOrigin.put("setInspectorGesture", setRenderInBrowser);
        registrarImpSetSignalsServiceOrigin.put("setTestMode", contentUrlSettings);
        // The only entry built by SetProvider.of over a MapUtils constant instead of a parent
        // source.
        registrarImpSetSignalsServiceOrigin.put("setPrivacyPreservingApiConsent", of);
        // setTimeout collects resetCachedRequestConfigForDebugging. That same switch is also
        // passed to the ExtendedProvider in the 39-entry set.
        registrarImpSetSignalsServiceOrigin.put("invokeGetTopicsApiWithRecordObservation", setTimeout);
        registrarImpSetSignalsServiceOrigin.put("setZenithTotalInflightAdLimit", removeAdsSdkJavascriptOnThisPage);
        registrarImpSetSignalsServiceOrigin.put("setZenithDefaultQueueCapacity", texts);
        MapFactory capacityCalendar = registrarImpSetSignalsServiceOrigin.build();
        // Joins the three-entry and eleven-entry settings maps. The result becomes the fourth
        // argument of the final aggregate.
        MappedProvider preloadRequestPreprocessor3 = new MappedProvider(rendererContext, capacityCalendar, 1);
        Provider httpContextInspectionInspectionService = parentComponent.bannerSource;
        Provider cookieImpl = parentComponent.queueSource;
        // Combines the parent bannerSource and queueSource with the listenerSource already read
        // above. It is used only inside the preprocessors composite.
        BindingProvider startupGateTimeoutClock = new BindingProvider(httpContextInspectionInspectionService, cookieImpl, androidAdvertisingiDQueryInfo, 0);
        this.renderingProvider = Provider.of(new MappedProvider(appContext, applicationTcfConsentSource, 8));
        Provider fileUriSource = parentComponent.fileUriProvider;
        Provider settingsSource = parentComponent.settingsSource;
        // The executor constructor argument is used only here. The composite becomes
        // preloadRequestLogProvider2, which is shared by listenerProvider, the recursive renderer,
        // rendererSelector and formatRenderer.
        CompositeProvider preloadRequestPreprocessors = new CompositeProvider(executor, fileUriSource, startupGateTimeoutClock, this.renderingProvider, settingsSource, 14);
        Provider mobileAdsLoadingVersion2 = this.renderingProvider;
        Provider preloadRequestLogProvider2 = Provider.of(preloadRequestPreprocessors);
        ConfigHolder clientSettings = parentComponent.configHolder;
        TimeSource systemClock = parentComponent.timeSource;
        // Pairs configHolder with timeSource. gtsBackgroundExecutor and componentProvider both
        // read this same instance.
        Provider realTimeClockWrapper = Provider.of(new PairProvider(clientSettings, systemClock, 11));
        WrapProvider gtsBackgroundExecutor = new WrapProvider(realTimeClockWrapper, 12);
        Provider productionKioskLoggingActivity = Provider.of(new DelegatingProvider(metadataRetrieval, 10));
        Provider debugSettings = Provider.of(new DelegatingProvider(signalStartupTimeRegistry, 16));
        DelegatingProvider jwGridSubImagePreloadingConfigPreloadImageSizeAdFormatPreloadImageSizeSingleImageAspectRatio4to3 = new DelegatingProvider(preloadedAds7, 23);
        ContextFactory metadataQueryInfo = new ContextFactory(executorService, 2);
        WrapProvider androidAdvertisingIdRegistry = new WrapProvider(tcu, 3);
        Provider productionAdLoadMonitor = Provider.of(new TupleProvider(startupGateConfigTimeouts, gmaVersionManager, 11));
        Provider loadAdRunnable = parentComponent.bindSource;
        Provider trackSource = parentComponent.trackSource;
        ConfigSupplier mediationRuntime = new ConfigSupplier(loadAdRunnable, androidMappingFactory, clientSettings, trackSource);
        // From here to the set builder, the outer bindings become entries of the 39-entry set.
        // Inner pieces such as mediationRuntime, initializationFinished and the FieldProviders are
        // built only to feed them.
        DependentProvider registrarImpCaffeine2 = new DependentProvider(mediationRuntime, startupGateConfistReschedulingConditions, 0);
        FieldProvider initializationFinished = new FieldProvider(clientSettings, 5);
        DependentProvider startupGateCustomTabsIntegration = new DependentProvider(initializationFinished, startupGateConfistReschedulingConditions, 10);
        Provider dexExecutorService = parentComponent.routeSource;
        Provider startupGateLegacyExecutionBitSet = parentComponent.debugSource;
        Provider legacyPrefixPublisherAttribution = parentComponent.chainSource;
        BindingProvider startupGateMediationConfig = new BindingProvider(dexExecutorService, startupGateLegacyExecutionBitSet, legacyPrefixPublisherAttribution, 1);
        DependentProvider registrarImpContext3 = new DependentProvider(startupGateMediationConfig, startupGateConfistReschedulingConditions, 1);
        FieldProvider httpContextHttpDeviceInfoDiscardLink = new FieldProvider(clientSettings, 1);
        DependentProvider specializedTextLinkifier = new DependentProvider(httpContextHttpDeviceInfoDiscardLink, startupGateConfistReschedulingConditions, 5);
        AdapterProvider mobileAdsLoadAdAsync = parentComponent.viewportSource;
        Provider windowProvider = parentComponent.cueSource;
        // This clockSource alias is the third argument of every ResolvedProvider in this block. It
        // is also an input of the metadata, notice and visibility BindingProviders.
        Provider metadataQueryBuilder = parentComponent.clockSource;
        BindingProvider metadataScalars = new BindingProvider(mobileAdsLoadAdAsync, windowProvider, metadataQueryBuilder, 5);
        WindowProvider promptBuilderAlertController = parentComponent.windowSource;
        Provider loggerAdapterProvider = parentComponent.hostSource;
        ResolvedProvider registrarImpForHybridGames = new ResolvedProvider(promptBuilderAlertController, loggerAdapterProvider, metadataQueryBuilder, startupGateConfistReschedulingConditions, 2);
        InputProviderSource onBoardActivityProvider = parentComponent.inputSource;
        Provider stateMachineFactory = parentComponent.outputSource;
        ResolvedProvider registrarSigScalars = new ResolvedProvider(onBoardActivityProvider, stateMachineFactory, metadataQueryBuilder, startupGateConfistReschedulingConditions, 4);
        PairProvider httpClientAdRequestTimeBufferMs = new PairProvider(loadAdRunnable, startupGateConfistReschedulingConditions, 8);
        LayoutSource layoutSource = parentComponent.layoutSource;
        Provider layoutProvider = parentComponent.layoutProvider;
        ResolvedProvider layoutBinding = new ResolvedProvider(layoutSource, layoutProvider, metadataQueryBuilder, startupGateConfistReschedulingConditions, 5);
        Provider metricsSource = parentComponent.metricsSource;
        PairProvider metricsBinding = new PairProvider(metricsSource, startupGateConfistReschedulingConditions, 7);
        Provider noticeSource = parentComponent.noticeSource;
        BindingProvider noticeBinding = new BindingProvider(noticeSource, metadataQueryBuilder, startupGateConfistReschedulingConditions, 4);
        Provider optionSource = parentComponent.optionSource;
        FieldProvider optionField = new FieldProvider(optionSource, 6);
        DependentProvider optionBinding = new DependentProvider(optionField, startupGateConfistReschedulingConditions, 11);
        PairProvider viewPair = new PairProvider(meteredSchedulers, clientSettings, 9);
        DependentProvider viewBinding = new DependentProvider(viewPair, startupGateConfistReschedulingConditions, 13);
        FieldProvider selfField = new FieldProvider(startupGateConfistReschedulingConditions, 0);
        FieldProvider renderInBrowserField = new FieldProvider(startupGateRequestListeners, 4);
        DependentProvider renderInBrowserBinding = new DependentProvider(renderInBrowserField, startupGateConfistReschedulingConditions, 9);
        MediaSource mediaSource = parentComponent.mediaSource;
        Provider mediaProvider = parentComponent.mediaProvider;
        ResolvedProvider mediaBinding = new ResolvedProvider(mediaSource, mediaProvider, metadataQueryBuilder, startupGateConfistReschedulingConditions, 0);
        FieldProvider configField = new FieldProvider(clientSettings, 7);
        DependentProvider configBinding = new DependentProvider(configField, startupGateConfistReschedulingConditions, 14);
        // The executionPriorityInitializer argument is used only here. It is deferred before being
        // tied to selfSource.
        InstanceProvider callbackInstance = InstanceProvider.of(executionPriorityInitializer);
        DeferredProvider callbackDeferred = new DeferredProvider(callbackInstance, 2);
        DependentProvider callbackBinding = new DependentProvider(callbackDeferred, startupGateConfistReschedulingConditions, 3);
        Provider zoomSource = parentComponent.zoomSource;
        ScopedProvider zoomScoped = new ScopedProvider(zoomSource, androidMappingFactory, preloadRequestCacheFactory, 2);
        DependentProvider zoomBinding = new DependentProvider(zoomScoped, startupGateConfistReschedulingConditions, 4);
        SwitchProvider selfSwitch = new SwitchProvider(startupGateConfistReschedulingConditions, 29);
        FieldProvider dispatchField = new FieldProvider(assetCacheLinkProvider, 3);
        DependentProvider dispatchBinding = new DependentProvider(dispatchField, startupGateConfistReschedulingConditions, 8);
        ReadyProvider rendererReady = new ReadyProvider(androidMappingFactory, 4);
        DependentProvider rendererBinding = new DependentProvider(rendererReady, startupGateConfistReschedulingConditions, 7);
        Provider timingSource = parentComponent.timingSource;
        TimedProvider timedProvider = new TimedProvider(androidMappingFactory, timingSource, 1);
        MappedProvider timedBinding = new MappedProvider(timedProvider, startupGateConfistReschedulingConditions, 29);
        VisibilitySource visibilitySource = parentComponent.visibilitySource;
        Provider visibilityProvider = parentComponent.visibilityProvider;
        BindingProvider visibilityBinding = new BindingProvider(visibilitySource, visibilityProvider, metadataQueryBuilder, 3);
        LoggerHolder loggerHolder = parentComponent.loggerHolder;
        ScopedProvider loggerScoped = new ScopedProvider(clientSettings, androidMappingFactory, loggerHolder, 4);
        DependentProvider loggerBinding = new DependentProvider(loggerScoped, startupGateConfistReschedulingConditions, 12);
        StateSource stateSource = parentComponent.stateSource;
        Provider stateProvider = parentComponent.stateProvider;
        ResolvedProvider stateBinding = new ResolvedProvider(stateSource, stateProvider, metadataQueryBuilder, startupGateConfistReschedulingConditions, 1);
        FieldProvider configFieldTwo = new FieldProvider(clientSettings, 2);
        // Unlike its neighbours, configSelfBinding depends on clientSettings rather than
        // selfSource, and it joins the set through addAll instead of add.
        DependentProvider configSelfBinding = new DependentProvider(configFieldTwo, clientSettings, 6);
        JobSource jobSource = parentComponent.jobSource;
        Provider jobProvider = parentComponent.jobProvider;
        ResolvedProvider jobBinding = new ResolvedProvider(jobSource, jobProvider, metadataQueryBuilder, startupGateConfistReschedulingConditions, 3);
        SwitchProvider configSwitch = new SwitchProvider(clientSettings, 28);
        DependentProvider configSwitchBinding = new DependentProvider(configSwitch, startupGateConfistReschedulingConditions, 2);
        // formatLazy is reused later as an input of listenerProvider, so both bindings share it.
        LazyProvider formatLazy = new LazyProvider(formatProvider, 13);
        Provider unitSource = parentComponent.unitSource;
        Provider zoneSource = parentComponent.zoneSource;
        Provider assetSource = parentComponent.assetSource;
        // This ComponentProvider takes nine inputs, including formatProvider both directly and
        // through formatLazy.
        ComponentProvider componentProvider = new ComponentProvider(clientSettings, formatLazy, unitSource, formatProvider, realTimeClockWrapper, androidMappingFactory, loaderProvider, zoneSource, assetSource);
        ScopedProvider assetScoped = new ScopedProvider(fileUriSource, androidMappingFactory, assetSource, 1);
        ProviderListBuilder defaultValueSet = ProviderList.builder(1, 0);
        defaultValueSet.add(preloadRequestCacheFactory);
        this.productionSet = defaultValueSet.build();
        SwitchProvider productionSwitch = new SwitchProvider(this.productionSet, 27);
        HolderProvider contextHolder = new HolderProvider(appContext, 0);
        CollectorProvider contextCollector = new CollectorProvider(contextHolder, 21);
        DeferredProvider publisherDeferred = new DeferredProvider(metadataOptionsProtoQueryInfo, 3);
        TimedProvider timeBinding = new TimedProvider(androidMappingFactory, systemClock, 2);
        Provider consentSource2 = parentComponent.consentSource;
        ConfigHolder configHolder5 = parentComponent.configHolder;
        Provider assetSource2 = parentComponent.assetSource;
        Provider consentSupplier = Provider.of(new ConfigSupplier(consentSource2, configHolder5, androidMappingFactory, assetSource2));
        Provider selfSource4 = parentComponent.selfSource;
        ScopedFactory consentScoped = new ScopedFactory(consentSupplier, (BaseProvider) selfSource4, 13);
        Provider routeSource2 = parentComponent.routeSource;
        // routeSwitch is shared by routeLoader and by routeScoped in the RTB renderer chain.
        Provider routeSwitch = Provider.of(new SwitchProvider(routeSource2, 25));
        Provider taskSource = parentComponent.taskSource;
        Provider versionSource = parentComponent.versionSource;
        CacheLoaderProvider routeLoader = new CacheLoaderProvider(selfSource4, preloadRequestCacheFactory, taskSource, gmaVersionManager, androidMappingFactory, routeSwitch, routeSource2, versionSource);
        WrapProvider signalsWrap = new WrapProvider(applicationTcfConsentSource, 10);
        BindingProvider trackBinding = new BindingProvider(configHolder5, trackSource, selfSource4, 2);
        TokenHolder tokenSource3 = parentComponent.tokenHolder;
        LoggerHolder loggerHolder5 = parentComponent.loggerHolder;
        ExtendedProvider extendedProvider = new ExtendedProvider(tokenSource3, configHolder5, selfSource4, resetCachedRequestConfigForDebugging, androidMappingFactory, loggerHolder5);
        // Thirty-nine single entries plus two collection entries, selfSwitch and
        // configSelfBinding. parentComponent.extraBinding is the only entry taken straight from
        // the parent rather than from a local.
        ProviderListBuilder preloadedAdRequestAdUnitIdAsyncChecker = ProviderList.builder(39, 2);
        preloadedAdRequestAdUnitIdAsyncChecker.add(registrarImpCaffeine2);
        preloadedAdRequestAdUnitIdAsyncChecker.add(startupGateCustomTabsIntegration);
        preloadedAdRequestAdUnitIdAsyncChecker.add(registrarImpContext3);
        preloadedAdRequestAdUnitIdAsyncChecker.add(specializedTextLinkifier);
        preloadedAdRequestAdUnitIdAsyncChecker.add(metadataScalars);
        preloadedAdRequestAdUnitIdAsyncChecker.add(registrarImpForHybridGames);
        preloadedAdRequestAdUnitIdAsyncChecker.add(registrarSigScalars);
        preloadedAdRequestAdUnitIdAsyncChecker.add(httpClientAdRequestTimeBufferMs);
        preloadedAdRequestAdUnitIdAsyncChecker.add(layoutBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(metricsBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(noticeBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(optionBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(viewBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(selfField);
        preloadedAdRequestAdUnitIdAsyncChecker.add(renderInBrowserBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(mediaBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(configBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(callbackBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(zoomBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.addAll(selfSwitch);
        preloadedAdRequestAdUnitIdAsyncChecker.add(dispatchBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(rendererBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(timedBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(visibilityBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(loggerBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(stateBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.addAll(configSelfBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(jobBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(configSwitchBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(componentProvider);
        preloadedAdRequestAdUnitIdAsyncChecker.add(assetScoped);
        preloadedAdRequestAdUnitIdAsyncChecker.add(productionSwitch);
        preloadedAdRequestAdUnitIdAsyncChecker.add(contextCollector);
        preloadedAdRequestAdUnitIdAsyncChecker.add(publisherDeferred);
        preloadedAdRequestAdUnitIdAsyncChecker.add(timeBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(consentScoped);
        preloadedAdRequestAdUnitIdAsyncChecker.add(parentComponent.extraBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(routeLoader);
        preloadedAdRequestAdUnitIdAsyncChecker.add(signalsWrap);
        preloadedAdRequestAdUnitIdAsyncChecker.add(trackBinding);
        preloadedAdRequestAdUnitIdAsyncChecker.add(extendedProvider);
        ProviderList copyEmptyConstant = preloadedAdRequestAdUnitIdAsyncChecker.build();
        // HandlerFactory over configHolder, the 41-entry set and cacheProvider. The component
        // reaches it only through aggregateProvider.
        HandlerFactory contextManager = new HandlerFactory(webSettingsBackgroundExecutor, copyEmptyConstant, mobileAdsTimeStampGeneratorProdAdapterErrors);
        Provider zoneSource2 = parentComponent.zoneSource;
        // chainedFormat feeds chainedSingleton, which is used here, and the chainedBinding21 field
        // near the end.
        Provider chainedFormat = Provider.of(new ChainedProvider(provider2, zoneSource2, androidMappingFactory, applicationTcfConsentSource, 6));
        Provider chainedSingleton = Provider.of(new SingletonFactory(chainedFormat, 22));
        ProviderListBuilder chainedSetBuilder = ProviderList.builder(0, 1);
        chainedSetBuilder.addAll(chainedSingleton);
        ProviderList chainedSet = chainedSetBuilder.build();
        Provider chainedList = Provider.of(new ListProvider(chainedSet, 16));
        LoggerHolder loggerHolder6 = parentComponent.loggerHolder;
        Provider inspectorSource = parentComponent.inspectorSource;
        Provider journalSource = parentComponent.journalSource;
        TokenHolder tokenSource4 = parentComponent.tokenHolder;
        // aggregateProvider takes eleven inputs and is used twice: inside aggregateComposite and
        // as the ninth argument of the final aggregate.
        AggregateProvider aggregateProvider = new AggregateProvider(startupGateConfigTimeouts, (BaseProvider) loggerHolder6, (BaseProvider) inspectorSource, adLoadVersionRequest, (BaseProvider) journalSource, productionAdLoadMonitor, (BaseProvider) tokenSource4, provider3, contextManager, androidMappingFactory, chainedList);
        ConfigHolder configHolder6 = parentComponent.configHolder;
        CompositeProvider aggregateComposite = new CompositeProvider(configHolder6, aggregateProvider, provider6, monotonicClock, tokenSource4, 10);
        // aggregateMapped is wrapped with tag 8 into modelSet and with tag 9 into the
        // aggregateWrap9 field.
        Provider aggregateMapped = Provider.of(new MappedProvider(aggregateComposite, tokenSource4, 26));
        Provider aggregateWrap = Provider.of(new WrapProvider(aggregateMapped, 8));
        ProviderListBuilder modelSetBuilder = ProviderList.builder(5, 2);
        modelSetBuilder.add(gtsBackgroundExecutor);
        modelSetBuilder.add(productionKioskLoggingActivity);
        modelSetBuilder.add(debugSettings);
        modelSetBuilder.addAll(jwGridSubImagePreloadingConfigPreloadImageSizeAdFormatPreloadImageSizeSingleImageAspectRatio4to3);
        modelSetBuilder.addAll(metadataQueryInfo);
        modelSetBuilder.add(androidAdvertisingIdRegistry);
        modelSetBuilder.add(aggregateWrap);
        ProviderList modelSet = modelSetBuilder.build();
        this.modelProvider = Provider.of(new MappedProvider(executorService, modelSet, 10));
        HolderProvider contextHolderTwo = new HolderProvider(appContext, 1);
        Provider listenerDefault = Provider.of(StaticFactories.LISTENER);
        LoggerHolder loggerHolder8 = parentComponent.loggerHolder;
        Provider unitSource2 = parentComponent.unitSource;
        ConfigHolder configHolder7 = parentComponent.configHolder;
        Provider fileUriProvider3 = parentComponent.fileUriProvider;
        Provider consentSource3 = parentComponent.consentSource;
        this.listenerProvider = Provider.of(new ComponentProvider(preloadRequestLogProvider2, loggerHolder8, formatLazy, unitSource2, configHolder7, contextHolderTwo, listenerDefault, fileUriProvider3, consentSource3));
        // Wraps this component so that selfFiltered, selfFilteredTwo and firstPartyRenderer
        // receive it as an input.
        InstanceProvider selfInstance = InstanceProvider.create(this);
        FilteredProvider selfFiltered = new FilteredProvider(gmaVersionManager, selfInstance, 3);
        ScopedFactory routeScoped = new ScopedFactory(routeSwitch, (BaseProvider) dexExecutorService, 12);
        Provider rendererSource = parentComponent.rendererSource;
        // The RTB renderer chains startupGateConfigTimeouts, the parent rendererSource,
        // selfFiltered and routeScoped.
        ChainedProvider rtbRenderer = new ChainedProvider(startupGateConfigTimeouts, rendererSource, selfFiltered, routeScoped, 3);
        this.networkProvider = Provider.of(new ValueProvider(webSettingsBackgroundExecutor, startupGateConfistReschedulingConditions, mobileAdsTimeStampGeneratorProdAdapterErrors));
        CycleSource cycleSource = parentComponent.cycleSource;
        SwitchProvider cycleSwitch = new SwitchProvider(cycleSource, 16);
        Provider consentSource4 = parentComponent.consentSource;
        LoggerHolder loggerHolder9 = parentComponent.loggerHolder;
        KeySource keySource = parentComponent.keySource;
        Provider orderSource = parentComponent.orderSource;
        Provider policySource = parentComponent.policySource;
        Provider listenerSource5 = parentComponent.listenerSource;
        Provider networkSource = parentComponent.networkSource;
        // Eleven inputs, including networkProvider, which is assigned just above. This is why
        // networkProvider must stay before this statement.
        Provider firstPartyAggregate = Provider.of(new AggregateProvider(gmaVersionManager, consentSource4, this.networkProvider, loggerHolder9, keySource, cacheLoader, cycleSwitch, orderSource, policySource, listenerSource5, networkSource));
        Provider cacheSource = parentComponent.cacheSource;
        Provider modelSource = this.modelProvider;
        FirstPartyRendererProvider firstPartyRenderer = new FirstPartyRendererProvider(selfInstance, gmaVersionManager, cacheSource, firstPartyAggregate, androidMappingFactory, loggerHolder9, orderSource, loaderProvider, listenerSource5);
        HolderProvider contextHolderThree = new HolderProvider(appContext, 2);
        ContextFactory contextFactoryFourteen = new ContextFactory(executorService, 14);
        InstanceProvider instanceSource6 = parentComponent.instanceSource;
        // The recursive renderer combines instanceSource, a context holder, a context factory, the
        // preprocessors provider and renderingProvider.
        CompositeProvider recursiveRenderer = new CompositeProvider(instanceSource6, contextHolderThree, contextFactoryFourteen, preloadRequestLogProvider2, mobileAdsLoadingVersion2, 13);
        FilteredProvider selfFilteredTwo = new FilteredProvider(gmaVersionManager, selfInstance, 2);
        Provider thirdPartySource = parentComponent.thirdPartySource;
        ChainedProvider thirdPartyRenderer = new ChainedProvider(startupGateConfigTimeouts, rendererSource, thirdPartySource, selfFilteredTwo, 14);
        // App open interstitial renderers keyed by renderer type.
        LinkedHashMap rendererMap = MapUtils.newLinkedHashMap(4);
        // Four entries in insertion order. rendererCollector wraps this map and is shared by
        // rendererSelector and formatRenderer, so both see the same renderer collection.
        rendererMap.put("RtbRendererAppOpenInterstitial", rtbRenderer);
        rendererMap.put("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        rendererMap.put("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        rendererMap.put("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        MapFactory rendererMapFactory = new MapFactory(rendererMap);
        Provider rendererCollector = Provider.of(new CollectorProvider(rendererMapFactory, 8));
        Provider selfSource5 = parentComponent.selfSource;
        // rendererSelector is consumed only by formatRenderer, which also takes rendererCollector
        // directly.
        SelectorProvider rendererSelector = new SelectorProvider(selfSource5, rendererCollector, preloadRequestLogProvider2, this.listenerProvider);
        ConfigHolder configHolder8 = parentComponent.configHolder;
        Provider settingsSource3 = parentComponent.settingsSource;
        // formatRenderer takes twelve inputs and is the fifth argument of the final aggregate.
        FormatProvider formatRenderer = new FormatProvider(configHolder8, startupGateConfigTimeouts, preloadRequestLogProvider2, modelSource, this.listenerProvider, settingsSource3, rendererCollector, selfSource5, mobileAdsLoadingVersion2, mobileAdsTimeStampGeneratorProdAdapterErrors, rendererSelector, loaderProvider);
        SingletonFactory formatSingleton = new SingletonFactory(formatProvider, 20);
        Provider metadataDelegate = Provider.of(new DelegatingProvider(metadataRetrieval, 12));
        // Two single entries. Their ListProvider, formatList, is the sixth argument of the final
        // aggregate.
        ProviderListBuilder formatSetBuilder = ProviderList.builder(2, 0);
        formatSetBuilder.add(formatSingleton);
        formatSetBuilder.add(metadataDelegate);
        ProviderList formatSet = formatSetBuilder.build();
        Provider formatList = Provider.of(new ListProvider(formatSet, 15));
        ConfigHolder configHolder9 = parentComponent.configHolder;
        SwitchProvider configSwitchTwenty = new SwitchProvider(configHolder9, 20);
        ServiceSource serviceSource = parentComponent.serviceSource;
        SwitchProvider serviceSwitch = new SwitchProvider(serviceSource, 21);
        PlatformSource platformSource = parentComponent.platformSource;
        Provider yieldSource = parentComponent.yieldSource;
        Provider baseProvider2 = parentComponent.baseProvider;
        // networkComposite is shared by networkMapped and versionMapped. The parent holders are
        // cast to BaseProvider to be passed in.
        CompositeProvider networkComposite = new CompositeProvider((BaseProvider) configHolder9, (BaseProvider) platformSource, (BaseProvider) serviceSwitch, (BaseProvider) yieldSource, (BaseProvider) baseProvider2, 9);
        MappedProvider networkMapped = new MappedProvider(configSwitchTwenty, networkComposite, 24);
        WrapProvider versionWrap = new WrapProvider(gmaVersionManager, 7);
        MappedProvider versionMapped = new MappedProvider(versionWrap, networkComposite, 22);
        Provider selfSource6 = parentComponent.selfSource;
        ExtendedProvider networkAdapter = new ExtendedProvider(configHolder9, androidMappingFactory, versionMapped, selfSource6, provider6, mobileAdsTimeStampGeneratorProdAdapterErrors);
        // A single-entry map keyed "Network". networkList maps it against the ListProvider built
        // from the first ten-entry set.
        LinkedHashMap networkMap = MapUtils.newLinkedHashMap(1);
        networkMap.put("Network", networkAdapter);
        MapProvider networkMapProvider = new MapProvider(networkMap);
        MappedProvider networkList = new MappedProvider(networkMapProvider, mobileAdsInitializationAdapterErrorFactory, 23);
        // Arguments are positional. InstanceProvider.EMPTY fills the seventh slot, and
        // renderingProvider is last.
        this.adapterInstanceProvider = Provider.of(new AggregateProvider(requestProvider, androidMappingFactory, startupGateConfigTimeouts, preloadRequestPreprocessor3, formatRenderer, formatList, InstanceProvider.EMPTY, networkMapped, aggregateProvider, networkList, mobileAdsLoadingVersion2));
        // The remaining fields reuse preloadedAds7, formatProvider, metadataRetrieval,
        // signalStartupTimeRegistry and executorService, so they share upstream instances with the
        // graph built above.
        this.scheduleBinding24 = new DelegatingProvider(preloadedAds7, 24);
        this.valueFactory19 = new ValueFactory(19);
        this.formatSingleton16 = new SingletonFactory(formatProvider, 16);
        this.scheduleBinding22 = new DelegatingProvider(preloadedAds7, 22);
        this.contextFactory5 = new ContextFactory(executorService, 5);
        this.holderFactory = new HolderFactory(appContext);
        this.contextFactory10 = new ContextFactory(executorService, 10);
        this.formatSingleton17 = new SingletonFactory(formatProvider, 17);
        this.metadataBinding11 = Provider.of(new DelegatingProvider(metadataRetrieval, 11));
        this.scheduleBinding29 = new DelegatingProvider(preloadedAds7, 29);
        this.contextFactory4 = new ContextFactory(executorService, 4);
        this.valueFactory21 = new ValueFactory(21);
        this.formatSingleton15 = new SingletonFactory(formatProvider, 15);
        this.metadataBinding9 = Provider.of(new DelegatingProvider(metadataRetrieval, 9));
        this.scheduleBinding28 = new DelegatingProvider(preloadedAds7, 28);
        this.contextFactory1 = new ContextFactory(executorService, 1);
        this.valueFactory23 = new ValueFactory(23);
        this.valueFactory25 = new ValueFactory(25);
        this.contextFactory13 = new ContextFactory(executorService, 13);
        this.formatBinding18 = Provider.of(new SingletonFactory(formatProvider, 18));
        this.chainedBinding21 = Provider.of(new SingletonFactory(chainedFormat, 21));
        this.metadataBinding13 = Provider.of(new DelegatingProvider(metadataRetrieval, 13));
        this.startupBinding17 = Provider.of(new DelegatingProvider(signalStartupTimeRegistry, 17));
        // The only statement that reads the clockSource argument.
        this.clockBinding = new DelegatingProvider(clockSource, preloadedAds7);
        this.contextFactory6 = new ContextFactory(executorService, 6);
        this.contextValueFactory = new ValueFactory(executorService);
        this.listenerWrap4 = Provider.of(new WrapProvider(cacheLoaderProvider, 4));
        this.aggregateWrap9 = Provider.of(new WrapProvider(aggregateMapped, 9));
        DelegatingProvider scheduleBinding27 = new DelegatingProvider(preloadedAds7, 27);
        ContextFactory contextFactory12 = new ContextFactory(executorService, 12);
        // No single entries and two collection entries. Both are locals that are used only in this
        // set.
        ProviderListBuilder scheduleSetBuilder = ProviderList.builder(0, 2);
        scheduleSetBuilder.addAll(scheduleBinding27);
        scheduleSetBuilder.addAll(contextFactory12);
        ProviderList scheduleSet = scheduleSetBuilder.build();
        this.scheduleListBinding14 = Provider.of(new ListProvider(scheduleSet, 14));
        this.contextFactory0 = new ContextFactory(executorService, 0);
        this.valueFactory26 = new ValueFactory(26);
        this.contextFactory3 = new ContextFactory(executorService, 3);
        ContextFactory contextFactory8 = new ContextFactory(executorService, 8);
        ProviderListBuilder contextSetBuilder = ProviderList.builder(0, 1);
        contextSetBuilder.addAll(contextFactory8);
        ProviderList contextSet = contextSetBuilder.build();
        this.contextListBinding7 = Provider.of(new ListProvider(contextSet, 7));
        this.valueFactory24 = new ValueFactory(24);
        this.valueFactory22 = new ValueFactory(22);
    }

    /**
     * Reads the root binding built in the constructor and casts its value to the adapter type. If
     * the binding yields any other type, this cast throws ClassCastException.
     */
    @Override
    public final com.google.android.gms.internal.ads.k getAdapter() {
        return (com.google.android.gms.internal.ads.k) this.adapterInstanceProvider.get();
    }

    /**
     * The cast runs before the check, and casting null succeeds in Java. A missing controller
     * therefore reaches ObjectUtils.checkNotNull instead of failing at the cast.
     */
    @Override
    public final Controller getController() {
        Controller controller2 = (Controller) this.appContext.controller;
        ObjectUtils.checkNotNull(controller2);
        return controller2;
    }

    /**
     * Reads the settings field of the ApplicationContext passed to the constructor, not anything
     * from the provider graph.
     */
    @Override
    public final Settings getSettings() {
        return this.executorService.settings;
    }
}
