/*
 * Builds an AppInfoBundle on each create call. It pulls an ApplicationInfo and a PackageInfo from
 * two injected providers, takes a Context from a configuration holder, and passes the constant 1
 * between them.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

public final class ApplicationInfoProvider implements ApplicationInfoSupplier {
    public final ProviderRef applicationInfoProvider;
    public final ProviderRef packageInfoProvider;
    public final ProviderRef contextProvider;

    public ApplicationInfoProvider(Provider applicationInfoProvider,
                           Provider packageInfoProvider, ConfigHolder contextProvider) {
        this.applicationInfoProvider = applicationInfoProvider;
        this.packageInfoProvider = packageInfoProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppInfoBundle create() {
        ApplicationInfo applicationInfo = (ApplicationInfo)(applicationInfoProvider).create();
        PackageInfo packageInfo = (PackageInfo)(packageInfoProvider).create();
        // The third field is typed ProviderRef but is cast back to ConfigHolder here, so this cast
        // succeeds only because the constructor stores a ConfigHolder in it.
        Context context = ((ConfigHolder)(contextProvider)).getContext();
        return new AppInfoBundle(applicationInfo, 1, packageInfo, context);
    }
}
