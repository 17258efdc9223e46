/*
 * Supplies an ad task through the service. The executor field, fixed at construction, picks both
 * the FetchTask that fetch hands to service.g and the code that getRequestCode reports. Both
 * methods read only final fields, so an instance keeps the same task and code for its whole life.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public final class AdsTaskProvider implements AdsTaskSource {

    public static String tag;

    public final int executor;
    public final com.google.android.gms.internal.ads.k1 service;

    public AdsTaskProvider(Context context, com.google.android.gms.internal.ads.k1 service) {
        // This constructor always selects variant 3, so fetch builds a FetchTask bound to this
        // provider and getRequestCode returns 27.
        this.executor = 3;
        this.service = service;
    }

    @Override
    public final ListenableFuture fetch() {
        switch (executor) {
            case 0:
                return service.g(new FetchTask(1));
            case 1:
                return service.g(FetchTask.CACHED);
            case 3:
                return service.g(new FetchTask(this));
            case 4:
                return service.g(new FetchTask(5));
            case 2:
                return service.g(FetchTask.DEFAULT_FETCH);
            default:
                return service.g(FetchTask.FALLBACK);
        }
    }

    @Override
    public final int getRequestCode() {
        // Codes per executor value: 0 gives 55, 1 gives 20, 2 gives 24, 3 gives 27 and 4 gives 45;
        // any other value gives 51 and takes the FALLBACK branch in fetch.
        switch (executor) {
            case 1: {
                return 20;
            }
            case 2: {
                return 24;
            }
            case 3: {
                return 27;
            }
            case 4: {
                return 45;
            }
            default: {
                return 51;
            }
            case 0: {
                return 55;
            }
        }
    }

    public AdsTaskProvider(com.google.android.gms.internal.ads.k1 service, int executor) {
        this.executor = executor;
        this.service = service;
    }
}
