/*
 * Supplies views from an AdWebViewHolder on demand, reading holder.adWebView on each get. Kinds 0
 * and 1 both return its inner WebView; any other kind returns the AdWebView itself.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewProvider implements InstanceProvider {
    public final int kind;
    public final AdWebViewHolder owner;

    public WebViewProvider(AdWebViewHolder holder, int i) {
        this.kind = i;
        this.owner = holder;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        // Stays null and is returned when the holder has no AdWebView yet.
        WebView view = null;
        AdWebViewHolder holder = this.owner;
        switch (i) {
            case 0:
                AdWebView adWebView = (AdWebView) holder.adWebView;
                if (adWebView != null) {
                    return adWebView.getWebView();
                }
                return view;
            case 1:
                AdWebView adWebView2 = (AdWebView) holder.adWebView;
                if (adWebView2 != null) {
                    return adWebView2.getWebView();
                }
                return view;
            default:
                return (AdWebView) holder.adWebView;
        }
    }
}
