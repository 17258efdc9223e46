/*
 * Runs one of three request pipelines, chosen by the constructor that built the object and
 * recorded in mode. Each execute call first fills the kept RequestState with the request, its
 * bundle and a CompositeCallback. It copies options into that state when the options flag is on.
 * It then builds a component graph over the factory's root dependencies and a RequestModule
 * wrapping that state. The graph hands back a result object; its b value is passed to its c
 * method, which produces the returned zzfor.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzfor;

public final class ExecutableRequest extends RequestExecutor {
    public final AppDependencies requestFactory;
    /**
     * Written on every execute before the graph is built, so each call overwrites the request,
     * bundle and callback left by the previous one.
     */
    public final RequestState requestHolder;
    /**
     * Set to 0, 1 or 2 by the constructor and read by execute to choose a branch.
     */
    public final int mode;
    /**
     * Holds a DisplayConfig in mode 0, a RendererConfig in mode 1 and SignalData in mode 2.
     * Execute casts it to the type its mode expects.
     */
    public final Object extras;
    public final ApplicationContext scope;
    public final ResultSink sink;
    public final RequestOptions options;

    /**
     * Mode 1: extras is the RendererConfig later handed to RenderingComponentGraph.
     */
    public ExecutableRequest(AppDependencies requestFactory, RequestState requestHolder, RendererConfig extras, ApplicationContext scope, ResultSink sink, RequestOptions options) {
        super();

        this.mode = 1;
        this.requestFactory = requestFactory;
        this.requestHolder = requestHolder;
        this.extras = extras;
        this.scope = scope;
        this.sink = sink;
        this.options = options;
    }

    /**
     * Mode 2: extras is SignalData, which execute copies into the state only when it is non-null
     * and the signal-data flag is on.
     */
    public ExecutableRequest(AppDependencies requestFactory, RequestState requestHolder, ApplicationContext scope, SignalData data, ResultSink sink, RequestOptions options) {
        super();

        this.mode = 2;
        this.requestFactory = requestFactory;
        this.requestHolder = requestHolder;
        this.scope = scope;
        this.extras = data;
        this.sink = sink;
        this.options = options;
    }

    /**
     * Mode 0: extras is the DisplayConfig later handed to RendererComponent.
     */
    public ExecutableRequest(AppDependencies requestFactory, DisplayConfig extras, RequestState requestHolder, ApplicationContext scope, ResultSink sink, RequestOptions options) {
        super();

        this.mode = 0;
        this.requestFactory = requestFactory;
        this.extras = extras;
        this.requestHolder = requestHolder;
        this.scope = scope;
        this.sink = sink;
        this.options = options;
    }

    @Override
    public final zzfor execute(RequestInfo request, Bundle bundle, SignalSource signals, RequestCallback callback) {
        switch (this.mode) {
            case 0: {
                this.requestHolder.request = request;
                this.requestHolder.extras = bundle;
                // The caller's callback, the signal source and this object's result sink are
                // combined into one CompositeCallback stored in the state.
                this.requestHolder.callback = new CompositeCallback(callback, 20, signals, sink);

                FeatureFlag optionsFlag = FeatureFlags.OPTIONS_FLAG;
                // Options reach the state only while OPTIONS_FLAG reads true in the shared
                // FlagConfig. Otherwise the state keeps whatever options it already held.
                if ((Boolean) FlagConfig.instance.values.get(optionsFlag)) {
                    this.requestHolder.options = this.options;
                }

                AppDependencies root = this.requestFactory.root;
                RequestModule requestModule = new RequestModule(this.requestHolder);
                DisplayConfig displayConfig = (DisplayConfig) this.extras;
                CallbackAction callbackAction = new CallbackAction(null, 21);
                // The scope and the display config are checked against their required types before
                // either goes into the graph.
                CommonUtils.checkRequirement(ApplicationContext.class, this.scope);
                CommonUtils.checkRequirement(DisplayConfig.class, displayConfig);

                // Built from the factory's root, a CallbackAction, the display config, the scope
                // and a fresh RequestModule over the filled state, with the last two slots left
                // null.
                RendererComponent rendererComponent = new RendererComponent(
                    root,
                    callbackAction,
                    displayConfig,
                    new ModuleSettings(1, (byte) 0),
                    this.scope,
                    requestModule,
                    new ModuleOptions(29, false),
                    null,
                    null
                );

                // In this branch the result object comes from the graph's dataProvider.
                com.google.android.gms.internal.ads.k result = (com.google.android.gms.internal.ads.k) rendererComponent.dataProvider
                    .get();
                return result.c(result.b());
            }
            case 1: {
                this.requestHolder.request = request;
                this.requestHolder.extras = bundle;
                this.requestHolder.callback = new CompositeCallback(callback, 20, signals, sink);

                FeatureFlag optionsFlag = FeatureFlags.OPTIONS_FLAG;
                if ((Boolean) FlagConfig.instance.values.get(optionsFlag)) {
                    this.requestHolder.options = this.options;
                }

                AppDependencies root = this.requestFactory.root;
                RequestModule requestModule = new RequestModule(this.requestHolder);
                // Same preparation as mode 0, but the RendererConfig goes into a
                // RenderingComponentGraph and the result is read from its networkProvider.
                RendererConfig rendererConfig = (RendererConfig) this.extras;
                CommonUtils.checkRequirement(ApplicationContext.class, this.scope);
                CommonUtils.checkRequirement(RendererConfig.class, rendererConfig);

                RenderingComponentGraph renderer = new RenderingComponentGraph(
                    root,
                    new ModuleSettings(1, (byte) 0),
                    this.scope,
                    requestModule,
                    new ModuleOptions(29, false),
                    rendererConfig,
                    null,
                    null
                );

                com.google.android.gms.internal.ads.k result = (com.google.android.gms.internal.ads.k) renderer.networkProvider
                    .get();
                return result.c(result.b());
            }
            // Covers mode 2 and would also take any other mode value. It consults SIGNAL_DATA_FLAG
            // before the options flag.
            default: {
                this.requestHolder.request = request;
                this.requestHolder.extras = bundle;
                this.requestHolder.callback = new CompositeCallback(callback, 20, signals, sink);

                FeatureFlag signalDataFlag = FeatureFlags.SIGNAL_DATA_FLAG;
                FlagConfig flagConfig = FlagConfig.instance;
                if ((Boolean) flagConfig.values.get(signalDataFlag)) {
                    SignalData signalData = (SignalData) this.extras;
                    // A null SignalData leaves the state's existing signalData unchanged even when
                    // the flag is on.
                    if (signalData != null) {
                        this.requestHolder.signalData = signalData;
                    }
                }

                FeatureFlag optionsFlag = FeatureFlags.OPTIONS_FLAG;
                if ((Boolean) flagConfig.values.get(optionsFlag)) {
                    this.requestHolder.options = this.options;
                }

                AppDependencies root = this.requestFactory.root;
                RequestModule requestModule = new RequestModule(this.requestHolder);
                // Only the scope is checked, because this branch builds its graph without an
                // extras object.
                CommonUtils.checkRequirement(ApplicationContext.class, this.scope);

                AdsServiceContainer container = new AdsServiceContainer(
                    root,
                    new ModuleSettings(1, (byte) 0),
                    this.scope,
                    requestModule,
                    new ModuleOptions(29, false),
                    null,
                    null
                );

                // This graph yields its result through resolveAdapter rather than a provider
                // field.
                com.google.android.gms.internal.ads.k result = container
                    .resolveAdapter();
                return result.c(result.b());
            }
        }
    }
}
