/*
 * Reads a Parcelable array back out of a Bundle-backed holder, using the typed lookup on SDK 34
 * and above and the older untyped getter otherwise. Any other holder type is rejected with an
 * error built from the descriptor's serial name.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

public abstract class ParcelableArraySerializer implements CodecInterface {
    public static final ArrayDescriptor descriptor;

    static {
        // The serial name is the Kotlin array type, and no element descriptors are given.
        descriptor = DescriptorFactory.createArrayDescriptor("kotlin.Array<android.os.Parcelable>", new SchemaDescriptor[0]);
    }

    public static Parcelable[] deserialize(Holder h) {
        Parcelable[] parcelables;
        BundleHolder bundleHolder;
        if (h instanceof BundleHolder) {
            bundleHolder = (BundleHolder) h;
            Bundle bundle = bundleHolder.bundle;
            String key = bundleHolder.key;
            KClassRef kClass = ClassReferenceMaker.getKClass(Parcelable.class);
            String param = key;
            Class javaClass = ClassUtils.getJavaClass(kClass);
            // On API 34 and above the lookup is checked against the Parcelable class via
            // BundleCompat; earlier versions use Bundle.getParcelableArray.
            if (Build.VERSION.SDK_INT >= 34) {
                parcelables = (Parcelable[]) BundleCompat.getParcelableArray(bundle, param, javaClass);
            } else {
                parcelables = bundle.getParcelableArray(param);
            }
            if (parcelables == null) {
                parcelables = null;
            }
            if (parcelables == null) {
                // An absent or null entry is reported with its key; the throw after it means this
                // path never returns normally.
                ErrorHelper.throwMissingKey(key);
                throw null;
            }
            else return parcelables;
        }
        ProtoAdapter.throwIllegalArgumentObject(AdErrorFactory.createError(descriptor.serialName, h));
        return null;
    }
}
