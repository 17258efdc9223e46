/*
 * Builds, in one constructor, a fixed graph of factory objects for ad signals, requests and
 * renderers. It takes providers from an AppDependencies instance and from the module arguments,
 * wraps them in factories, and passes earlier factories into later ones, so downstream nodes share
 * the same upstream objects. Intermediate nodes are grouped into sets through builder objects, and
 * into maps keyed by SignalType or by string names for settings, renderers and services. The
 * public final fields expose chosen nodes of that graph. Each factory gets its inputs through its
 * constructor, so the statements must stay in dependency order: a node can be built only after
 * every node it receives.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * The class has no methods besides its constructor; its state is the public final fields below,
 * each assigned exactly once there, so no field can be pointed at another object after
 * construction.
 */
public final class RenderingComponentGraph {

	/**
	 * Set first in the constructor because nearly every later statement reads providers through
	 * this field; contextProvider, for one, is read again under several local names such as
	 * settingsContext, signalContext and sessionContext.
	 */
	public final AppDependencies dependencies;
	/**
	 * Set by the field initializer, which Java runs before the constructor body, so it already
	 * refers to this graph when the body starts.
	 */
	public final RenderingComponentGraph self = this;
	/**
	 * The same ApplicationContext is also handed to every ContextFactory built below and to the
	 * contextListeners binding.
	 */
	public final ApplicationContext context;
	/**
	 * Built from rendererModule near the start and then passed to most renderer, request and
	 * signal factories, so all of them receive this one RendererFactory object.
	 */
	public final RendererFactory rendererFactory;
	/**
	 * Derived from rendererFactory and shared by adLoader, rendererCache, rendererAdapter,
	 * rendererSettings and a wrapped copy in the signal set.
	 */
	public final hk7 rendererConfig;
	/**
	 * Built from the inspector provider, rendererFactory and rendererConfig; it is wrapped twice,
	 * with int 3 for the context listener set and with int 2 for the request listener set.
	 */
	public final hk7 rendererCache;
	/**
	 * Binds rendererModule to the context provider; it reaches the configured signal group, the
	 * web view loader, four renderer entries, the renderer manager, the setCookie handler and the
	 * network service task.
	 */
	public final hk7 moduleContext;
	/**
	 * Holds the set built from CommonFactories.sharedFactory alone; it is also wrapped into the
	 * signal set through a SettingFactory with int 27.
	 */
	public final ok7 sharedFactorySet;
	/**
	 * Built from the reporting provider before signalListener, which needs it; requestFactory,
	 * monitor, adLoad and the network service receive this same object.
	 */
	public final hk7 errorReporter;
	/**
	 * Binds applicationContext to a set of seven entries: the configured context, bound signals,
	 * chained loader, signal config, a context startup task, renderer cache and managed signal
	 * tasks.
	 */
	public final hk7 contextListeners;
	public final hk7 rendererSettings;
	/**
	 * Shares requestCache with the requestPipeline entry of the signal set, and
	 * requestConfiguration with the renderer selector, the recursive renderer and adLoad.
	 */
	public final hk7 renderingPipeline;
	/**
	 * Combines the context provider, signal executor and errorReporter; its only consumer here is
	 * the renderer manager built for the first-party renderer.
	 */
	public final hk7 monitor;
	/**
	 * Built last in the main graph from requestFactory, adLoad, the setting and service
	 * dispatchers, signalManager and other nodes, so it depends on nearly every section above it.
	 */
	public final hk7 adManager;
	/**
	 * signalConfigReader, signalConfigWriter, signalConfigValidator and signalConfigRefresher are
	 * DerivedFactory instances over one signalConfig and differ only in their int argument (24,
	 * 22, 29 and 28).
	 */
	public final DerivedFactory signalConfigReader;
	/**
	 * baseFactory, auxiliaryFactory, sharedStaticFactory, fallbackFactory, staticFactory,
	 * defaultFactory and constantFactory are SimpleFactory instances that receive only an int: 19,
	 * 21, 22, 23, 24, 25 and 26.
	 */
	public final SimpleFactory baseFactory;
	/**
	 * Every ResultFactory over chainedRequest in this class takes a different int from 15 to 20:
	 * validator 15, reader 16, writer 17, observer 18, and the two local request result entries 19
	 * and 20.
	 */
	public final ResultFactory requestResultReader;
	public final DerivedFactory signalConfigWriter;
	public final ContextFactory contextReader;
	/**
	 * Caches the node built from TimerFactories.timerFactory; nothing else in the graph reads that
	 * timer node.
	 */
	public final CachedValueFactory timerCache;
	public final RendererConfigFactory moduleConfig;
	public final ContextFactory contextWriter;
	public final ResultFactory requestResultWriter;
	/**
	 * The six DerivedFactory views of boundSignals each use a different int from 9 to 14: writer
	 * 9, context listener task 10, reader 11, load result 12, observer 13 and request listener
	 * handler 14.
	 */
	public final hk7 boundSignalsReader;
	public final DerivedFactory signalConfigValidator;
	public final ContextFactory contextValidator;
	public final SimpleFactory auxiliaryFactory;
	public final ResultFactory requestResultValidator;
	public final hk7 boundSignalsWriter;
	public final DerivedFactory signalConfigRefresher;
	public final ContextFactory contextRefresher;
	public final SimpleFactory fallbackFactory;
	public final SimpleFactory defaultFactory;
	public final ContextFactory contextObserver;
	public final hk7 requestResultObserver;
	public final hk7 rendererAdapterResult;
	public final hk7 boundSignalsObserver;
	public final hk7 chainedLoaderObserver;
	/**
	 * The only field that uses the sessionModule argument; it pairs that module with the shared
	 * signalConfig.
	 */
	public final DerivedFactory sessionSignalConfig;
	public final ContextFactory contextMonitor;
	/**
	 * Unlike the other SimpleFactory fields, it is built from applicationContext rather than from
	 * an int.
	 */
	public final SimpleFactory contextBoundFactory;
	/**
	 * Wraps the same timedContext node that the request listener set receives, using int 4 where
	 * the listener entry uses int 5.
	 */
	public final hk7 timedContextWrapper;
	/**
	 * Wraps the same managedSignalBinding that feeds the context listener set, using int 9 where
	 * that entry uses int 8.
	 */
	public final hk7 managedSignalWrapper;
	public final hk7 signalConfigConsumer;
	public final ContextFactory contextLoader;
	public final SimpleFactory constantFactory;
	public final ContextFactory contextHandler;
	public final hk7 contextConsumer;
	public final SimpleFactory staticFactory;
	public final SimpleFactory sharedStaticFactory;

	/**
	 * No argument is checked for null; a null moduleDependencies fails with NullPointerException
	 * at the first read of dependencies.contextProvider. signalModule and extrasModule go through
	 * jk7.b before use, and customRendererModule feeds only the custom and recursive renderer
	 * entries.
	 */
	public RenderingComponentGraph(
			final AppDependencies moduleDependencies,
			final SessionModule sessionModule,
			final ApplicationContext applicationContext,
			final RendererModule rendererModule,
			final RequestConfigModule requestConfigModule,
			final CustomRendererModule customRendererModule,
			final SignalModule signalModule,
			final ExtrasModule extrasModule) {

		dependencies = moduleDependencies;
		context = applicationContext;

		ContextProvider contextProvider = dependencies.contextProvider;
		ConfigProvider configProvider = dependencies.configProvider;
		// Shared by the configured context task in the context listener set and by requestPipeline
		// in the signal set.
		hk7 configuredContext = hk7.a(new ContextPairFactory(contextProvider, configProvider, 11));
		WrappedProviderFactory configuredContextTask = new WrappedProviderFactory(configuredContext, 12);
		SettingFactory contextSetting = new SettingFactory(contextProvider, 18);
		// The same node is later handed to signalManager, so the signal state built next and the
		// manager receive one object.
		hk7 sharedState = hk7.a(CoreFactories.stateFactory);
		ExecutorProvider executorProvider = dependencies.executorProvider;
		SimpleFactory clockFactory = ClockFactories.clockFactory;
		// Combines the context provider, a context setting, the executor provider, the clock
		// factory and sharedState; boundSignals, signalCollector and the renderer manager all
		// receive this one node.
		hk7 signalState = hk7.a(new CompositeFactory(contextProvider, contextSetting, executorProvider, clockFactory, sharedState, 8));
		jk7 signalModuleInstance = jk7.b(signalModule);
		hk7 boundSignals = hk7.a(new BoundFactory(signalState, signalModuleInstance, 1));
		hk7 boundSignalsTask = hk7.a(new DerivedFactory(boundSignals, 10));
		// Assigned before its first use on the next line; Java rejects reading a blank final field
		// before it is definitely assigned.
		this.rendererFactory = new RendererFactory(rendererModule);
		this.rendererConfig = hk7.a(new RendererDerivedFactory(this.rendererFactory, 2));
		hk7 adConfig = dependencies.adConfigProvider;
		SimpleFactory sharedFactory = CommonFactories.sharedFactory;
		hk7 requestConfig = dependencies.requestConfigProvider;
		hk7 deviceTier = dependencies.deviceTierProvider;
		// adLoader is shared by chainedLoader, adListeners, requestPipeline, requestFactory, the
		// first-party renderer and adLoad, so they all receive one loader node.
		hk7 adLoader = hk7.a(new AdLoaderFactory(contextProvider, adConfig, configProvider, this.rendererFactory, this.rendererConfig, sharedFactory, requestConfig, deviceTier));
		// The cast to nk7 throws ClassCastException during construction if the adConfig provider
		// object is not an nk7 at runtime; the same holds for every nk7 cast below.
		hk7 chainedLoader = hk7.a(new ChainedFactory(adLoader, (nk7) adConfig, 11));
		hk7 chainedLoaderTask = hk7.a(new DerivedFactory(chainedLoader, 16));
		hk7 signalConfigSource = dependencies.signalConfigProvider;
		jk7 appInstance = dependencies.appInstance;
		// Base node for the signal config task, the signal config wrapper in the load listener
		// set, the request listener handler, the cleaner and all four signalConfig fields.
		hk7 signalConfig = hk7.a(new ContextPairFactory(signalConfigSource, appInstance, 4));
		DerivedFactory signalConfigTask = new DerivedFactory(signalConfig, 23);
		ContextFactory contextStartupTask = new ContextFactory(applicationContext, 2);
		hk7 inspector = dependencies.inspectorProvider;
		this.rendererCache = hk7.a(new RendererCacheFactory(inspector, this.rendererFactory, this.rendererConfig));
		WrappedProviderFactory rendererCacheTask = new WrappedProviderFactory(this.rendererCache, 3);
		hk7 signals = hk7.a(SignalFactories.signalsFactory);
		RendererSignalFactory rendererSignalFactory = GraphSupport.rendererSignalFactory;
		hk7 rendererSignals = hk7.a(rendererSignalFactory);
		int mapCapacity = kk7.b;
		// LinkedHashMap keeps insertion order, so iteration yields SIGNALS before RENDERER; the
		// argument 2 matches the two entries put next, as with the other newLinkedHashMap calls
		// here.
		LinkedHashMap signalMap = GraphSupport.newLinkedHashMap(2);
		signalMap.put(SignalType.SIGNALS, signals);
		signalMap.put(SignalType.RENDERER, rendererSignals);
		kk7 signalProviders = new kk7(signalMap);
		BinaryFactory signalCollector = new BinaryFactory(signalState, signalProviders, 20);
		hk7 signalCollectorTask = hk7.a(new MappedFactory(signalCollector, 18));
		// In every builder created through ok7.a here, the first argument equals the number of b
		// calls that follow and the second the number of e calls; this one gets two b calls and no
		// e call.
		oj6 startupBuilder = ok7.a(2, 0);
		startupBuilder.b(PrimaryTaskFactories.taskFactory);
		startupBuilder.b(SecondaryTaskFactories.taskFactory);
		ok7 startupTasks = startupBuilder.g();
		hk7 adRequest = dependencies.adRequestProvider;
		// Combines the shared adLoader with the two startup tasks and the ad request provider,
		// then derives a task from the result for the load listener set.
		hk7 adListeners = hk7.a(new ListenerFactory(adLoader, startupTasks, adRequest));
		hk7 adListenersTask = hk7.a(new DerivedFactory(adListeners, 19));
		WrappedProviderFactory signalConfigWrapper = new WrappedProviderFactory(signalConfig, 0);
		hk7 networkState = hk7.a(NetworkStateFactories.stateFactory);
		ContextProvider settingsContext = dependencies.contextProvider;
		SettingFactory settingsContextSetting = new SettingFactory(settingsContext, 22);
		hk7 settings = dependencies.settingsProvider;
		// The settings chain is layered: the context setting is bound to the settings provider,
		// that pair to the clock, that result to networkState, and the outcome is mapped with int
		// 20 into the load listener set.
		BinaryFactory settingsBinding = new BinaryFactory(settingsContextSetting, settings, 25);
		ClockProvider clock = dependencies.clockProvider;
		BinaryFactory clockedSettings = new BinaryFactory(settingsBinding, clock, 27);
		BinaryFactory networkSettings = new BinaryFactory(networkState, clockedSettings, 28);
		hk7 networkSettingsTask = hk7.a(new MappedFactory(networkSettings, 20));
		// Two b calls and two e calls, matching ok7.a(2, 2); the resulting set becomes the
		// consumer inside signalCollectorGroup.
		oj6 loadListenerBuilder = ok7.a(2, 2);
		loadListenerBuilder.e(signalCollectorTask);
		loadListenerBuilder.b(adListenersTask);
		loadListenerBuilder.e(signalConfigWrapper);
		loadListenerBuilder.b(networkSettingsTask);
		ok7 loadListeners = loadListenerBuilder.g();
		SetConsumerFactory loadListenerConsumer = new SetConsumerFactory(loadListeners, 25);
		hk7 signalExecutor = dependencies.signalExecutor;
		// signalCollectorGroup is shared by configuredGroup, signalManager, the
		// RtbRendererInterstitial, ThirdPartyRenderer and CustomRenderer entries, adLoad and
		// adManager.
		hk7 signalCollectorGroup = hk7.a(new SignalCollectorFactory(signalExecutor, loadListenerConsumer));
		ContextProvider signalContext = dependencies.contextProvider;
		this.moduleContext = hk7.a(new BinaryFactory(rendererModule, signalContext, 9));
		hk7 configuredGroup = hk7.a(new ConfiguredFactory(signalCollectorGroup, this.moduleContext, 11));
		hk7 clientInfo = dependencies.clientInfoProvider;
		hk7 device = dependencies.deviceProvider;
		// Assembles client info, rendererFactory, the context provider and the device provider;
		// the collector built next wraps it with int 0.
		SignalAssemblerFactory clientSignalAssembler = new SignalAssemblerFactory(clientInfo, this.rendererFactory, signalContext, device);

		// Signal collectors contributed to the signal set
		SignalCollectorFactory clientSignals = new SignalCollectorFactory(clientSignalAssembler, signalExecutor, 0);
		// The fifteen SignalCollectorFactory instances in this section each take a different int
		// from 0 to 14; all but contextDisplaySignals pass signalExecutor as their second
		// argument.
		SignalFactory contextSignal = new SignalFactory(signalContext, 5);
		SignalCollectorFactory contextSignalCollector = new SignalCollectorFactory(contextSignal, signalExecutor, 10);
		hk7 webView = dependencies.webViewProvider;
		hk7 userAgent = dependencies.userAgentProvider;
		hk7 packageInfo = dependencies.packageInfoProvider;
		ReporterFactory webViewReporter = new ReporterFactory(webView, userAgent, packageInfo, 1);
		SignalCollectorFactory webViewSignals = new SignalCollectorFactory(webViewReporter, signalExecutor, 1);
		SignalFactory contextStateSignal = new SignalFactory(signalContext, 1);
		SignalCollectorFactory contextStateCollector = new SignalCollectorFactory(contextStateSignal, signalExecutor, 5);
		DeviceInfoSource deviceInfoSource = dependencies.deviceInfoSource;
		hk7 deviceInfo = dependencies.deviceInfoProvider;
		hk7 signalCache = dependencies.signalCacheProvider;
		ReporterFactory deviceInfoReporter = new ReporterFactory(deviceInfoSource, deviceInfo, signalCache, 5);
		NetworkInfoSource networkInfoSource = dependencies.networkInfoSource;
		hk7 networkInfo = dependencies.networkInfoProvider;
		// The six SourcedSignalFactory nodes each pair an info source with its provider, the
		// shared signalCache and signalExecutor, and each uses a different int from 0 to 5.
		SourcedSignalFactory networkInfoSignals = new SourcedSignalFactory(networkInfoSource, networkInfo, signalCache, signalExecutor, 2);
		LocationInfoSource locationInfoSource = dependencies.locationInfoSource;
		hk7 locationInfo = dependencies.locationInfoProvider;
		SourcedSignalFactory locationInfoSignals = new SourcedSignalFactory(locationInfoSource, locationInfo, signalCache, signalExecutor, 4);
		ContextPairFactory clientInfoSignals = new ContextPairFactory(clientInfo, signalExecutor, 8);
		AppInfoSource appInfoSource = dependencies.appInfoSource;
		hk7 appInfo = dependencies.appInfoProvider;
		SourcedSignalFactory appInfoSignals = new SourcedSignalFactory(appInfoSource, appInfo, signalCache, signalExecutor, 5);
		hk7 adId = dependencies.adIdProvider;
		ContextPairFactory adIdSignals = new ContextPairFactory(adId, signalExecutor, 7);
		hk7 appSetId = dependencies.appSetIdProvider;
		ReporterFactory appSetIdReporter = new ReporterFactory(appSetId, signalCache, signalExecutor, 4);
		hk7 telephony = dependencies.telephonyProvider;
		SignalFactory telephonySignal = new SignalFactory(telephony, 6);
		SignalCollectorFactory telephonySignals = new SignalCollectorFactory(telephonySignal, signalExecutor, 11);
		hk7 locale = dependencies.localeProvider;
		ContextPairFactory localeSignal = new ContextPairFactory(locale, signalContext, 9);
		SignalCollectorFactory localeSignals = new SignalCollectorFactory(localeSignal, signalExecutor, 13);
		// Added to the signal set directly, without the SignalCollectorFactory wrapping most other
		// sources get.
		SignalFactory executorSignal = new SignalFactory(signalExecutor, 0);
		hk7 renderInBrowser = dependencies.renderInBrowserProvider;
		SignalFactory browserSignal = new SignalFactory(renderInBrowser, 4);
		SignalCollectorFactory browserSignals = new SignalCollectorFactory(browserSignal, signalExecutor, 9);
		AudioInfoSource audioInfoSource = dependencies.audioInfoSource;
		hk7 audioInfo = dependencies.audioInfoProvider;
		SourcedSignalFactory audioInfoSignals = new SourcedSignalFactory(audioInfoSource, audioInfo, signalCache, signalExecutor, 0);
		SignalFactory contextEnvSignal = new SignalFactory(signalContext, 7);
		SignalCollectorFactory contextEnvSignals = new SignalCollectorFactory(contextEnvSignal, signalExecutor, 14);
		jk7 extrasInstance = jk7.b(extrasModule);
		InstanceBackedFactory extrasSignal = new InstanceBackedFactory(extrasInstance, 2);
		SignalCollectorFactory extrasSignals = new SignalCollectorFactory(extrasSignal, signalExecutor, 3);
		hk7 sdkVersion = dependencies.sdkVersionProvider;
		EnvironmentFactory sdkVersionSignal = new EnvironmentFactory(sdkVersion, this.rendererFactory, sharedFactory, 2);
		SignalCollectorFactory sdkVersionSignals = new SignalCollectorFactory(sdkVersionSignal, signalExecutor, 4);
		SettingFactory executorSetting = new SettingFactory(signalExecutor, 29);
		SignalFactory inspectorSignal = new SignalFactory(inspector, 3);
		SignalCollectorFactory inspectorSignals = new SignalCollectorFactory(inspectorSignal, signalExecutor, 8);
		RendererDerivedFactory rendererSignal = new RendererDerivedFactory(this.rendererFactory, 4);
		SignalCollectorFactory rendererSignalCollector = new SignalCollectorFactory(rendererSignal, signalExecutor, 7);
		hk7 consent = dependencies.consentProvider;
		RendererBoundFactory consentSignal = new RendererBoundFactory(this.rendererFactory, consent, 1);
		// Bound to signalExecutor through a BinaryFactory rather than a SignalCollectorFactory.
		BinaryFactory consentSignals = new BinaryFactory(consentSignal, signalExecutor, 29);
		BatteryInfoSource batteryInfoSource = dependencies.batteryInfoSource;
		hk7 batteryInfo = dependencies.batteryInfoProvider;
		ReporterFactory batteryInfoReporter = new ReporterFactory(batteryInfoSource, batteryInfo, signalCache, 3);
		ExecutorProvider signalExecutorProvider = dependencies.executorProvider;
		EnvironmentFactory contextEnvironment = new EnvironmentFactory(signalContext, this.rendererFactory, signalExecutorProvider, 4);
		SignalCollectorFactory contextEnvironmentSignals = new SignalCollectorFactory(contextEnvironment, signalExecutor, 12);
		DisplayInfoSource displayInfoSource = dependencies.displayInfoSource;
		hk7 displayInfo = dependencies.displayInfoProvider;
		SourcedSignalFactory displayInfoSignals = new SourcedSignalFactory(displayInfoSource, displayInfo, signalCache, signalExecutor, 1);
		SignalFactory contextDisplaySignal = new SignalFactory(signalContext, 2);
		SignalCollectorFactory contextDisplaySignals = new SignalCollectorFactory(contextDisplaySignal, signalContext, 6);
		StorageInfoSource storageInfoSource = dependencies.storageInfoSource;
		hk7 storageInfo = dependencies.storageInfoProvider;
		SourcedSignalFactory storageInfoSignals = new SourcedSignalFactory(storageInfoSource, storageInfo, signalCache, signalExecutor, 3);
		SettingFactory contextSettingSignal = new SettingFactory(signalContext, 28);
		SignalCollectorFactory contextSettingSignals = new SignalCollectorFactory(contextSettingSignal, signalExecutor, 2);
		ConfigProvider rendererConfigProvider = dependencies.configProvider;
		// requestEnvironment feeds chainedRequest, which is shared by requestCache,
		// requestPipeline and the six ResultFactory views with ints 15 to 20.
		hk7 requestEnvironment = hk7.a(new EnvironmentFactory(adRequest, rendererConfigProvider, this.rendererFactory));
		hk7 chainedRequest = hk7.a(new ChainedFactory((nk7) adRequest, requestEnvironment, 1));
		// Shared by requestPipeline in the signal set and by the renderingPipeline field, so both
		// pipelines receive one cache node.
		CachedValueFactory requestCache = new CachedValueFactory(chainedRequest, 13);
		hk7 viewability = dependencies.viewabilityProvider;
		hk7 adSize = dependencies.adSizeProvider;
		hk7 loading = dependencies.loadingProvider;
		// Although of the same type as renderingPipeline, this node takes different inputs and is
		// only contributed to the signal set.
		RenderingPipelineFactory requestPipeline = new RenderingPipelineFactory(signalContext, requestCache, viewability, chainedRequest, configuredContext, this.rendererFactory, adLoader, adSize, loading);
		EnvironmentFactory requestLoading = new EnvironmentFactory(adRequest, this.rendererFactory, loading, 1);
		oj6 sharedFactoryBuilder = ok7.a(1, 0);
		sharedFactoryBuilder.b(sharedFactory);
		this.sharedFactorySet = sharedFactoryBuilder.g();
		SettingFactory sharedFactorySetting = new SettingFactory(this.sharedFactorySet, 27);
		RendererModuleFactory moduleSignal = new RendererModuleFactory(rendererModule, 0);
		MappedFactory moduleSignals = new MappedFactory(moduleSignal, 21);
		InstanceBackedFactory boundSignalSource = new InstanceBackedFactory(signalModuleInstance, 3);
		RendererBoundFactory configSignal = new RendererBoundFactory(this.rendererFactory, rendererConfigProvider, 2);
		hk7 sessionRequestConfig = dependencies.requestConfigProvider;
		ContextProvider sessionContext = dependencies.contextProvider;
		hk7 sessionLoading = dependencies.loadingProvider;
		// Built from the request config, context and loading providers plus rendererFactory;
		// sessionSignals chains it with the signal executor.
		hk7 sessionAssembler = hk7.a(new SignalAssemblerFactory(sessionRequestConfig, sessionContext, this.rendererFactory, sessionLoading));
		hk7 sessionExecutor = dependencies.signalExecutor;
		ChainedFactory sessionSignals = new ChainedFactory(sessionAssembler, (nk7) sessionExecutor, 13);
		hk7 sessionWebView = dependencies.webViewProvider;
		hk7 webViewSetting = hk7.a(new SettingFactory(sessionWebView, 25));
		hk7 script = dependencies.scriptProvider;
		hk7 webViewClient = dependencies.webViewClientProvider;
		// Reuses AdLoaderFactory with web view inputs instead of ad config, and enters the signal
		// set rather than the shared adLoader role.
		AdLoaderFactory webViewLoader = new AdLoaderFactory(sessionExecutor, sharedFactory, script, this.moduleContext, this.rendererFactory, webViewSetting, sessionWebView, webViewClient);
		WrappedProviderFactory rendererConfigTask = new WrappedProviderFactory(this.rendererConfig, 10);
		ReporterFactory deviceReporter = new ReporterFactory(sessionContext, device, sessionExecutor, 2);
		SettingFactory sessionSetting = new SettingFactory(sessionContext, 24);
		ClockProvider sessionClock = dependencies.clockProvider;
		ExecutorProvider sessionExecutorProvider = dependencies.executorProvider;
		ServiceFactory sessionService = new ServiceFactory(sessionClock, sessionContext, sessionExecutor, sessionSetting, this.rendererFactory, sessionExecutorProvider);
		// Worked count: the calls below make 39 b calls and 2 e calls (executorSetting and
		// contextDisplaySignals), matching ok7.a(39, 2); entries added or removed need these
		// numbers kept in step to hold that pattern.
		oj6 signalBuilder = ok7.a(39, 2);
		signalBuilder.b(clientSignals);
		signalBuilder.b(contextSignalCollector);
		signalBuilder.b(webViewSignals);
		signalBuilder.b(contextStateCollector);
		signalBuilder.b(deviceInfoReporter);
		signalBuilder.b(networkInfoSignals);
		signalBuilder.b(locationInfoSignals);
		signalBuilder.b(clientInfoSignals);
		signalBuilder.b(appInfoSignals);
		signalBuilder.b(adIdSignals);
		signalBuilder.b(appSetIdReporter);
		signalBuilder.b(telephonySignals);
		signalBuilder.b(localeSignals);
		signalBuilder.b(executorSignal);
		signalBuilder.b(browserSignals);
		signalBuilder.b(audioInfoSignals);
		signalBuilder.b(contextEnvSignals);
		signalBuilder.b(extrasSignals);
		signalBuilder.b(sdkVersionSignals);
		signalBuilder.e(executorSetting);
		signalBuilder.b(inspectorSignals);
		signalBuilder.b(rendererSignalCollector);
		signalBuilder.b(consentSignals);
		signalBuilder.b(batteryInfoReporter);
		signalBuilder.b(contextEnvironmentSignals);
		signalBuilder.b(displayInfoSignals);
		signalBuilder.e(contextDisplaySignals);
		signalBuilder.b(storageInfoSignals);
		signalBuilder.b(contextSettingSignals);
		signalBuilder.b(requestPipeline);
		signalBuilder.b(requestLoading);
		signalBuilder.b(sharedFactorySetting);
		signalBuilder.b(moduleSignals);
		signalBuilder.b(boundSignalSource);
		signalBuilder.b(configSignal);
		signalBuilder.b(sessionSignals);
		// Taken straight from dependencies without a local, so this is the only signal set entry
		// not built in this constructor.
		signalBuilder.b(dependencies.extraSignalProvider);
		signalBuilder.b(webViewLoader);
		signalBuilder.b(rendererConfigTask);
		signalBuilder.b(deviceReporter);
		signalBuilder.b(sessionService);
		// signalSet has one consumer, signalListener, which in turn reaches the graph only through
		// signalManager.
		ok7 signalSet = signalBuilder.g();
		hk7 reporting = dependencies.reportingProvider;
		this.errorReporter = hk7.a(new SignalFactory(reporting, 12));
		// Needs errorReporter, which is why that field is assigned just above rather than with the
		// other fields.
		ListenerFactory signalListener = new ListenerFactory(settingsContext, signalSet, this.errorReporter);
		hk7 listenerAdSize = dependencies.adSizeProvider;
		// rendererAdapter feeds both the local rendererResult with int 22 and the
		// rendererAdapterResult field with int 21.
		hk7 rendererAdapter = hk7.a(new RendererAdapterFactory(adRequest, listenerAdSize, this.rendererFactory, this.rendererConfig, 6));
		hk7 rendererResult = hk7.a(new ResultFactory(rendererAdapter, 22));
		oj6 resultBuilder = ok7.a(0, 1);
		resultBuilder.e(rendererResult);
		ok7 results = resultBuilder.g();
		hk7 resultConsumer = hk7.a(new SetConsumerFactory(results, 16));
		ExecutorProvider managerExecutor = dependencies.executorProvider;
		hk7 analytics = dependencies.analyticsProvider;
		hk7 cache = dependencies.cacheProvider;
		ClockProvider managerClock = dependencies.clockProvider;
		// signalManager takes eleven inputs, among them signalCollectorGroup, configuredGroup,
		// sharedState, signalListener and resultConsumer; the same object is reused in
		// managedSignals and in adManager.
		AdManagerFactory signalManager = new AdManagerFactory(signalCollectorGroup, (nk7) managerExecutor, (nk7) analytics, contextSetting, (nk7) cache, configuredGroup, (nk7) managerClock, sharedState, signalListener, this.rendererFactory, resultConsumer);
		ContextProvider managerContext = dependencies.contextProvider;
		// managedSignals is bound to the clock and then wrapped twice: with int 8 for the context
		// listener set and with int 9 for the managedSignalWrapper field.
		CompositeFactory managedSignals = new CompositeFactory(managerContext, signalManager, networkState, settingsBinding, managerClock, 10);
		hk7 managedSignalBinding = hk7.a(new BinaryFactory(managedSignals, managerClock, 26));
		hk7 managedSignalTask = hk7.a(new WrappedProviderFactory(managedSignalBinding, 8));
		// Five b calls and two e calls, matching ok7.a(5, 2); signalConfigTask and
		// contextStartupTask are the two e entries.
		oj6 contextListenerBuilder = ok7.a(5, 2);
		contextListenerBuilder.b(configuredContextTask);
		contextListenerBuilder.b(boundSignalsTask);
		contextListenerBuilder.b(chainedLoaderTask);
		contextListenerBuilder.e(signalConfigTask);
		contextListenerBuilder.e(contextStartupTask);
		contextListenerBuilder.b(rendererCacheTask);
		contextListenerBuilder.b(managedSignalTask);
		ok7 contextListenerSet = contextListenerBuilder.g();
		this.contextListeners = hk7.a(new BinaryFactory(applicationContext, contextListenerSet, 10));
		ResultFactory requestResult = new ResultFactory(chainedRequest, 19);
		hk7 boundSignalsHandler = hk7.a(new DerivedFactory(boundSignals, 14));
		ContextProvider sessionFactoryContext = dependencies.contextProvider;
		ExecutorProvider sessionFactoryExecutor = dependencies.executorProvider;
		ClockProvider sessionFactoryClock = dependencies.clockProvider;
		hk7 sessionUserAgent = dependencies.userAgentProvider;
		hk7 sessionReporting = dependencies.reportingProvider;
		hk7 sessionInspector = dependencies.inspectorProvider;
		hk7 session = hk7.a(new SessionFactory(sessionFactoryContext, this.rendererFactory, sessionFactoryExecutor, sessionFactoryClock, sessionUserAgent, sessionReporting, sessionInspector));
		hk7 sessionCache = hk7.a(new CachedValueFactory(session, 10));
		hk7 debug = dependencies.debugProvider;
		hk7 debugSetting = hk7.a(new SettingFactory(debug, 14));
		hk7 chainedLoaderHandler = hk7.a(new DerivedFactory(chainedLoader, 15));
		DerivedFactory signalConfigHandler = new DerivedFactory(signalConfig, 26);
		ContextFactory contextRequestTask = new ContextFactory(applicationContext, 11);
		WrappedProviderFactory rendererCacheHandler = new WrappedProviderFactory(this.rendererCache, 2);
		ContextPairFactory localeContext = new ContextPairFactory(sessionFactoryContext, locale, 6);
		hk7 localeHandler = hk7.a(new MappedFactory(localeContext, 19));
		hk7 time = dependencies.timeProvider;
		hk7 timedContext = hk7.a(new ContextPairFactory(sessionFactoryContext, time, 5));
		hk7 timedContextTask = hk7.a(new WrappedProviderFactory(timedContext, 5));
		// Eight b calls and two e calls, matching ok7.a(8, 2); the resulting requestListeners
		// consumer is passed to both requestFactory and serviceDispatcher.
		oj6 requestListenerBuilder = ok7.a(8, 2);
		requestListenerBuilder.b(requestResult);
		requestListenerBuilder.b(boundSignalsHandler);
		requestListenerBuilder.b(sessionCache);
		requestListenerBuilder.b(debugSetting);
		requestListenerBuilder.b(chainedLoaderHandler);
		requestListenerBuilder.e(signalConfigHandler);
		requestListenerBuilder.e(contextRequestTask);
		requestListenerBuilder.b(rendererCacheHandler);
		requestListenerBuilder.b(localeHandler);
		requestListenerBuilder.b(timedContextTask);
		ok7 requestListenerSet = requestListenerBuilder.g();
		SetConsumerFactory requestListeners = new SetConsumerFactory(requestListenerSet, 11);
		jk7 requestAppInstance = dependencies.appInstance;
		ContextProvider requestContext = dependencies.contextProvider;
		ExecutorProvider requestExecutorProvider = dependencies.executorProvider;
		hk7 requestExecutor = dependencies.signalExecutor;
		hk7 events = dependencies.eventProvider;
		// Combines ten inputs, including the shared adLoader, errorReporter and requestListeners;
		// adManager is its only consumer.
		RequestFactory requestFactory = new RequestFactory(requestAppInstance, requestContext, requestExecutorProvider, this.rendererFactory, sharedFactory, this.errorReporter, adLoader, requestExecutor, events, requestListeners);

		// Debug settings and setting handlers, keyed by setting name
		MeasurementSettings measurementSettings = dependencies.measurementSettings;
		SettingFactory appMeasurementNpaSetting = new SettingFactory(measurementSettings, 9);
		SettingFactory inspectorServerDataSetting = new SettingFactory(inspector, 4);
		hk7 deviceTierSource = dependencies.deviceTierProvider;
		SettingFactory deviceTierSetting = new SettingFactory(deviceTierSource, 7);
		// Keys are matched by String equality, so case matters: SetDeviceTier starts with a
		// capital S, unlike the other two keys.
		LinkedHashMap debugSettingMap = GraphSupport.newLinkedHashMap(3);
		debugSettingMap.put("setAppMeasurementNPA", appMeasurementNpaSetting);
		debugSettingMap.put("setInspectorServerData", inspectorServerDataSetting);
		debugSettingMap.put("SetDeviceTier", deviceTierSetting);
		kk7 debugSettings = new kk7(debugSettingMap);
		ResultFactory cookieSetting = new ResultFactory(this.moduleContext, 5);
		SettingFactory renderInBrowserSetting = new SettingFactory(renderInBrowser, 8);
		hk7 contentUrlOptOutSetting = hk7.a(new SettingFactory(clock, 1));
		SettingFactory contentVerticalOptOutSetting = new SettingFactory(clock, 2);
		SettingFactory measurementConsentSetting = new SettingFactory(settingsContext, 5);
		SettingFactory inspectorGestureSetting = new SettingFactory(inspector, 3);
		SettingFactory testModeSetting = new SettingFactory(inspector, 11);
		nk7 privacyApiConsentSetting = pk7.a(GraphSupport.privacyApiConsentFactory);
		MappedFactory topicsApiSetting = new MappedFactory(sessionSetting, 1);
		SettingFactory inflightAdLimitSetting = new SettingFactory(clock, 10);
		SettingFactory queueCapacitySetting = new SettingFactory(clock, 6);
		// The builder gets eleven f calls, matching kf6(11); its map and debugSettings are
		// combined in settingDispatcher, giving fourteen named setting handlers in all.
		kf6 settingBuilder = new kf6(11);
		settingBuilder.f("setCookie", cookieSetting);
		settingBuilder.f("setRenderInBrowser", renderInBrowserSetting);
		settingBuilder.f("contentUrlOptedOutSetting", contentUrlOptOutSetting);
		settingBuilder.f("contentVerticalOptedOutSetting", contentVerticalOptOutSetting);
		settingBuilder.f("setAppMeasurementConsentConfig", measurementConsentSetting);
		settingBuilder.f("setInspectorGesture", inspectorGestureSetting);
		settingBuilder.f("setTestMode", testModeSetting);
		settingBuilder.f("setPrivacyPreservingApiConsent", privacyApiConsentSetting);
		settingBuilder.f("invokeGetTopicsApiWithRecordObservation", topicsApiSetting);
		settingBuilder.f("setZenithTotalInflightAdLimit", inflightAdLimitSetting);
		settingBuilder.f("setZenithDefaultQueueCapacity", queueCapacitySetting);
		kk7 settingHandlers = settingBuilder.i();
		BinaryFactory settingDispatcher = new BinaryFactory(debugSettings, settingHandlers, 1);
		hk7 cookieStore = dependencies.cookieStoreProvider;
		hk7 preferences = dependencies.preferencesProvider;
		ReporterFactory cookieReporter = new ReporterFactory(cookieStore, preferences, time, 0);
		// rendererSettings is shared by requestConfiguration, the recursive renderer, adLoad and
		// adManager.
		this.rendererSettings = hk7.a(new BinaryFactory(rendererModule, this.rendererConfig, 8));
		hk7 pipelineRequest = dependencies.adRequestProvider;
		hk7 pipelineEvents = dependencies.eventProvider;
		// requestConfiguration is shared by renderingPipeline, the recursive renderer,
		// rendererSelector and adLoad.
		hk7 requestConfiguration = hk7.a(new CompositeFactory(requestConfigModule, pipelineRequest, cookieReporter, this.rendererSettings, pipelineEvents, 14));
		RendererModuleFactory moduleSettings = new RendererModuleFactory(rendererModule, 1);
		hk7 rendererSettingsSignal = hk7.a(SignalFactories.rendererSettingsFactory);
		ExecutorProvider pipelineExecutor = dependencies.executorProvider;
		hk7 pipelineViewability = dependencies.viewabilityProvider;
		ContextProvider pipelineContext = dependencies.contextProvider;
		hk7 pipelineRequestConfig = dependencies.requestConfigProvider;
		this.renderingPipeline = hk7.a(new RenderingPipelineFactory(requestConfiguration, pipelineExecutor, requestCache, pipelineViewability, pipelineContext, moduleSettings, rendererSettingsSignal, pipelineRequest, pipelineRequestConfig));

		// Renderers, keyed by renderer name
		jk7 graphInstance = jk7.a(this);
		BoundFactory graphCookie = new BoundFactory(this.moduleContext, graphInstance, 5);
		ChainedFactory webViewChain = new ChainedFactory(webViewSetting, (nk7) webView, 12);
		hk7 rendererSupport = dependencies.rendererSupportProvider;
		RendererAdapterFactory rtbInterstitialRenderer = new RendererAdapterFactory(signalCollectorGroup, rendererSupport, graphCookie, webViewChain, 7);
		ExecutorProvider rendererExecutor = dependencies.executorProvider;
		ThirdPartyRendererFactory thirdPartySource = new ThirdPartyRendererFactory(this.moduleContext, rendererExecutor, graphInstance, 1);
		hk7 thirdParty = dependencies.thirdPartyProvider;
		RendererAdapterFactory thirdPartyRenderer = new RendererAdapterFactory(signalCollectorGroup, rendererSupport, thirdParty, thirdPartySource, 14);
		this.monitor = hk7.a(new MonitorFactory(settingsContext, signalExecutor, this.errorReporter));
		AdClient adClient = dependencies.adClient;
		SettingFactory clientSetting = new SettingFactory(adClient, 16);
		hk7 managerRequestConfig = dependencies.requestConfigProvider;
		AdSettings adSettings = dependencies.adSettings;
		hk7 requestQueue = dependencies.requestQueueProvider;
		hk7 response = dependencies.responseProvider;
		hk7 managerTime = dependencies.timeProvider;
		hk7 network = dependencies.networkProvider;
		// Only the FirstPartyRenderer entry receives this manager; it also takes monitor, which
		// must therefore be assigned first.
		hk7 rendererManager = hk7.a(new AdManagerFactory(this.moduleContext, managerRequestConfig, this.monitor, rendererExecutor, adSettings, signalState, clientSetting, requestQueue, response, managerTime, network));
		hk7 packageManager = dependencies.packageManagerProvider;
		FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(this.moduleContext, rendererExecutor, this.rendererFactory, packageManager, graphInstance, rendererManager, requestQueue, adLoader, managerTime, 1);
		CustomRendererModuleFactory customRendererSource = new CustomRendererModuleFactory(customRendererModule, 0);
		InstanceBackedFactory graphInstanceSignal = new InstanceBackedFactory(graphInstance, 1);
		RendererAdapterFactory customRenderer = new RendererAdapterFactory(signalCollectorGroup, rendererSupport, customRendererSource, graphInstanceSignal, 15);
		// Unlike the other renderer entries, this CompositeFactory takes no int argument and no
		// signalCollectorGroup.
		CompositeFactory customTabsRenderer = new CompositeFactory(this.moduleContext, packageManager, graphInstance, renderInBrowser, managerTime);
		RendererModuleFactory recursiveModule = new RendererModuleFactory(rendererModule, 2);
		CustomRendererModuleFactory recursiveRendererSource = new CustomRendererModuleFactory(customRendererModule, 1);
		ContextFactory recursiveContext = new ContextFactory(applicationContext, 14);
		jk7 recursiveAppInstance = dependencies.appInstance;
		ServiceFactory recursiveRenderer = new ServiceFactory(recursiveAppInstance, recursiveModule, recursiveRendererSource, recursiveContext, requestConfiguration, this.rendererSettings, 5);
		// Six h calls follow, matching kk7.a(6); renderer names are looked up as exact,
		// case-sensitive strings.
		kf6 rendererBuilder = kk7.a(6);
		rendererBuilder.h("RtbRendererInterstitial", rtbInterstitialRenderer);
		rendererBuilder.h("ThirdPartyRenderer", thirdPartyRenderer);
		rendererBuilder.h("FirstPartyRenderer", firstPartyRenderer);
		rendererBuilder.h("CustomRenderer", customRenderer);
		rendererBuilder.h("CustomTabsRenderer", customTabsRenderer);
		rendererBuilder.h("RecursiveRenderer", recursiveRenderer);
		kk7 renderers = rendererBuilder.i();
		// The same registry is handed to rendererSelector and adLoad, so both see the six renderer
		// entries.
		hk7 rendererRegistry = hk7.a(new MappedFactory(renderers, 8));
		hk7 selectorExecutor = dependencies.signalExecutor;
		RendererSelectorFactory rendererSelector = new RendererSelectorFactory(selectorExecutor, rendererRegistry, requestConfiguration, this.renderingPipeline);
		ContextProvider loadContext = dependencies.contextProvider;
		hk7 loadEvents = dependencies.eventProvider;
		// adLoad gathers twelve inputs, including contextListeners, renderingPipeline,
		// rendererRegistry, rendererSelector and adLoader, and reaches the graph only through
		// adManager.
		AdLoadFactory adLoad = new AdLoadFactory(loadContext, signalCollectorGroup, requestConfiguration, this.contextListeners, this.renderingPipeline, loadEvents, rendererRegistry, selectorExecutor, this.rendererSettings, this.errorReporter, rendererSelector, adLoader);
		ResultFactory requestResultHandler = new ResultFactory(chainedRequest, 20);
		hk7 boundSignalsResult = hk7.a(new DerivedFactory(boundSignals, 12));
		oj6 loadResultBuilder = ok7.a(2, 0);
		loadResultBuilder.b(requestResultHandler);
		loadResultBuilder.b(boundSignalsResult);
		ok7 loadResults = loadResultBuilder.g();
		hk7 loadResultConsumer = hk7.a(new SetConsumerFactory(loadResults, 15));
		// emptyInstance holds null and is passed to adManager as its seventh argument.
		jk7 emptyInstance = jk7.b(null);
		ContextProvider networkContext = dependencies.contextProvider;
		SettingFactory networkContextSetting = new SettingFactory(networkContext, 20);
		ConnectionInfo connectionInfo = dependencies.connectionInfo;
		SettingFactory connectionSetting = new SettingFactory(connectionInfo, 21);
		WebViewHolder webViewHolder = dependencies.webViewHolder;
		hk7 requestHandler = dependencies.requestHandlerProvider;
		hk7 networkReporting = dependencies.reportingProvider;
		// networkRequest is shared by networkRequestSignal, which adManager receives, and by
		// networkRequestTask inside the network service.
		CompositeFactory networkRequest = new CompositeFactory((nk7) networkContext, (nk7) webViewHolder, (nk7) connectionSetting, (nk7) requestHandler, (nk7) networkReporting, 9);
		BinaryFactory networkRequestSignal = new BinaryFactory(networkContextSetting, networkRequest, 24);
		WrappedProviderFactory moduleContextTask = new WrappedProviderFactory(this.moduleContext, 7);
		BinaryFactory networkRequestTask = new BinaryFactory(moduleContextTask, networkRequest, 22);
		hk7 networkExecutor = dependencies.signalExecutor;
		ServiceFactory networkService = new ServiceFactory(networkContext, this.rendererFactory, networkRequestTask, networkExecutor, networkState, this.errorReporter);
		// A single Network entry, wrapped in mk7 rather than kk7, then bound with requestListeners
		// into serviceDispatcher.
		LinkedHashMap serviceMap = GraphSupport.newLinkedHashMap(1);
		serviceMap.put("Network", networkService);
		mk7 services = new mk7(serviceMap);
		BinaryFactory serviceDispatcher = new BinaryFactory(services, requestListeners, 23);
		this.adManager = hk7.a(new AdManagerFactory(requestFactory, this.rendererFactory, signalCollectorGroup, settingDispatcher, adLoad, loadResultConsumer, emptyInstance, networkRequestSignal, signalManager, serviceDispatcher, this.rendererSettings));

		this.signalConfigReader = new DerivedFactory(signalConfig, 24);
		this.baseFactory = new SimpleFactory(19);
		this.requestResultReader = new ResultFactory(chainedRequest, 16);
		this.signalConfigWriter = new DerivedFactory(signalConfig, 22);
		this.contextReader = new ContextFactory(applicationContext, 5);
		hk7 timer = hk7.a(TimerFactories.timerFactory);
		this.timerCache = new CachedValueFactory(timer, 28);
		this.moduleConfig = new RendererConfigFactory(rendererModule);
		this.contextWriter = new ContextFactory(applicationContext, 10);
		this.requestResultWriter = new ResultFactory(chainedRequest, 17);
		this.boundSignalsReader = hk7.a(new DerivedFactory(boundSignals, 11));
		this.signalConfigValidator = new DerivedFactory(signalConfig, 29);
		this.contextValidator = new ContextFactory(applicationContext, 4);
		this.auxiliaryFactory = new SimpleFactory(21);
		this.requestResultValidator = new ResultFactory(chainedRequest, 15);
		this.boundSignalsWriter = hk7.a(new DerivedFactory(boundSignals, 9));
		this.signalConfigRefresher = new DerivedFactory(signalConfig, 28);
		this.contextRefresher = new ContextFactory(applicationContext, 1);
		this.fallbackFactory = new SimpleFactory(23);
		this.defaultFactory = new SimpleFactory(25);
		this.contextObserver = new ContextFactory(applicationContext, 13);
		this.requestResultObserver = hk7.a(new ResultFactory(chainedRequest, 18));
		this.rendererAdapterResult = hk7.a(new ResultFactory(rendererAdapter, 21));
		this.boundSignalsObserver = hk7.a(new DerivedFactory(boundSignals, 13));
		this.chainedLoaderObserver = hk7.a(new DerivedFactory(chainedLoader, 17));
		// Uses the two-argument DerivedFactory form, pairing sessionModule with signalConfig
		// instead of an int.
		this.sessionSignalConfig = new DerivedFactory(sessionModule, signalConfig);
		this.contextMonitor = new ContextFactory(applicationContext, 6);
		this.contextBoundFactory = new SimpleFactory(applicationContext);
		this.timedContextWrapper = hk7.a(new WrappedProviderFactory(timedContext, 4));
		this.managedSignalWrapper = hk7.a(new WrappedProviderFactory(managedSignalBinding, 9));
		DerivedFactory signalConfigCleaner = new DerivedFactory(signalConfig, 27);
		ContextFactory contextCleaner = new ContextFactory(applicationContext, 12);
		// Two e calls and no b call, matching ok7.a(0, 2); the set holds the signal config cleaner
		// and context cleaner.
		oj6 signalConfigBuilder = ok7.a(0, 2);
		signalConfigBuilder.e(signalConfigCleaner);
		signalConfigBuilder.e(contextCleaner);
		ok7 signalConfigTasks = signalConfigBuilder.g();
		this.signalConfigConsumer = hk7.a(new SetConsumerFactory(signalConfigTasks, 14));
		this.contextLoader = new ContextFactory(applicationContext, 0);
		this.constantFactory = new SimpleFactory(26);
		this.contextHandler = new ContextFactory(applicationContext, 3);
		ContextFactory contextSweeper = new ContextFactory(applicationContext, 8);
		// One e call, matching ok7.a(0, 1); contextSweeper is the set's only entry.
		oj6 contextTaskBuilder = ok7.a(0, 1);
		contextTaskBuilder.e(contextSweeper);
		ok7 contextTasks = contextTaskBuilder.g();
		this.contextConsumer = hk7.a(new SetConsumerFactory(contextTasks, 7));
		this.staticFactory = new SimpleFactory(24);
		this.sharedStaticFactory = new SimpleFactory(22);
	}
}
