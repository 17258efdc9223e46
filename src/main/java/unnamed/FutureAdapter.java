/*
 * Implements six callback interfaces in one class, where the delegate field and the kind number
 * decide what each call means. Most methods cast delegate to the type they need and then return
 * it, pass it on or act on it, so calling a method on an adapter built with a different delegate
 * ends in a ClassCastException. executeAsync also replaces delegate with the holder it builds,
 * which changes what later getValue calls return.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzhbo;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Iterator;
import java.util.regex.Matcher;

public final class FutureAdapter implements PayloadProvider, ValueProvider, FailureHandler,
        MatcherFinder, ActionHandler, ResultCallback2 {
    /**
     * Not final: executeAsync replaces it, and the no-argument constructor leaves it null.
     */
    public Object delegate;

    public final int kind;

    public FutureAdapter(CallbackOwner owner, Object delegate, long value) {
        this.kind = 10;
        this.delegate = delegate;
    }

    public FutureAdapter(Object delegate, int type) {
        this.kind = type;
        this.delegate = delegate;
    }

    public FutureAdapter() {
        this.kind = 1;
    }


    @Override
    public Object afterAction(Object result) {
        // clear is called only when the flag reads true, and the result is returned unchanged
        // either way.
        if ((Boolean) Flags.clearEnabled.get()) {
            Clearable resumer = (Clearable) delegate;
            resumer.clear();
        }

        return result;
    }

    @Override
    public void onFailure(Exception ex) {
        ProgressState t = (ProgressState) delegate;
        // Restores the thread's interrupt status before reporting, so code further up the stack
        // can still see the interruption.
        if (ex instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
        ((Reporter) t.reporter).report(-1L, 2025, ex);
    }

    @Override
    public Object getValue() {
        return (ComponentHolder) delegate;
    }

    @Override
    public Object getPayload() {
        int unusedDefault = PayloadConstants.defaultValue;
        return (Payload) delegate;
    }

    @Override
    public void onResult(Object value) {
        // Kind 8 treats the value as a PlayerListener and calls onChanged; every other kind treats
        // it as a ManagedComponent.
        switch (kind) {
            case 8:
                PlayerListener listener = (PlayerListener) value;
                int unusedIndex = Constants.defaultIndex;
                boolean unusedActive = ((PlayerState) delegate).active;
                listener.onChanged();
                break;
            default:
                ((ManagedComponent) value).handleEvent();
        }
    }

    @Override
    public Iterator findAll(Scope scope, CharSequence input) {
        PatternHolder holder = (PatternHolder) delegate;
        // create a matcher-driven iterator over this holder
        Matcher matcher = holder.pattern.matcher(input);
        MatcherHolder matcherHolder = new MatcherHolder();
        matcherHolder.matcher = matcher;
        // Each call makes a new matcher and holder, so iterators from separate calls do not share
        // matcher state.
        Iterator iterator = new MatchIterator(input, matcherHolder, 1);

        return iterator;
    }

    // when caller only passes request and client
    @Override
    public ListenableFuture execute(Request request, Client client) {
        return executeAsync(request, client, null);
    }

    // main async execution method
    public ListenableFuture executeAsync(Request request, Client client, ComponentHolder e) {
        // The prepared object receives a new Listener, whatever mode it reports, before it is
        // built.
        Pending pending = client.prepare((Key) request.key);

        Listener listener = new Listener();

        if (pending.mode == 0) {
            pending.listener = listener;
        } else {
            pending.listener = listener;
        }

        ComponentHolder holder = (ComponentHolder) pending.build();
        // Storing the holder here is what makes later getValue calls return it.
        delegate = holder;

        final com.google.android.gms.internal.ads.k inner = holder.component();

        Completer completer = new Completer();

        CompletionAdapter callback = new CompletionAdapter(completer, 8);

        zzhbo chained = zzhbo.zzw(inner.b());

        com.google.android.gms.internal.ads.u transformer = new com.google.android.gms.internal.ads.u(completer, inner, 1);

        SameThreadExecutor executor = SameThreadExecutor.INSTANCE;

        // The same Completer is given to both the transformer and the kind 8 CompletionAdapter, so
        // both steps share it.
        chained = (zzhbo) com.google.android.gms.internal.ads.v0.i(chained, transformer, executor);

        return (zzhbo) com.google.android.gms.internal.ads.v0.j(chained, callback, executor);
    }

    public static FutureAdapter fromIndex(int index) {
        // Builds a kind 6 adapter whose delegate is made by SourceFactory from the index mapped
        // through IndexMapper.
        return new FutureAdapter(SourceFactory.create(IndexMapper.forIndex(index)), 6);
    }
}
