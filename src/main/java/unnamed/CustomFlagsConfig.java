/*
 * Holds ad request settings and splits a list of strings into boolean custom flags and the
 * remaining values. The constructor parses the list once, and the getters return the stored fields
 * unchanged.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzblt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CustomFlagsConfig implements CustomFlagsSource {

    public final Set deviceIds;

    public final boolean testMode;

    public final int mode;

    public final zzblt requestInfo;

    public final HashMap customFlags;

    public final ArrayList otherValues;

    public final boolean flag;

    public CustomFlagsConfig(HashSet deviceIds, boolean testMode, int mode, zzblt requestInfo, List values, boolean flag) {
        this.deviceIds = deviceIds;
        this.testMode = testMode;
        this.mode = mode;
        this.requestInfo = requestInfo;
        this.flag = flag;
        this.otherValues = new ArrayList();
        this.customFlags = new HashMap();

        // A null list leaves both collections empty. Entries starting with "custom:" are split
        // into at most three parts: "custom:x:true" maps x to true, while "custom:x",
        // "custom:x:maybe" and "custom:a:b:c" (third part "b:c") are dropped entirely rather than
        // kept in otherValues. A repeated key keeps its last valid value. All other entries are
        // kept in order.
        if (values != null) {
            for (String entry : (List<String>) values) {
                if (entry.startsWith("custom:")) {
                    String[] parts = entry.split(":", 3);
                    if (parts.length == 3) {
                        String flagValue = parts[2];
                        if ("true".equals(flagValue)) {
                            customFlags.put(parts[1], true);
                        } else if ("false".equals(flagValue)) {
                            customFlags.put(parts[1], false);
                        }
                    }
                } else {
                    otherValues.add(entry);
                }
            }
        }
    }

    @Override
    public final boolean getFlag() {
        return flag;
    }

    @Override
    public final Set getDeviceIds() {
        return deviceIds;
    }

    @Override
    public final boolean isTestMode() {
        return testMode;
    }

    @Override
    public final int getMode() {
        return mode;
    }
}
