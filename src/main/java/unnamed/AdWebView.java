/*
 * Declares the contract for a web view that carries ad content, joining the Lifecycled, c36, fl5,
 * kl5, lc5 and kn7 contracts with ad-specific state and control. Many members match
 * android.webkit.WebView and android.view.View methods by name and signature, such as loadUrl,
 * goBack, canGoBack, stopLoading, getParent and getWidth, so a WebView subclass can satisfy them
 * by inheritance. asView and getWebView hand out the underlying view objects. The rest are setter
 * and getter pairs for ad state, listeners and settings, pause and resume controls, and name-keyed
 * registries for events, JavaScript objects and message handlers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

public interface AdWebView extends Lifecycled, c36, fl5, kl5, lc5, kn7 {
    /**
     * The name is the same kind of key that getJavascriptInterface takes to return an lt5.
     */
    void addJavascriptInterfaceObject(String name, lt5 jsInterface);
    /**
     * removeEventListener takes the same event name and ek5 listener pair, so a caller must keep
     * both to detach later.
     */
    void attachEventListener(String event, ek5 listener);
    boolean isDestroyedState();
    int getAdFormatCode();
    boolean isOverlayVisible();
    gk6 getAdSizeInfo();
    ListenableFuture getRenderFuture();
    void removeEventListener(String event, ek5 listener);
    ik6 getAdRequestInfo();
    void initializeContext(Context context);
    boolean isLoaded();
    void setAdRenderMode(int mode);
    nc6 getWebViewClientInfo();
    boolean isInteractionEnabled();
    void setDelayedDismissTime(long time, boolean enabled);
    void setTransparent(boolean transparent);
    void setFlags(int flags);
    void setPaused(boolean paused);
    /**
     * Pairs with resumeTimers; onPause with onResume and setPaused with isPaused are the other
     * pause controls.
     */
    void pauseTimers();
    void resumeTimers();
    void setOverlayVisibility(boolean visible);
    boolean isLoading();
    void setInfo(nv4 info);
    void loadAdContent(boolean enabled, int type, String data, String baseUrl, boolean notify);
    ei5 getOverlayController();
    void setCloseListener(tu5 listener);
    void setAdClickable(boolean clickable);
    void showOverlay(zzc overlayInfo, boolean visible, boolean custom, String url);
    ArrayList getRetainedMessages();
    void setOverlayControllerInfo(ei5 controller);
    void loadPlayerContent(boolean enabled, int type, boolean notify);
    void reload();
    View asView();
    void stopLoading();
    Context getAppContext();
    bj6 getAdState();
    void setAdLoaderInfo(i66 loaderInfo);
    String getCurrentUrl();
    boolean canGoBack();
    void clearContent();
    void destroy();
    void onShown();
    tu5 getCloseListener();
    void dispatchEvent(String name, String data);
    Activity getActivity();
    com.google.android.gms.internal.ads.e getAdSettings();
    Context getContext();
    ViewGroup.LayoutParams getLayoutParams();
    ViewParent getParent();
    int getWidth();
    void goBack();
    void setRequestedHeight(int height);
    jg5 getClientParams();
    void setScrollEnabled(boolean enabled);
    boolean isAttachedToWindow();
    void pauseRendering();
    void registerMessageHandler(String name, mr6 handler);
    vo5 getAdListener();
    oc6 getWebClient();
    int getNetworkCode();
    void setAdMetadata(ap1 metadata);
    /**
     * loadData, loadDataWithBaseURL and loadUrl have the same parameter lists as the
     * android.webkit.WebView methods of those names.
     */
    void loadData(String data, String mimeType, String encoding);
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
    void loadUrl(String url);
    String getUserAgent();
    void setAdSettings(nv4 settings);
    n67 getAdHandler();
    void setBaseTimeout(int timeout);
    String getAdUnitId();
    void onPause();
    void onResume();
    int getDepth();
    lt5 getJavascriptInterface(String name);
    WebView getWebView();
    void setDisabled(boolean disabled);
    void refreshLayout();
    void setWebClientListener(oc6 client);
    ap1 getAdMetadata();
    void setBackgroundColor(int color);
    void setOnClickListener(View.OnClickListener listener);
    void setOnTouchListener(View.OnTouchListener listener);
    void setWebChromeClient(WebChromeClient client);
    void setWebViewClient(WebViewClient client);
    nv4 getInfo();
    void setAdWebViewClient(nc6 client);
    nv4 getAdInfo();
    void setAdState(bj6 state);
    void loadOverlayContent(boolean enabled, int type, String data, boolean notify, boolean clickable);
    void setAdSizeAndRequest(gk6 sizeInfo, ik6 requestInfo);
    z95 getVideoController();
    VersionInfoParcel getVersionInfo();
    boolean isPaused();
    /**
     * Unlike WebView.evaluateJavascript, which takes a ValueCallback, this takes its callback as a
     * String.
     */
    void evaluateJavascript(String script, String callback);
    sk6 getAdRequestParams();
    x51 getEventBus();
}
