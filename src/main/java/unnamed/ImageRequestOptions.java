/*
 * Holds a fixed set of image request settings: the IO dispatcher for fetching; one unconfined
 * dispatcher for decoding, transitions and memory caching; default precision and automatic scale;
 * the default bitmap config with hardware bitmaps allowed; and all three cache policies enabled.
 * The no-argument constructor is the only way to build it, so every instance carries these same
 * values. equals and hashCode give instances value equality over all eleven fields.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ImageRequestOptions {

    public final TaskDispatcher fetcherFactory;

    public final TaskDispatcher decoderFactory;

    public final TaskDispatcher transitionFactory;

    public final TaskDispatcher memoryCacheFactory;

    public final PrecisionSetting precision;

    public final ScaleMode scale;

    public final Bitmap.Config bitmapConfig;

    public final boolean allowHardware;

    public final CachingPolicy memoryCachePolicy;

    public final CachingPolicy diskCachePolicy;

    public final CachingPolicy networkCachePolicy;

    public ImageRequestOptions(
    ) {
        MainTaskDispatcher interceptor_dispatcher = MainDispatchers.MAIN;
        IoTaskDispatcher fetcher_factory = DispatcherRegistry.INSTANCE.io;
        UnconfinedTaskDispatcher decoder_factory = UnconfinedTaskDispatcher.INSTANCE;
        // Decoding, transitions and memory caching all share the same unconfined dispatcher
        // instance.
        UnconfinedTaskDispatcher transitionFactory = decoder_factory;
        TaskDispatcher memoryCacheFactory = decoder_factory;

        Bitmap.Config bitmapConfig = BitmapDefaults.CONFIG;

        this.fetcherFactory = fetcher_factory;
        this.decoderFactory = decoder_factory;
        this.transitionFactory = transitionFactory;
        this.memoryCacheFactory = memoryCacheFactory;
        this.precision = PrecisionSetting.DEFAULT;
        this.scale = ScaleMode.AUTOMATIC;
        this.bitmapConfig = bitmapConfig;
        this.allowHardware = true;

        // One enabled policy is shared by memory, disk and network caching.
        CachingPolicy policy = CachingPolicy.ENABLED;

        memoryCachePolicy = policy;
        diskCachePolicy = policy;
        networkCachePolicy = policy;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageRequestOptions)) return false;
        ImageRequestOptions that = (ImageRequestOptions) other;
        // Dispatchers and precision are compared with Checks.areEqual, while the scale, bitmap
        // config, boolean and cache policies use reference or primitive comparison.
        if (!Checks.areEqual(fetcherFactory, that.fetcherFactory)) return false;
        if (!Checks.areEqual(decoderFactory, that.decoderFactory)) return false;
        if (!Checks.areEqual(transitionFactory, that.transitionFactory)) return false;

        if (!Checks.areEqual(memoryCacheFactory, that.memoryCacheFactory)) return false;
        if (!Checks.areEqual(precision, that.precision)) return false;
        if (scale != that.scale) return false;
        if (bitmapConfig != that.bitmapConfig) return false;
        if (allowHardware != that.allowHardware) return false;
        if (memoryCachePolicy != that.memoryCachePolicy) return false;
        if (diskCachePolicy != that.diskCachePolicy) return false;
        return networkCachePolicy == that.networkCachePolicy;
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals, multiplying the running result by 31
        // before adding each next hash, as in hash = 31 * hash + field.
        int result = fetcherFactory.hashCode();
        result = 31 * result + decoderFactory.hashCode();
        result = 31 * result + transitionFactory.hashCode();

        result = 31 * result + memoryCacheFactory.hashCode();
        // The precision contributes the hash of its class, not of the instance.
        result = 31 * result + PrecisionSetting.class.hashCode();
        result = 31 * result + scale.hashCode();
        // 923521 = 31^4
        result = Hashing.combine(Hashing.combine((31 * result + bitmapConfig.hashCode()) * 31, 31, allowHardware), 923521, false);
        result = result + memoryCachePolicy.hashCode();
        result = 31 * result + diskCachePolicy.hashCode();
        result = 31 * result + networkCachePolicy.hashCode();
        return result;
    }
}
