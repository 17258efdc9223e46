/*
 * Starts an ad load for a request: it initializes ad configuration with the stored context, then
 * either hands the request data to a background task or builds the request and sends it to the ad
 * service directly. A RemoteException from the service is logged, not rethrown.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class AdLoader {
    public final Context context;
    public final AdService adService;

    public AdLoader(Context context, AdService adService) {
        this.context = context;
        this.adService = adService;
    }

    public final void loadAd(AdLoadRequest request) {
        AdRequestData requestData = request.requestData;
        AdsConfig.initialize(this.context);
        // The background path is taken only when both flags read true, and it returns early so the
        // service is not also called on this thread.
        if (((Boolean) LoadAdFlags.backgroundLoad.get()).booleanValue() && ((Boolean) ClientSettings.instance.flags.get(AdsConfig.backgroundLoadFlag)).booleanValue()) {
            AdExecutors.background.execute(new NotifyBundleTask(this, requestData, 17));
            return;
        }
        try {
            this.adService.load(AdRequestBuilder.build(this.context, requestData));
        } catch (RemoteException e) {
            Base64Lookup.error("Failed to load ad.", e);
        }
    }
}
