/*
 * Adds shared entries to maps produced by a FallbackInfoProvider. Each collect method takes the
 * provider's map for its variant, runs fillCollectedInfo on it, and returns that same map. The
 * filled map carries the configured version under "v", a fresh Throwable under "t", and under
 * "int" a value drawn from futures stored in the map itself. The version and both timeouts are
 * read from ConfigSettings once, at construction.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SignalInfoCollector implements InfoSource {

    public final Context context;
    public final String version;
    public final long primaryTimeoutMs;
    public final long secondaryTimeoutMs;

    public final FallbackInfoProvider fallbackProvider;

    public SignalInfoCollector(Context context, ConfigSettings configSettings, FallbackInfoProvider fallbackProvider) {
        this.context = context;
        this.version = configSettings.getVersion();
        this.primaryTimeoutMs = configSettings.getPrimaryTimeoutMs();
        this.secondaryTimeoutMs = configSettings.getSecondaryTimeoutMs();
        this.fallbackProvider = fallbackProvider;
    }

    /**
     * "gs" 결과를 우선 사용하고, 없으면 "ai" 값으로 "int" 항목을 채웁니다.
     */
    public final void fillCollectedInfo(HashMap<String, Object> info) {
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        info.put("v", this.version);
        info.put("t", new Throwable());
        // Stays "E" unless one of the two futures supplies a usable value, so "int" is written on
        // every call.
        String primaryInfo = "E";

        try {
            ListenableFuture<ResponseInfo> graphicsService = (ListenableFuture<ResponseInfo>) info.get("gs");
            ResponseInfo responseInfo = null;
            if (graphicsService != null) {
                // On SDK 31 and above, an unfinished "gs" future is skipped rather than waited on.
                // Below 31, or once the future is done, get waits at most primaryTimeoutMs.
                if (!((Build.VERSION.SDK_INT >= 31) && (!graphicsService.isDone()))) {
                    responseInfo = graphicsService.get(this.primaryTimeoutMs, timeUnit);
                }
            }
            // A token must be longer than one character to be used; a one-character token leaves
            // "E" in place.
            if (responseInfo != null && responseInfo.getToken().length() > 1) {
                primaryInfo = responseInfo.getToken();
            }
        } catch (ClassCastException | InterruptedException | ExecutionException | TimeoutException ignored) {
        }
        // The "ai" future is read only when the first source gave nothing. A wrong value type, a
        // failed future or a timeout here also keeps "E".
        if (primaryInfo.equals("E")) {
            try {
                ListenableFuture<String> resourcePlayer = (ListenableFuture<String>) info.get("ai");
                if (resourcePlayer != null) {
                    // Uses its own timeout, so below SDK 31 one call can block for both timeouts
                    // in turn.
                    String fallbackInfo = (String) resourcePlayer.get(this.secondaryTimeoutMs, timeUnit);
                    if (!ParcelUtils.isNullOrEmpty(fallbackInfo)) {
                        primaryInfo = fallbackInfo;
                    }
                }
            } catch (InterruptedException | ExecutionException | ClassCastException | TimeoutException ignored) {
            }
        }
        info.put("int", primaryInfo);
    }

    @Override
    public final HashMap<String, Object> createErrorInfo() {
        // Unlike the collect results, this map holds only the Throwable, with no version and no
        // "int" entry.
        HashMap<String, Object> error = new HashMap<>();
        error.put("t", new Throwable());
        return error;
    }

    @Override
    public final HashMap<String, Object> collectWithCache() {
        HashMap<String, Object> base = fallbackProvider.collectWithCache();
        fillCollectedInfo(base);
        return base;
    }

    @Override
    public final HashMap<String, Object> collectWithContext() {
        Context context = this.context;
        // Passes the stored context, with null as the provider's second argument.
        HashMap<String, Object> base = fallbackProvider.collectWithContext(context, null);
        fillCollectedInfo(base);
        return base;
    }

    @Override
    public final HashMap<String, Object> collectDefault() {
        HashMap<String, Object> base = fallbackProvider.collectDefault();
        fillCollectedInfo(base);
        return base;
    }
}
