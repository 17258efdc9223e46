/*
 * Builds the ad loading and rendering object graph in a single constructor, from an
 * AppDependencies bundle and a set of module objects. It first pulls shared sources into locals:
 * the application context, the executors, one RendererFactory, the signal chain and the renderer
 * queue. It wraps these in tagged bindings and groups them into ordered ProviderLists and
 * string-keyed ProviderMaps. These include a list of device and app signal tasks, setting handlers
 * keyed by setting name, and renderers keyed by renderer name. Those collections feed aggregate
 * bindings that end in requestPipelineProvider, and selected intermediates are exposed as public
 * final fields. Every local is declared before its first use, so the statement order is the
 * dependency order.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * All public fields are final and are assigned once in the constructor, so the graph's wiring
 * cannot change after construction.
 */
public final class AdComponentGraph {
  /**
   * Field initializers run before the constructor body, so self already refers to this object when
   * the body starts; it is the same reference the constructor later wraps into graphInstance.
   */
  public final AdComponentGraph self = this;
  public final AppDependencies appDependencies;
  public final ApplicationContext context;
  public final AdModule adModule;
  public final TaggedDispatcher dispatcher;
  public final RendererFactory rendererFactory;
  /**
   * Built over the shared rendererFactory and handed on to adLoader, the inspector binding, the
   * renderer timeout task and rendererConfigProvider.
   */
  public final Provider rendererBinding;
  /**
   * Source for the tagged DelegatingProvider and MappingFactory wrappers assigned throughout the
   * constructor, including cachedSignals, signalSnapshot, signalHistory, signalSummary and
   * slotSignals.
   */
  public final Provider signalCacheProvider;
  public final Provider inspectorProvider;
  /**
   * Joins adModule with the app context; it is among the most widely passed providers, reaching
   * the stage listener, the error request, the cookie handler and every renderer in the renderer
   * map.
   */
  public final Provider adModuleProvider;
  /**
   * Holds exactly one entry, AdErrorFactory.INSTANCE, and is consumed by errorRequest and
   * errorSetting.
   */
  public final ProviderList errorFactories;
  public final Provider webViewProvider;
  public final Provider listenerSetProvider;
  public final Provider rendererConfigProvider;
  public final Provider adLoaderProvider;
  public final Provider preloadProvider;
  public final EventBridge eventBridge;
  public final Provider rendererMapProvider;
  /**
   * Final assembly point: its binding combines the request factory, stage task, setting handlers,
   * ad manager factory, network bindings and signalLoader built earlier in the constructor.
   */
  public final Provider requestPipelineProvider;
  /**
   * This and the fields after it are mostly assigned in the constructor's tail, once
   * requestPipelineProvider exists; each wraps one shared source with an integer tag and nothing
   * else in the constructor reads them.
   */
  public final DelegatingProvider cachedSignals;
  public final ValueFactory valueDefaults;
  /**
   * queueReader, queueView, queueCounter and queueProvider all wrap the same rendererQueue and
   * differ only in their tags, 16, 15, 17 and 18.
   */
  public final SingletonFactory queueReader;
  public final DelegatingProvider signalSnapshot;
  /**
   * ContextFactory is built over the constructor's context argument with the tags 0 through 14,
   * and each of these tags appears exactly once in the constructor.
   */
  public final ContextFactory contextAccessor;
  public final CacheFactory adModuleCache;
  public final ContextFactory contextLookup;
  public final SingletonFactory queueView;
  public final Provider signalChainReader;
  public final DelegatingProvider signalHistory;
  public final ContextFactory contextResolver;
  public final SingletonFactory queueCounter;
  public final Provider signalChainView;
  public final DelegatingProvider signalSummary;
  public final ContextFactory contextInfo;
  public final ValueFactory valueLookup;
  public final ValueFactory valueSource;
  public final ContextFactory contextReader;
  public final Provider queueProvider;
  public final Provider rendererTimeoutProvider;
  public final Provider signalChainHandle;
  public final Provider loaderQueueView;
  public final Provider appStateView;
  public final Provider timedLoaderView;
  public final ContextFactory contextSource;
  public final ValueFactory valueEntry;
  public final Provider combinedSetProvider;
  public final ContextFactory contextView;
  public final ValueFactory valueReader;
  public final ContextFactory contextQuery;
  public final DispatcherBinding dispatcherBinding;
  public final DelegatingProvider slotSignals;
  public final ContextFactory contextHelper;
  public final ValueFactory contextValue;
  public final ContextBinding contextBinding;
  public final ContextFactory contextAdapter;
  public final MappingFactory inspectorView;
  public final TaggedBinding taggedBinding;
  public final Provider contextSetProvider;
  public final ValueFactory valueHandle;
  public final ValueFactory valueView;

  /**
   * Only appDependencies, context, adModule and dispatcher are kept as fields; the other module
   * parameters are read only here, wrapped into bindings, and never stored directly.
   */
  public AdComponentGraph(AppDependencies appDependencies, RequestModule requestModule, TaggedDispatcher dispatcher, SlotModule slotModule, ApplicationContext context, AdModule adModule, RendererModule rendererModule, ExtrasModule extrasModule, EventModule eventModule, SignalModule signalModule, FeatureModule featureModule) {
    this.appDependencies = appDependencies;
    this.context = context;
    this.adModule = adModule;
    this.dispatcher = dispatcher;
    // These two dependencies are read once into locals and then passed to many bindings below, so
    // every binding gets the same objects.
    AppContextProvider appContext = appDependencies.appContext;
    DeviceConfigProvider deviceConfig = appDependencies.deviceConfig;
    // configSignal is reused later by configMapping and by loaderFactory, so both see the same
    // provider.
    Provider configSignal = Provider.of(new SignalBinding(appContext, deviceConfig, 11));
    MappingFactory configMapping = new MappingFactory(configSignal, 12);
    SettingBinding contextSetting = new SettingBinding(appContext, 18);
    // requestIds is shared by signalComposite and signalLoader.
    Provider requestIds = Provider.of(RuntimeFlags.INSTANCE);
    VersionInfoProvider versionInfo = appDependencies.versionInfo;
    ValueFactory signalDefaults = SignalDefaults.INSTANCE;
    // signalComposite feeds three paths: the signal chain, the stage join and firstPartyLoader.
    Provider signalComposite = Provider.of(new CompositeBinding(appContext, contextSetting, versionInfo, signalDefaults, requestIds, 8));
    // ofNullable wraps a module parameter that callers may pass as null, so the bindings take a
    // holder rather than the raw argument; featureModule is handled the same way.
    InstanceHolder signalModuleInstance = InstanceHolder.ofNullable(signalModule);
    // signalChain is the single source for six DelegatingProvider wrappers, tagged 9 through 14,
    // which are spread across the context list, the request list, adListeners and the tail fields.
    Provider signalChain = Provider.of(new ChainBinding(signalComposite, signalModuleInstance, 1));
    Provider signalChainDelegate = Provider.of(new DelegatingProvider(signalChain, 10));
    // Created before the other renderer pieces because rendererBinding and adLoader take it as an
    // argument; this one instance is passed to every binding that needs a renderer factory.
    this.rendererFactory = new RendererFactory(adModule);
    this.rendererBinding = Provider.of(new RendererBinding(this.rendererFactory, 2));
    Provider requestSettings = appDependencies.requestSettings;
    ValueFactory errorDefaults = AdErrorFactory.INSTANCE;
    Provider sessionState = appDependencies.sessionState;
    Provider deviceTier = appDependencies.deviceTier;
    // adLoader is consumed by loaderQueue, the loader listener set, loaderFactory, requestFactory,
    // firstPartyBinding and adManagerFactory.
    Provider adLoader = Provider.of(new LoaderBinding(appContext, requestSettings, deviceConfig, this.rendererFactory, this.rendererBinding, errorDefaults, sessionState, deviceTier));
    // The (ValueProvider) casts in this constructor are checked at run time and throw
    // ClassCastException if the object does not implement that type.
    Provider loaderQueue = Provider.of(new QueueBinding(adLoader, (ValueProvider) requestSettings, 11));
    Provider loaderQueueDelegate = Provider.of(new DelegatingProvider(loaderQueue, 16));
    Provider signalCache = appDependencies.signalCache;
    InstanceHolder applicationInstance = appDependencies.applicationInstance;
    // signalCacheProvider is assigned here, before the delegate on the next line reads it.
    this.signalCacheProvider = Provider.of(new SignalBinding(signalCache, applicationInstance, 4));
    DelegatingProvider signalCacheDelegate = new DelegatingProvider(this.signalCacheProvider, 23);
    ContextFactory contextEntry = new ContextFactory(context, 2);
    Provider inspectorState = appDependencies.inspectorState;
    this.inspectorProvider = Provider.of(new InspectorBinding(inspectorState, this.rendererFactory, this.rendererBinding));
    MappingFactory inspectorMapping = new MappingFactory(this.inspectorProvider, 3);
    Provider signalStage = Provider.of(SharedFactories.signalStage);
    RendererStageFactory rendererStageFactory = Bindings.rendererStage;
    Provider rendererStage = Provider.of(rendererStageFactory);
    int defaultCapacity = ProviderMap.defaultCapacity;
    // A LinkedHashMap keeps insertion order, so SIGNALS comes before RENDERER when the map is
    // iterated; the size argument matches the two puts.
    LinkedHashMap stageMap = Bindings.newLinkedHashMap(2);
    stageMap.put(AdStage.SIGNALS, signalStage);
    stageMap.put(AdStage.RENDERER, rendererStage);
    ProviderMap stageProviders = new ProviderMap(stageMap);
    JoinBinding stageJoin = new JoinBinding(signalComposite, stageProviders, 20);
    Provider stageWrapper = Provider.of(new WrapperBinding(stageJoin, 18));
    // In every builder in this constructor, the first argument equals the number of add calls that
    // follow and the second equals the number of addAll calls. For example, builder(2, 0) is
    // followed by two add calls, so a new entry needs the matching count raised.
    ProviderListBuilder loaderListenerBuilder = ProviderList.builder(2, 0);
    loaderListenerBuilder.add(LoadListenerFactory.INSTANCE);
    loaderListenerBuilder.add(ErrorListenerFactory.INSTANCE);
    ProviderList loaderListeners = loaderListenerBuilder.build();
    Provider taskRunner = appDependencies.taskRunner;
    // Combines adLoader with the two listener factories and taskRunner; it is then wrapped in a
    // delegate that goes into the stage list.
    Provider loaderListenerSet = Provider.of(new ListenerSetBinding(adLoader, loaderListeners, taskRunner));
    Provider loaderListenerDelegate = Provider.of(new DelegatingProvider(loaderListenerSet, 19));
    MappingFactory signalCacheMapping = new MappingFactory(this.signalCacheProvider, 0);
    // timestamps is shared by timedSettingsJoin, timedLoader and networkAdapter.
    Provider timestamps = Provider.of(TimestampSource.INSTANCE);
    SettingBinding clockSetting = new SettingBinding(appContext, 22);
    Provider clock = appDependencies.clock;
    // The settings chain is built from the inside out: clockSetting plus clock gives clockJoin,
    // that plus adSettings gives settingsJoin, and timestamps plus settingsJoin gives
    // timedSettingsJoin, which is then wrapped. clockJoin is reused on its own by timedLoader.
    JoinBinding clockJoin = new JoinBinding(clockSetting, clock, 25);
    AdSettingsProvider adSettings = appDependencies.adSettings;
    JoinBinding settingsJoin = new JoinBinding(clockJoin, adSettings, 27);
    JoinBinding timedSettingsJoin = new JoinBinding(timestamps, settingsJoin, 28);
    Provider timedSettings = Provider.of(new WrapperBinding(timedSettingsJoin, 20));
    // builder(2, 2) is matched by stageWrapper and signalCacheMapping through addAll, and by
    // loaderListenerDelegate and timedSettings through add.
    ProviderListBuilder stageListBuilder = ProviderList.builder(2, 2);
    stageListBuilder.addAll(stageWrapper);
    stageListBuilder.add(loaderListenerDelegate);
    stageListBuilder.addAll(signalCacheMapping);
    stageListBuilder.add(timedSettings);
    ProviderList stageList = stageListBuilder.build();
    SetAggregator stageAggregator = new SetAggregator(stageList, 25);
    Provider uiExecutor = appDependencies.uiExecutor;
    // stageTask pairs the stage aggregate with uiExecutor. It is the most widely shared task: the
    // stage listener, signalLoader, three renderers, adManagerFactory and the request pipeline all
    // take it.
    Provider stageTask = Provider.of(new SignalTask(uiExecutor, stageAggregator));
    // The compiler's definite-assignment check on final fields forces this field to be assigned
    // before the stage listener on the next line reads it; moving the assignment below that line
    // would not compile.
    this.adModuleProvider = Provider.of(new JoinBinding(adModule, appContext, 9));
    Provider stageListener = Provider.of(new ListenerBinding(stageTask, this.adModuleProvider, 11));
    // requestWrapper is the only use of requestModule and is shared by rendererRequest,
    // errorRequest and recursiveRenderer.
    WrapperBinding requestWrapper = new WrapperBinding(requestModule, 2);
    RequestBinding rendererRequest = new RequestBinding(appContext, this.rendererFactory, requestWrapper, 14);
    // Each of these three request bindings is joined with uiExecutor under its own tag, 3, 4 and
    // 5, and the joins open the signal list.
    JoinBinding rendererRequestJoin = new JoinBinding(rendererRequest, uiExecutor, 3);
    RendererBinding rendererTask = new RendererBinding(this.rendererFactory, 3);
    JoinBinding rendererTaskJoin = new JoinBinding(rendererTask, uiExecutor, 4);
    ProviderListBuilder errorBuilder = ProviderList.builder(1, 0);
    errorBuilder.add(errorDefaults);
    // Assigned before errorRequest, the first binding to read it.
    this.errorFactories = errorBuilder.build();
    RequestBinding errorRequest = new RequestBinding(requestWrapper, this.adModuleProvider, this.errorFactories, 26);
    JoinBinding errorRequestJoin = new JoinBinding(errorRequest, uiExecutor, 5);
    Provider preferences = appDependencies.preferences;
    Provider packageState = appDependencies.packageState;
    SessionBinding preferenceSession = new SessionBinding(preferences, this.rendererFactory, appContext, packageState);
    // From here the signal bindings mostly pair a source with uiExecutor under a distinct tag, and
    // each one is added to the signal list further down.
    SignalTask preferenceTask = new SignalTask(preferenceSession, uiExecutor, 0);
    SourceBinding appSource = new SourceBinding(appContext, 5);
    SignalTask appTask = new SignalTask(appSource, uiExecutor, 10);
    Provider networkMonitor = appDependencies.networkMonitor;
    Provider connectionState = appDependencies.connectionState;
    Provider storageState = appDependencies.storageState;
    SignalCollector networkCollector = new SignalCollector(networkMonitor, connectionState, storageState, 1);
    SignalTask networkTask = new SignalTask(networkCollector, uiExecutor, 1);
    SourceBinding deviceSource = new SourceBinding(appContext, 1);
    SignalTask deviceTask = new SignalTask(deviceSource, uiExecutor, 5);
    Provider adUnitState = appDependencies.adUnitState;
    Provider adapterState = appDependencies.adapterState;
    AdapterSignalSource adapterSignalSource = new AdapterSignalSource(adUnitState, adapterState, appContext);
    Provider adapterSignalTimeout = appDependencies.adapterSignalTimeout;
    Provider signalExecutor = appDependencies.signalExecutor;
    SignalCollector adapterCollector = new SignalCollector(adapterSignalSource, adapterSignalTimeout, signalExecutor, 5);
    ContextSignalSource contextSignalSource = new ContextSignalSource(appContext);
    Provider contextSignalTimeout = appDependencies.contextSignalTimeout;
    // Each TimedSignalTask gets its own timeout provider from appDependencies plus signalExecutor
    // and uiExecutor; across the constructor their tags 0 through 5 are each used once.
    TimedSignalTask contextSignalTask = new TimedSignalTask(contextSignalSource, contextSignalTimeout, signalExecutor, uiExecutor, 2);
    LoggerProvider logger = appDependencies.logger;
    VersionSignalSource versionSignalSource = new VersionSignalSource(appContext, versionInfo, logger);
    Provider versionSignalTimeout = appDependencies.versionSignalTimeout;
    TimedSignalTask versionSignalTask = new TimedSignalTask(versionSignalSource, versionSignalTimeout, signalExecutor, uiExecutor, 4);
    SignalBinding preferenceSignal = new SignalBinding(preferences, uiExecutor, 8);
    DisplaySignalSource displaySignalSource = new DisplaySignalSource(appContext);
    Provider displaySignalTimeout = appDependencies.displaySignalTimeout;
    TimedSignalTask displaySignalTask = new TimedSignalTask(displaySignalSource, displaySignalTimeout, signalExecutor, uiExecutor, 5);
    Provider memoryInfo = appDependencies.memoryInfo;
    SignalBinding memorySignal = new SignalBinding(memoryInfo, uiExecutor, 7);
    Provider batteryInfo = appDependencies.batteryInfo;
    SignalCollector batteryCollector = new SignalCollector(batteryInfo, signalExecutor, uiExecutor, 4);
    Provider cpuInfo = appDependencies.cpuInfo;
    SourceBinding cpuSource = new SourceBinding(cpuInfo, 6);
    SignalTask cpuTask = new SignalTask(cpuSource, uiExecutor, 11);
    Provider telephony = appDependencies.telephony;
    SignalBinding telephonySignal = new SignalBinding(telephony, appContext, 9);
    SignalTask telephonyTask = new SignalTask(telephonySignal, uiExecutor, 13);
    SourceBinding executorSource = new SourceBinding(uiExecutor, 0);
    Provider renderInBrowserSetting = appDependencies.renderInBrowserSetting;
    SourceBinding browserSource = new SourceBinding(renderInBrowserSetting, 4);
    SignalTask browserTask = new SignalTask(browserSource, uiExecutor, 9);
    PackageSignalSource packageSignalSource = new PackageSignalSource(packageState);
    Provider packageSignalTimeout = appDependencies.packageSignalTimeout;
    TimedSignalTask packageSignalTask = new TimedSignalTask(packageSignalSource, packageSignalTimeout, signalExecutor, uiExecutor, 0);
    SourceBinding hardwareSource = new SourceBinding(appContext, 7);
    SignalTask hardwareTask = new SignalTask(hardwareSource, uiExecutor, 14);
    InstanceHolder featureModuleInstance = InstanceHolder.ofNullable(featureModule);
    ModuleBinding featureBinding = new ModuleBinding(featureModuleInstance, 2);
    SignalTask featureTask = new SignalTask(featureBinding, uiExecutor, 3);
    Provider locationState = appDependencies.locationState;
    StateBinding locationBinding = new StateBinding(locationState, this.rendererFactory, errorDefaults, 2);
    SignalTask locationTask = new SignalTask(locationBinding, uiExecutor, 4);
    SettingBinding executorSetting = new SettingBinding(uiExecutor, 29);
    SourceBinding inspectorSource = new SourceBinding(inspectorState, 3);
    SignalTask inspectorTask = new SignalTask(inspectorSource, uiExecutor, 8);
    RendererBinding rendererSignal = new RendererBinding(this.rendererFactory, 4);
    SignalTask rendererSignalTask = new SignalTask(rendererSignal, uiExecutor, 7);
    Provider adapterRegistry = appDependencies.adapterRegistry;
    RegistryBinding registryBinding = new RegistryBinding(this.rendererFactory, adapterRegistry, 1);
    JoinBinding registryJoin = new JoinBinding(registryBinding, uiExecutor, 29);
    StorageSignalSource storageSignalSource = new StorageSignalSource(appContext);
    Provider storageSignalTimeout = appDependencies.storageSignalTimeout;
    SignalCollector storageCollector = new SignalCollector(storageSignalSource, storageSignalTimeout, signalExecutor, 3);
    StateBinding versionState = new StateBinding(appContext, this.rendererFactory, versionInfo, 4);
    SignalTask versionStateTask = new SignalTask(versionState, uiExecutor, 12);
    BuildSignalSource buildSignalSource = new BuildSignalSource(versionInfo);
    Provider buildSignalTimeout = appDependencies.buildSignalTimeout;
    TimedSignalTask buildSignalTask = new TimedSignalTask(buildSignalSource, buildSignalTimeout, signalExecutor, uiExecutor, 1);
    SourceBinding screenSource = new SourceBinding(appContext, 2);
    SignalTask screenTask = new SignalTask(screenSource, appContext, 6);
    Provider localeState = appDependencies.localeState;
    LocaleSignalSource localeSignalSource = new LocaleSignalSource(appContext, localeState);
    Provider localeSignalTimeout = appDependencies.localeSignalTimeout;
    TimedSignalTask localeSignalTask = new TimedSignalTask(localeSignalSource, localeSignalTimeout, signalExecutor, uiExecutor, 3);
    SettingBinding appSetting = new SettingBinding(appContext, 28);
    SignalTask appSettingTask = new SignalTask(appSetting, uiExecutor, 2);
    // configState, rendererQueue and rendererQueueHolder form a chain; rendererQueue is also the
    // source for every SingletonFactory queue wrapper, and the holder is shared by both
    // LoaderFactory instances.
    Provider configState = Provider.of(new StateBinding(taskRunner, deviceConfig, this.rendererFactory));
    Provider rendererQueue = Provider.of(new QueueBinding((ValueProvider) taskRunner, configState, 1));
    HolderBinding rendererQueueHolder = new HolderBinding(rendererQueue, 13);
    Provider adLoaderState = appDependencies.adLoaderState;
    Provider adConfig = appDependencies.adConfig;
    Provider adCache = appDependencies.adCache;
    // loaderFactory receives configSignal, adLoader and the queue chain built above, and goes into
    // the signal list.
    LoaderFactory loaderFactory = new LoaderFactory(appContext, rendererQueueHolder, adLoaderState, rendererQueue, configSignal, this.rendererFactory, adLoader, adConfig, adCache);
    StateBinding cacheState = new StateBinding(taskRunner, this.rendererFactory, adCache, 1);
    SettingBinding errorSetting = new SettingBinding(this.errorFactories, 27);
    AdModuleBinding adModuleValue = new AdModuleBinding(adModule, 0);
    WrapperBinding adModuleWrapper = new WrapperBinding(adModuleValue, 21);
    ModuleBinding signalModuleBinding = new ModuleBinding(signalModuleInstance, 3);
    RegistryBinding configRegistry = new RegistryBinding(this.rendererFactory, deviceConfig, 2);
    Provider sessionBinding = Provider.of(new SessionBinding(sessionState, appContext, this.rendererFactory, adCache));
    QueueBinding sessionQueue = new QueueBinding(sessionBinding, (ValueProvider) uiExecutor, 13);
    Provider networkSetting = Provider.of(new SettingBinding(networkMonitor, 25));
    Provider tracker = appDependencies.tracker;
    Provider visibilityState = appDependencies.visibilityState;
    LoaderBinding trackerLoader = new LoaderBinding(uiExecutor, errorDefaults, tracker, this.adModuleProvider, this.rendererFactory, networkSetting, networkMonitor, visibilityState);
    MappingFactory rendererMapping = new MappingFactory(this.rendererBinding, 10);
    SignalCollector packageCollector = new SignalCollector(appContext, packageState, uiExecutor, 2);
    SettingBinding topicsSetting = new SettingBinding(appContext, 24);
    // Reads the same appDependencies field as adSettings above.
    AdSettingsProvider settingsExecutor = appDependencies.adSettings;
    // topicsSetting, created just above, is also wrapped later as the topicsApi handler, so both
    // bindings share it.
    NetworkBinding adSettingsBinding = new NetworkBinding(settingsExecutor, appContext, uiExecutor, topicsSetting, this.rendererFactory, versionInfo);
    // builder(42, 2) matches the 42 add calls and the two addAll calls that follow, which are for
    // executorSetting and screenTask; list order follows call order.
    ProviderListBuilder signalListBuilder = ProviderList.builder(42, 2);
    signalListBuilder.add(rendererRequestJoin);
    signalListBuilder.add(rendererTaskJoin);
    signalListBuilder.add(errorRequestJoin);
    signalListBuilder.add(preferenceTask);
    signalListBuilder.add(appTask);
    signalListBuilder.add(networkTask);
    signalListBuilder.add(deviceTask);
    signalListBuilder.add(adapterCollector);
    signalListBuilder.add(contextSignalTask);
    signalListBuilder.add(versionSignalTask);
    signalListBuilder.add(preferenceSignal);
    signalListBuilder.add(displaySignalTask);
    signalListBuilder.add(memorySignal);
    signalListBuilder.add(batteryCollector);
    signalListBuilder.add(cpuTask);
    signalListBuilder.add(telephonyTask);
    signalListBuilder.add(executorSource);
    signalListBuilder.add(browserTask);
    signalListBuilder.add(packageSignalTask);
    signalListBuilder.add(hardwareTask);
    signalListBuilder.add(featureTask);
    signalListBuilder.add(locationTask);
    signalListBuilder.addAll(executorSetting);
    signalListBuilder.add(inspectorTask);
    signalListBuilder.add(rendererSignalTask);
    signalListBuilder.add(registryJoin);
    signalListBuilder.add(storageCollector);
    signalListBuilder.add(versionStateTask);
    signalListBuilder.add(buildSignalTask);
    signalListBuilder.addAll(screenTask);
    signalListBuilder.add(localeSignalTask);
    signalListBuilder.add(appSettingTask);
    signalListBuilder.add(loaderFactory);
    signalListBuilder.add(cacheState);
    signalListBuilder.add(errorSetting);
    signalListBuilder.add(adModuleWrapper);
    signalListBuilder.add(signalModuleBinding);
    signalListBuilder.add(configRegistry);
    signalListBuilder.add(sessionQueue);
    // The only entry in the signal list that comes straight from appDependencies rather than being
    // built in this constructor.
    signalListBuilder.add(appDependencies.additionalSignal);
    signalListBuilder.add(trackerLoader);
    signalListBuilder.add(rendererMapping);
    signalListBuilder.add(packageCollector);
    signalListBuilder.add(adSettingsBinding);
    ProviderList signalList = signalListBuilder.build();
    Provider webViewState = appDependencies.webViewState;
    // webViewProvider is shared by signalSet, requestFactory, preloadProvider, adManagerFactory
    // and networkAdapter.
    this.webViewProvider = Provider.of(new SourceBinding(webViewState, 12));
    // Combines the complete signal list with the app context and webViewProvider; signalSet then
    // feeds signalLoader.
    ListenerSetBinding signalSet = new ListenerSetBinding(appContext, signalList, this.webViewProvider);
    // The timeout task is wrapped twice: as a SingletonFactory tagged 22 inside the one-entry
    // timeout list, and later as rendererTimeoutProvider tagged 21.
    Provider rendererTimeoutTask = Provider.of(new RendererTaskBinding(taskRunner, adConfig, this.rendererFactory, this.rendererBinding, 6));
    Provider rendererTimeoutSingleton = Provider.of(new SingletonFactory(rendererTimeoutTask, 22));
    ProviderListBuilder timeoutBuilder = ProviderList.builder(0, 1);
    timeoutBuilder.addAll(rendererTimeoutSingleton);
    ProviderList timeoutList = timeoutBuilder.build();
    Provider timeoutAggregate = Provider.of(new SetAggregator(timeoutList, 16));
    // signalLoader gathers the stage task, stage listener, signal set and timeout aggregate, and
    // is reused by timedLoader and the request pipeline.
    AdLoaderBinding signalLoader = new AdLoaderBinding(stageTask, (ValueProvider) versionInfo, (ValueProvider) adUnitState, contextSetting, (ValueProvider) adapterState, stageListener, (ValueProvider) adSettings, requestIds, signalSet, this.rendererFactory, timeoutAggregate);
    CompositeBinding timedLoader = new CompositeBinding(appContext, signalLoader, timestamps, clockJoin, adSettings, 10);
    Provider timedLoaderJoin = Provider.of(new JoinBinding(timedLoader, adSettings, 26));
    Provider timedLoaderMapping = Provider.of(new MappingFactory(timedLoaderJoin, 8));
    // builder(5, 2) matches the five add calls and the two addAll calls for signalCacheDelegate
    // and contextEntry.
    ProviderListBuilder contextListBuilder = ProviderList.builder(5, 2);
    contextListBuilder.add(configMapping);
    contextListBuilder.add(signalChainDelegate);
    contextListBuilder.add(loaderQueueDelegate);
    contextListBuilder.addAll(signalCacheDelegate);
    contextListBuilder.addAll(contextEntry);
    contextListBuilder.add(inspectorMapping);
    contextListBuilder.add(timedLoaderMapping);
    ProviderList contextList = contextListBuilder.build();
    // Joins the constructor's context with contextList; adManagerFactory is the one consumer in
    // this constructor.
    this.listenerSetProvider = Provider.of(new JoinBinding(context, contextList, 10));
    SingletonFactory queueSingleton = new SingletonFactory(rendererQueue, 19);
    Provider signalChainEntry = Provider.of(new DelegatingProvider(signalChain, 14));
    Provider viewState = Provider.of(new ViewBinding(appContext, this.rendererFactory, versionInfo, adSettings, connectionState, webViewState, inspectorState));
    Provider viewHolder = Provider.of(new HolderBinding(viewState, 10));
    Provider debugState = appDependencies.debugState;
    Provider debugSetting = Provider.of(new SettingBinding(debugState, 14));
    Provider loaderQueueEntry = Provider.of(new DelegatingProvider(loaderQueue, 15));
    DelegatingProvider signalCacheView = new DelegatingProvider(this.signalCacheProvider, 26);
    ContextFactory contextLink = new ContextFactory(context, 11);
    MappingFactory inspectorSnapshot = new MappingFactory(this.inspectorProvider, 2);
    SignalBinding telephonyContext = new SignalBinding(appContext, telephony, 6);
    Provider telephonyWrapper = Provider.of(new WrapperBinding(telephonyContext, 19));
    Provider appState = appDependencies.appState;
    Provider appStateSignal = Provider.of(new SignalBinding(appContext, appState, 5));
    Provider appStateMapping = Provider.of(new MappingFactory(appStateSignal, 5));
    Provider eventSource = Provider.of(new EventBinding(eventModule, 0));
    // builder(9, 2) matches nine add calls and two addAll calls; the resulting aggregate is shared
    // by requestFactory and networkAggregate.
    ProviderListBuilder requestListBuilder = ProviderList.builder(9, 2);
    requestListBuilder.add(queueSingleton);
    requestListBuilder.add(signalChainEntry);
    requestListBuilder.add(viewHolder);
    requestListBuilder.add(debugSetting);
    requestListBuilder.add(loaderQueueEntry);
    requestListBuilder.addAll(signalCacheView);
    requestListBuilder.addAll(contextLink);
    requestListBuilder.add(inspectorSnapshot);
    requestListBuilder.add(telephonyWrapper);
    requestListBuilder.add(appStateMapping);
    requestListBuilder.add(eventSource);
    ProviderList requestList = requestListBuilder.build();
    SetAggregator requestAggregator = new SetAggregator(requestList, 11);
    Provider eventLogger = appDependencies.eventLogger;
    RequestFactory requestFactory = new RequestFactory(applicationInstance, appContext, versionInfo, this.rendererFactory, errorDefaults, this.webViewProvider, adLoader, uiExecutor, eventLogger, requestAggregator);
    MeasurementProvider measurement = appDependencies.measurement;
    SettingBinding measurementNpaSetting = new SettingBinding(measurement, 9);
    SettingBinding inspectorServerSetting = new SettingBinding(inspectorState, 4);
    SettingBinding deviceTierSetting = new SettingBinding(deviceTier, 7);
    // Handlers for flag updates, keyed by the setting name
    ProviderMapBuilder flagHandlerBuilder = ProviderMap.builder(3);
    // Keys are matched exactly as written, including case, so a renamed key becomes a separate
    // entry.
    flagHandlerBuilder.put("setAppMeasurementNPA", measurementNpaSetting);
    flagHandlerBuilder.put("setInspectorServerData", inspectorServerSetting);
    flagHandlerBuilder.put("SetDeviceTier", deviceTierSetting);
    ProviderMap flagHandlers = flagHandlerBuilder.build();
    // Unlike the other handlers, the cookie handler is a SingletonFactory over adModuleProvider.
    SingletonFactory cookieSetting = new SingletonFactory(this.adModuleProvider, 5);
    SettingBinding renderInBrowserHandler = new SettingBinding(renderInBrowserSetting, 8);
    Provider contentUrlOptOut = Provider.of(new SettingBinding(adSettings, 1));
    SettingBinding contentVerticalOptOut = new SettingBinding(adSettings, 2);
    SettingBinding measurementConsent = new SettingBinding(appContext, 5);
    SettingBinding inspectorGesture = new SettingBinding(inspectorState, 3);
    SettingBinding testMode = new SettingBinding(inspectorState, 11);
    // The only handler built from a constant rather than from a dependency.
    ValueProvider privacyConsent = ConstantProvider.of(Bindings.privacyConsentHandler);
    WrapperBinding topicsApi = new WrapperBinding(topicsSetting, 1);
    SettingBinding inflightAdLimit = new SettingBinding(adSettings, 10);
    SettingBinding queueCapacity = new SettingBinding(adSettings, 6);
    // ProviderMap.builder(11) matches the eleven puts that follow.
    ProviderMapBuilder settingHandlerBuilder = ProviderMap.builder(11);
    settingHandlerBuilder.put("setCookie", cookieSetting);
    settingHandlerBuilder.put("setRenderInBrowser", renderInBrowserHandler);
    settingHandlerBuilder.put("contentUrlOptedOutSetting", contentUrlOptOut);
    settingHandlerBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOut);
    settingHandlerBuilder.put("setAppMeasurementConsentConfig", measurementConsent);
    settingHandlerBuilder.put("setInspectorGesture", inspectorGesture);
    settingHandlerBuilder.put("setTestMode", testMode);
    settingHandlerBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
    settingHandlerBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsApi);
    settingHandlerBuilder.put("setZenithTotalInflightAdLimit", inflightAdLimit);
    settingHandlerBuilder.put("setZenithDefaultQueueCapacity", queueCapacity);
    ProviderMap settingHandlers = settingHandlerBuilder.build();
    // Merges the flag map and the setting map into one binding, which the request pipeline
    // receives.
    JoinBinding handlerJoin = new JoinBinding(flagHandlers, settingHandlers, 1);
    Provider queryCache = appDependencies.queryCache;
    Provider queryInfo = appDependencies.queryInfo;
    SignalCollector queryCollector = new SignalCollector(queryCache, queryInfo, appState, 0);
    // rendererConfigProvider is shared by rendererLoader, recursiveRenderer, adManagerFactory and
    // the request pipeline.
    this.rendererConfigProvider = Provider.of(new JoinBinding(adModule, this.rendererBinding, 8));
    // The only use of rendererModule; rendererLoader feeds adLoaderProvider, recursiveRenderer,
    // rendererSelector and adManagerFactory.
    Provider rendererLoader = Provider.of(new CompositeBinding(rendererModule, taskRunner, queryCollector, this.rendererConfigProvider, eventLogger, 14));
    AdModuleBinding adModuleOption = new AdModuleBinding(adModule, 1);
    Provider requestOptions = Provider.of(SharedFactories.requestOptions);
    // A second LoaderFactory that shares rendererQueueHolder and adLoaderState with loaderFactory
    // but is built around rendererLoader.
    this.adLoaderProvider = Provider.of(new LoaderFactory(rendererLoader, versionInfo, rendererQueueHolder, adLoaderState, appContext, adModuleOption, requestOptions, taskRunner, sessionState));
    // Hands out this graph while preloadProvider, eventBridge, rendererMapProvider,
    // requestPipelineProvider and the tail fields are not yet assigned; the renderers built below
    // receive this holder.
    InstanceHolder graphInstance = InstanceHolder.of(this);
    ChainBinding rtbChain = new ChainBinding(this.adModuleProvider, graphInstance, 4);
    // networkSetting is reused here after trackerLoader, so both see the same provider.
    QueueBinding networkQueue = new QueueBinding(networkSetting, (ValueProvider) networkMonitor, 12);
    Provider renderTimeout = appDependencies.renderTimeout;
    RendererTaskBinding rtbRenderer = new RendererTaskBinding(stageTask, renderTimeout, rtbChain, networkQueue, 4);
    // Both preloadProvider and eventBridge must be assigned before firstPartyLoader, which reads
    // them.
    this.preloadProvider = Provider.of(new PreloadBinding(appContext, uiExecutor, this.webViewProvider));
    this.eventBridge = new EventBridge(eventModule);
    ThreadPoolProvider threadPool = appDependencies.threadPool;
    Provider impressionState = appDependencies.impressionState;
    Provider clickState = appDependencies.clickState;
    Provider nativeState = appDependencies.nativeState;
    Provider firstPartyLoader = Provider.of(new AdLoaderBinding(this.adModuleProvider, sessionState, this.preloadProvider, versionInfo, threadPool, signalComposite, this.eventBridge, impressionState, clickState, appState, nativeState));
    Provider firstPartyView = Provider.of(new InspectorBinding(this.adModuleProvider, versionInfo, this.rendererFactory));
    Provider rootComponent = appDependencies.rootComponent;
    ViewBinding firstPartyBinding = new ViewBinding(graphInstance, this.adModuleProvider, rootComponent, firstPartyLoader, this.rendererFactory, firstPartyView, adLoader);
    WrapperBinding firstPartyRenderer = new WrapperBinding(firstPartyBinding, 6);
    AdModuleBinding recursiveOption = new AdModuleBinding(adModule, 2);
    ExtrasBinding extrasOption = new ExtrasBinding(extrasModule, 1);
    ContextFactory contextState = new ContextFactory(context, 14);
    WrapperBinding dispatcherWrapper = new WrapperBinding(dispatcher, 10);
    Provider eventTarget = Provider.of(new EventBinding(eventModule, 1));
    // recursiveRenderer is the only binding that takes extrasOption, dispatcherWrapper and
    // eventTarget together; extrasModule is used again only for customExtras.
    RequestFactory recursiveRenderer = new RequestFactory(applicationInstance, recursiveOption, extrasOption, contextState, dispatcherWrapper, this.eventBridge, requestWrapper, eventTarget, rendererLoader, this.rendererConfigProvider);
    ComponentBinding thirdPartyComponent = new ComponentBinding(this.adModuleProvider, graphInstance, rootComponent, 0);
    Provider thirdPartyRendererState = appDependencies.thirdPartyRendererState;
    RendererTaskBinding thirdPartyRenderer = new RendererTaskBinding(stageTask, renderTimeout, thirdPartyRendererState, thirdPartyComponent, 14);
    // The switcher wraps recursiveRenderer and thirdPartyRenderer, which are also registered under
    // their own names, so each of those objects is reachable twice through the map.
    JoinBinding rendererSwitcher = new JoinBinding(recursiveRenderer, thirdPartyRenderer, 6);
    ExtrasBinding customExtras = new ExtrasBinding(extrasModule, 0);
    CompositeBinding customRenderer = new CompositeBinding(this.adModuleProvider, graphInstance, stageTask, renderTimeout, customExtras);
    // Renderers, keyed by renderer name
    ProviderMapBuilder rendererBuilder = ProviderMap.builder(6);
    rendererBuilder.put("RtbRendererBanner", rtbRenderer);
    rendererBuilder.put("FirstPartyRendererBanner", firstPartyRenderer);
    rendererBuilder.put("RecursiveRendererSwitcher", rendererSwitcher);
    rendererBuilder.put("ThirdPartyRendererBanner", thirdPartyRenderer);
    rendererBuilder.put("CustomRenderer", customRenderer);
    rendererBuilder.put("RecursiveRendererBanner", recursiveRenderer);
    ProviderMap renderers = rendererBuilder.build();
    this.rendererMapProvider = Provider.of(new WrapperBinding(renderers, 8));
    // rendererSelector receives the renderer map, rendererLoader and adLoaderProvider, and is
    // passed into adManagerFactory.
    RendererSelector rendererSelector = new RendererSelector(uiExecutor, this.rendererMapProvider, rendererLoader, this.adLoaderProvider);
    AdManagerFactory adManagerFactory = new AdManagerFactory(appContext, stageTask, rendererLoader, this.listenerSetProvider, this.adLoaderProvider, eventLogger, this.rendererMapProvider, uiExecutor, this.rendererConfigProvider, this.webViewProvider, rendererSelector, adLoader);
    SingletonFactory queueSnapshot = new SingletonFactory(rendererQueue, 20);
    Provider signalChainSnapshot = Provider.of(new DelegatingProvider(signalChain, 12));
    ProviderListBuilder adListenerBuilder = ProviderList.builder(2, 0);
    adListenerBuilder.add(queueSnapshot);
    adListenerBuilder.add(signalChainSnapshot);
    ProviderList adListeners = adListenerBuilder.build();
    Provider adListenerAggregate = Provider.of(new SetAggregator(adListeners, 15));
    // An explicit null holder, passed as one of the request pipeline's arguments.
    InstanceHolder emptyInstance = InstanceHolder.ofNullable(null);
    SettingBinding networkContextSetting = new SettingBinding(appContext, 20);
    NetworkClientProvider networkClient = appDependencies.networkClient;
    SettingBinding networkClientSetting = new SettingBinding(networkClient, 21);
    RequestQueueProvider requestQueue = appDependencies.requestQueue;
    Provider userAgent = appDependencies.userAgent;
    // networkRequest is shared by networkJoin and adModuleNetwork.
    CompositeBinding networkRequest = new CompositeBinding((ValueProvider) appContext, (ValueProvider) requestQueue, (ValueProvider) networkClientSetting, (ValueProvider) userAgent, (ValueProvider) webViewState, 9);
    JoinBinding networkJoin = new JoinBinding(networkContextSetting, networkRequest, 24);
    MappingFactory adModuleMapping = new MappingFactory(this.adModuleProvider, 7);
    JoinBinding adModuleNetwork = new JoinBinding(adModuleMapping, networkRequest, 22);
    NetworkBinding networkAdapter = new NetworkBinding(appContext, this.rendererFactory, adModuleNetwork, uiExecutor, timestamps, this.webViewProvider);
    // A single-entry map under the key "Network", wrapped as an InstanceMap rather than a
    // ProviderMap.
    LinkedHashMap networkMap = Bindings.newLinkedHashMap(1);
    networkMap.put("Network", networkAdapter);
    InstanceMap networkAdapters = new InstanceMap(networkMap);
    // Second consumer of requestAggregator, after requestFactory.
    JoinBinding networkAggregate = new JoinBinding(networkAdapters, requestAggregator, 23);
    this.requestPipelineProvider = Provider.of(new AdLoaderBinding(requestFactory, this.rendererFactory, stageTask, handlerJoin, adManagerFactory, adListenerAggregate, emptyInstance, networkJoin, signalLoader, networkAggregate, this.rendererConfigProvider));
    // From here on, mostly tagged wrappers over sources built above are assigned to fields; none
    // of the locals made in this section is read by the request pipeline.
    this.cachedSignals = new DelegatingProvider(this.signalCacheProvider, 24);
    this.valueDefaults = new ValueFactory(19);
    this.queueReader = new SingletonFactory(rendererQueue, 16);
    this.signalSnapshot = new DelegatingProvider(this.signalCacheProvider, 22);
    this.contextAccessor = new ContextFactory(context, 5);
    this.adModuleCache = new CacheFactory(adModule);
    this.contextLookup = new ContextFactory(context, 10);
    this.queueView = new SingletonFactory(rendererQueue, 15);
    this.signalChainReader = Provider.of(new DelegatingProvider(signalChain, 9));
    this.signalHistory = new DelegatingProvider(this.signalCacheProvider, 28);
    this.contextResolver = new ContextFactory(context, 1);
    this.queueCounter = new SingletonFactory(rendererQueue, 17);
    this.signalChainView = Provider.of(new DelegatingProvider(signalChain, 11));
    this.signalSummary = new DelegatingProvider(this.signalCacheProvider, 29);
    this.contextInfo = new ContextFactory(context, 4);
    this.valueLookup = new ValueFactory(23);
    this.valueSource = new ValueFactory(25);
    this.contextReader = new ContextFactory(context, 13);
    this.queueProvider = Provider.of(new SingletonFactory(rendererQueue, 18));
    this.rendererTimeoutProvider = Provider.of(new SingletonFactory(rendererTimeoutTask, 21));
    this.signalChainHandle = Provider.of(new DelegatingProvider(signalChain, 13));
    this.loaderQueueView = Provider.of(new DelegatingProvider(loaderQueue, 17));
    this.appStateView = Provider.of(new MappingFactory(appStateSignal, 4));
    this.timedLoaderView = Provider.of(new MappingFactory(timedLoaderJoin, 9));
    this.contextSource = new ContextFactory(context, 9);
    this.valueEntry = new ValueFactory(21);
    // signalCacheEntry and contextSnapshot are the two addAll entries that builder(0, 2) expects.
    DelegatingProvider signalCacheEntry = new DelegatingProvider(this.signalCacheProvider, 27);
    ContextFactory contextSnapshot = new ContextFactory(context, 12);
    ProviderListBuilder combinedBuilder = ProviderList.builder(0, 2);
    combinedBuilder.addAll(signalCacheEntry);
    combinedBuilder.addAll(contextSnapshot);
    ProviderList combinedList = combinedBuilder.build();
    this.combinedSetProvider = Provider.of(new SetAggregator(combinedList, 14));
    this.contextView = new ContextFactory(context, 0);
    this.valueReader = new ValueFactory(26);
    this.contextQuery = new ContextFactory(context, 3);
    this.dispatcherBinding = new DispatcherBinding(dispatcher);
    // The only use of slotModule, paired with the shared signalCacheProvider.
    this.slotSignals = new DelegatingProvider(slotModule, this.signalCacheProvider);
    this.contextHelper = new ContextFactory(context, 6);
    // Uses the ValueFactory overload that takes the context, whereas the other ValueFactory fields
    // take only an integer tag.
    this.contextValue = new ValueFactory(context);
    this.contextBinding = new ContextBinding(context);
    this.contextAdapter = new ContextFactory(context, 7);
    this.inspectorView = new MappingFactory(this.inspectorProvider, 1);
    // dispatcher is passed both here and to dispatcherBinding, and is also wrapped earlier for
    // recursiveRenderer.
    this.taggedBinding = new TaggedBinding(dispatcher);
    ContextFactory contextDetails = new ContextFactory(context, 8);
    ProviderListBuilder contextSetBuilder = ProviderList.builder(0, 1);
    contextSetBuilder.addAll(contextDetails);
    ProviderList contextSet = contextSetBuilder.build();
    // A single-entry set over contextDetails, tag 8, the last ContextFactory tag assigned.
    this.contextSetProvider = Provider.of(new SetAggregator(contextSet, 7));
    this.valueHandle = new ValueFactory(24);
    this.valueView = new ValueFactory(22);
  }
}
