/*
 * Implements several unrelated callback and factory interfaces and chooses its behavior from the
 * int type it was built with. Depending on type, it serializes RSA signature keys and key
 * parameters into protobuf key data, creates KeyAgreement, KeyPairGenerator or MessageDigest
 * instances, or forwards player lifecycle events to a listener. The static openOverlay helper
 * opens an ad overlay, either through a launcher or by starting an activity. The constants fix the
 * codes 0 to 4, 11 and 12, and the other constructors give 14, 15 or a caller-chosen code. Methods
 * that switch on type send any code they don't list to their default branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Provider;

import javax.crypto.KeyAgreement;

public final class OptionsValue implements PrivateKeySerializer, PrimitiveFactory, ProviderInstanceFactory, SchemaInfoSource, ListenerNotifier, ResultCallback2, ListenerCallback {
    public static final OptionsValue PKCS1_PRIVATE_KEY_TYPE;
    public static final OptionsValue PKCS1_PUBLIC_KEY_TYPE;
    public static final OptionsValue PSS_PRIVATE_KEY_TYPE;
    public static final OptionsValue PSS_PUBLIC_KEY_TYPE;
    public static final OptionsValue ED_KEY_TYPE;
    public static final OptionsValue SIGNATURE_KEY_TYPE;
    public static final OptionsValue VERIFY_KEY_TYPE;
    /**
     * Chooses the branch in every switch. For example, PSS_PRIVATE_KEY_TYPE has code 3, which
     * deriveKeyData doesn't list, so it falls to the default branch and is serialized as an
     * RSA-PSS private key.
     */
    public final int type;

    static {
        PKCS1_PRIVATE_KEY_TYPE = new OptionsValue(0, (byte) 0);
        PKCS1_PUBLIC_KEY_TYPE = new OptionsValue(1, (byte) 0);
        PSS_PUBLIC_KEY_TYPE = new OptionsValue(2, (byte) 0);
        PSS_PRIVATE_KEY_TYPE = new OptionsValue(3, (byte) 0);
        ED_KEY_TYPE = new OptionsValue(4, (byte) 0);
        SIGNATURE_KEY_TYPE = new OptionsValue(11, (byte) 0);
        VERIFY_KEY_TYPE = new OptionsValue(12, (byte) 0);
    }

    /**
     * marker is not read; it only gives this constructor a different signature from
     * OptionsValue(int).
     */
    public OptionsValue(int t, byte marker) {
        this.type = t;
    }

    /**
     * host is not stored; only i becomes the type.
     */
    public OptionsValue(OverlayHost host, int i) {
        this.type = i;
    }

    /**
     * The float is not read; this constructor always yields type 15, which onResult maps to
     * onResumed.
     */
    public OptionsValue(float f) {
        this.type = 15;
    }

    /**
     * The int is not read; this constructor always yields type 14, which onResult maps to
     * onPaused.
     */
    public OptionsValue(int i) {
        this.type = 14;
    }

    /**
     * Takes one of two paths. When the parcel's k is 4 and its c is null, it notifies the click
     * listeners and launches through AdActivityLauncher without building an Intent. Otherwise it
     * packs the parcel into an Intent for the ad activity and starts it, passing the listener or
     * not depending on a runtime flag.
     */
    public static final void openOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean z, OverlayListener listener) {
        if (adOverlayInfoParcel.k == 4 && adOverlayInfoParcel.c == null) {
            Lifecycled lifecycled = adOverlayInfoParcel.b;
            if (lifecycled != null) {
                lifecycled.onClicked();
            }
            AdClickNotifier clickNotifier = adOverlayInfoParcel.x;
            if (clickNotifier != null) {
                clickNotifier.notifyClick();
            }
            // On this path adOverlayInfoParcel.d is dereferenced unconditionally, so it must be
            // non-null.
            Activity activity = adOverlayInfoParcel.d.getActivity();
            zzc overlayInfo = adOverlayInfoParcel.a;
            // The caller's context is replaced by the Activity only when overlay info exists, its
            // j flag is set and an Activity is available.
            if (overlayInfo != null && overlayInfo.j && activity != null) {
                context = activity;
            }
            AdActivityLauncher launcher = AdsRuntime.INSTANCE.activityLauncher;
            AdActivityLauncher.launch(context, overlayInfo, adOverlayInfoParcel.i, overlayInfo != null ? overlayInfo.i : null, listener, adOverlayInfoParcel.r);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.n.d);
        intent.putExtra("shouldCallOnOverlayOpened", z);
        // The same key names both the Bundle extra and the parcel inside it, so the receiving side
        // must unwrap both levels with that key.
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        // The extra launch flag is added only when the context isn't an Activity; an Activity
        // context starts the overlay without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        FeatureFlag flag = FeatureFlags.overlayStartWithListener;
        // The flag is read from the registry on every call, so a change takes effect at the next
        // launch. When it is true, the listener and r go to the starter; when false, only the
        // intent is started.
        if (((Boolean) ConfigRegistry.instance.flagStore.get(flag)).booleanValue()) {
            ActivityStarter starter = AdsRuntime.INSTANCE.starter;
            ActivityStarter.startWithListener(context, intent, listener, adOverlayInfoParcel.r);
        } else {
            ActivityStarter starter2 = AdsRuntime.INSTANCE.starter;
            ActivityStarter.start(context, intent);
        }
    }

    /**
     * Returns a new DefaultKeyFormat on each call, whatever the type.
     */
    @Override
    public Object createKeyFormat() {
        return new DefaultKeyFormat();
    }

    /**
     * Type 0 serializes an RSA PKCS#1 private key, type 2 an RSA-PSS public key, and any other
     * type an RSA-PSS private key. A key of the wrong class for the type throws
     * ClassCastException.
     */
    @Override
    public KeySerialization deriveKeyData(CryptoKey key) throws GeneralSecurityException {
        switch (this.type) {
            case 0: {
                RsaSsaPkcs1PrivateKey rsaSsaPkcs1PrivateKey = (RsaSsaPkcs1PrivateKey) key;
                KeyTypeTag privateKeyTag = RsaPkcs1ProtoSerialization.privateKeyTag;
                ProtoBuilder builder = RsaPkcs1PrivateKeyProto.newBuilder();
                // Each setter is preceded by copyOnWrite so that the builder's instance can be
                // changed. The fields are filled in this order: default version, public key proto,
                // then d, p, q, dp, dq and crt.
                builder.copyOnWrite();
                ((RsaPkcs1PrivateKeyProto) builder.instance).setDefaultVersion();
                RsaPkcs1PublicKeyProto publicKeyProto = RsaPkcs1ProtoSerialization.toPublicKeyProto(rsaSsaPkcs1PrivateKey.publicKey);
                builder.copyOnWrite();
                ((RsaPkcs1PrivateKeyProto) builder.instance).setPublicKey(publicKeyProto);
                // Each CRT component is converted from its BigInteger to big-endian bytes and
                // copied in full, starting at offset 0, into a proto byte string.
                byte[] dBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaSsaPkcs1PrivateKey.privateExponent.value);
                LiteralProtoBytes emptyBytes = ProtoBytes.EMPTY;
                LiteralProtoBytes d = ProtoBytes.copyFrom(0, dBytes.length, dBytes);
                builder.copyOnWrite();
                ((RsaPkcs1PrivateKeyProto) builder.instance).setD(d);
                byte[] pBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaSsaPkcs1PrivateKey.primeP.value);
                LiteralProtoBytes p = ProtoBytes.copyFrom(0, pBytes.length, pBytes);
                builder.copyOnWrite();
                ((RsaPkcs1PrivateKeyProto) builder.instance).setP(p);
                byte[] qBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaSsaPkcs1PrivateKey.primeQ.value);
                LiteralProtoBytes q = ProtoBytes.copyFrom(0, qBytes.length, qBytes);
                builder.copyOnWrite();
                ((RsaPkcs1PrivateKeyProto) builder.instance).setQ(q);
                byte[] dpBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaSsaPkcs1PrivateKey.primeExponentP.value);
                LiteralProtoBytes dp = ProtoBytes.copyFrom(0, dpBytes.length, dpBytes);
                builder.copyOnWrite();
                ((RsaPkcs1PrivateKeyProto) builder.instance).setDp(dp);
                byte[] dqBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaSsaPkcs1PrivateKey.primeExponentQ.value);
                LiteralProtoBytes dq = ProtoBytes.copyFrom(0, dqBytes.length, dqBytes);
                builder.copyOnWrite();
                ((RsaPkcs1PrivateKeyProto) builder.instance).setDq(dq);
                byte[] crtBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaSsaPkcs1PrivateKey.crtCoefficient.value);
                LiteralProtoBytes crt = ProtoBytes.copyFrom(0, crtBytes.length, crtBytes);
                builder.copyOnWrite();
                ((RsaPkcs1PrivateKeyProto) builder.instance).setCrt(crt);
                LiteralProtoBytes serialized = ((RsaPkcs1PrivateKeyProto) builder.build()).toByteString();
                EnumConverter outputPrefixTypes = RsaPkcs1ProtoSerialization.outputPrefixTypes;
                RsaPkcs1PublicKey publicKey = rsaSsaPkcs1PrivateKey.publicKey;
                // Private-key results pass 3 as the third argument and the public-key case passes
                // 4. Both the output prefix, mapped from the parameters' variant, and the id
                // requirement come from the public key.
                return KeySerialization.create("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PrivateKey", serialized, 3, (OutputPrefixTypeProto) outputPrefixTypes.toProtoEnum(publicKey.parameters.variant), publicKey.idRequirement);
            }
            case 2: {
                RsaPssPublicKey rsaPssPublicKey = (RsaPssPublicKey) key;
                // No builder is needed for a public key, because toPublicKeyProto produces the
                // complete proto.
                RsaPssPublicKeyProto publicKeyProto = RsaPssProtoSerialization.toPublicKeyProto(rsaPssPublicKey);
                return KeySerialization.create("type.googleapis.com/google.crypto.tink.RsaSsaPssPublicKey", publicKeyProto.toByteString(), 4, (OutputPrefixTypeProto) RsaPssProtoSerialization.outputPrefixTypes.toProtoEnum(rsaPssPublicKey.parameters.variant), rsaPssPublicKey.idRequirement);
            }
            default: {
                // Uses the same field order as the PKCS#1 branch, but with the RSA-PSS protos,
                // type URL and prefix table.
                RsaPssPrivateKey rsaPssPrivateKey = (RsaPssPrivateKey) key;
                KeyTypeTag privateKeyTag = RsaPssProtoSerialization.privateKeyTag;
                ProtoBuilder builder = RsaPssPrivateKeyProto.newBuilder();
                builder.copyOnWrite();
                ((RsaPssPrivateKeyProto) builder.instance).setDefaultVersion();
                RsaPssPublicKeyProto publicKeyProto = RsaPssProtoSerialization.toPublicKeyProto(rsaPssPrivateKey.publicKey);
                builder.copyOnWrite();
                ((RsaPssPrivateKeyProto) builder.instance).setPublicKey(publicKeyProto);
                byte[] dBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaPssPrivateKey.privateExponent.value);
                LiteralProtoBytes emptyBytes = ProtoBytes.EMPTY;
                LiteralProtoBytes d = ProtoBytes.copyFrom(0, dBytes.length, dBytes);
                builder.copyOnWrite();
                ((RsaPssPrivateKeyProto) builder.instance).setD(d);
                byte[] pBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaPssPrivateKey.primeP.value);
                LiteralProtoBytes p = ProtoBytes.copyFrom(0, pBytes.length, pBytes);
                builder.copyOnWrite();
                ((RsaPssPrivateKeyProto) builder.instance).setP(p);
                byte[] qBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaPssPrivateKey.primeQ.value);
                LiteralProtoBytes q = ProtoBytes.copyFrom(0, qBytes.length, qBytes);
                builder.copyOnWrite();
                ((RsaPssPrivateKeyProto) builder.instance).setQ(q);
                byte[] dpBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaPssPrivateKey.primeExponentP.value);
                LiteralProtoBytes dp = ProtoBytes.copyFrom(0, dpBytes.length, dpBytes);
                builder.copyOnWrite();
                ((RsaPssPrivateKeyProto) builder.instance).setDp(dp);
                byte[] dqBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaPssPrivateKey.primeExponentQ.value);
                LiteralProtoBytes dq = ProtoBytes.copyFrom(0, dqBytes.length, dqBytes);
                builder.copyOnWrite();
                ((RsaPssPrivateKeyProto) builder.instance).setDq(dq);
                byte[] crtBytes = BigIntegerCodec.toBigEndianBytes((BigInteger) rsaPssPrivateKey.crtCoefficient.value);
                LiteralProtoBytes crt = ProtoBytes.copyFrom(0, crtBytes.length, crtBytes);
                builder.copyOnWrite();
                ((RsaPssPrivateKeyProto) builder.instance).setCrt(crt);
                LiteralProtoBytes serialized = ((RsaPssPrivateKeyProto) builder.build()).toByteString();
                EnumConverter outputPrefixTypes = RsaPssProtoSerialization.outputPrefixTypes;
                RsaPssPublicKey publicKey = rsaPssPrivateKey.publicKey;
                return KeySerialization.create("type.googleapis.com/google.crypto.tink.RsaSsaPssPrivateKey", serialized, 3, (OutputPrefixTypeProto) outputPrefixTypes.toProtoEnum(publicKey.parameters.variant), publicKey.idRequirement);
            }
        }
    }

    /**
     * Type 5 returns a KeyAgreement, type 6 a KeyPairGenerator and any other type a MessageDigest,
     * each for the algorithm named by str. A null provider uses the default provider lookup
     * instead of a specific provider.
     */
    @Override
    public Object getProviderInstance(String str, Provider provider) {
        try {
            switch (this.type) {
                case 5:
                    return provider == null ? KeyAgreement.getInstance(str) : KeyAgreement.getInstance(str, provider);
                case 6:
                    return provider == null ? KeyPairGenerator.getInstance(str) : KeyPairGenerator.getInstance(str, provider);
                default:
                    return provider == null ? MessageDigest.getInstance(str) : MessageDigest.getInstance(str, provider);
            }
        } catch (Throwable thrown) {
            // NoSuchAlgorithmException and other failures are rethrown as they are, without being
            // declared, so callers see the checked exception unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean supportsPrimitive(Class cls) {
        return false;
    }

    @Override
    public RawMessageInfo getPrimitiveFactory(Class cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public void completeBuilder(Object obj, ListenerContext listenerContext) {
        ((PlayerListener) obj).onLoaded();
    }

    @Override
    public ParametersSerialization create(KeyTemplate keyTemplate) throws GeneralSecurityException {
        switch (this.type) {
            case 1: {
                RsaPkcs1Parameters parameters = (RsaPkcs1Parameters) keyTemplate;
                KeyTypeTag privateKeyTag = RsaPkcs1ProtoSerialization.privateKeyTag;
                KeyTemplateProtoBuilder templateBuilder = KeyTemplateProto.newBuilder();
                templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.RsaSsaPkcs1PrivateKey");
                ProtoBuilder formatBuilder = RsaPkcs1KeyFormatProto.newBuilder();
                ProtoBuilder paramsBuilder = RsaPkcs1ParamsProto.newBuilder();
                // The PKCS#1 params hold only the hash type, mapped from the parameters' enum to
                // the proto enum; the PSS branch builds its params through toParamsProto instead.
                HashTypeProto hashType = (HashTypeProto) RsaPkcs1ProtoSerialization.hashTypes.toProtoEnum(parameters.hashType);
                paramsBuilder.copyOnWrite();
                ((RsaPkcs1ParamsProto) paramsBuilder.instance).setHashType(hashType);
                RsaPkcs1ParamsProto paramsProto = (RsaPkcs1ParamsProto) paramsBuilder.build();
                formatBuilder.copyOnWrite();
                ((RsaPkcs1KeyFormatProto) formatBuilder.instance).setParams(paramsProto);
                int modulusSize = parameters.modulusSizeBits;
                formatBuilder.copyOnWrite();
                ((RsaPkcs1KeyFormatProto) formatBuilder.instance).setModulusSizeInBits(modulusSize);
                // The public exponent is stored as big-endian bytes covering its whole length.
                byte[] exponent = BigIntegerCodec.toBigEndianBytes(parameters.publicExponent);
                LiteralProtoBytes emptyBytes = ProtoBytes.EMPTY;
                LiteralProtoBytes exponentBytes = ProtoBytes.copyFrom(0, exponent.length, exponent);
                formatBuilder.copyOnWrite();
                ((RsaPkcs1KeyFormatProto) formatBuilder.instance).setPublicExponent(exponentBytes);
                templateBuilder.setValue(((RsaPkcs1KeyFormatProto) formatBuilder.build()).toByteString());
                templateBuilder.setOutputPrefixType((OutputPrefixTypeProto) RsaPkcs1ProtoSerialization.outputPrefixTypes.toProtoEnum(parameters.variant));
                return ParametersSerialization.create((KeyTemplateProto) templateBuilder.build());
            }
            default: {
                RsaPssParameters parameters = (RsaPssParameters) keyTemplate;
                KeyTypeTag privateKeyTag = RsaPssProtoSerialization.privateKeyTag;
                KeyTemplateProtoBuilder templateBuilder = KeyTemplateProto.newBuilder();
                templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.RsaSsaPssPrivateKey");
                ProtoBuilder formatBuilder = RsaPssKeyFormatProto.newBuilder();
                RsaPssParamsProto paramsProto = RsaPssProtoSerialization.toParamsProto(parameters);
                formatBuilder.copyOnWrite();
                ((RsaPssKeyFormatProto) formatBuilder.instance).setParams(paramsProto);
                int modulusSize = parameters.modulusSizeBits;
                formatBuilder.copyOnWrite();
                ((RsaPssKeyFormatProto) formatBuilder.instance).setModulusSizeInBits(modulusSize);
                byte[] exponent = BigIntegerCodec.toBigEndianBytes(parameters.publicExponent);
                LiteralProtoBytes emptyBytes = ProtoBytes.EMPTY;
                LiteralProtoBytes exponentBytes = ProtoBytes.copyFrom(0, exponent.length, exponent);
                formatBuilder.copyOnWrite();
                ((RsaPssKeyFormatProto) formatBuilder.instance).setPublicExponent(exponentBytes);
                templateBuilder.setValue(((RsaPssKeyFormatProto) formatBuilder.build()).toByteString());
                templateBuilder.setOutputPrefixType((OutputPrefixTypeProto) RsaPssProtoSerialization.outputPrefixTypes.toProtoEnum(parameters.variant));
                return ParametersSerialization.create((KeyTemplateProto) templateBuilder.build());
            }
        }
    }

    @Override
    public void onResult(Object obj) {
        switch (this.type) {
            case 12: {
                PlayerListener listener = (PlayerListener) obj;
                break;
            }
            case 13:
                ((PlayerListener) obj).onClosed();
                break;
            case 14: {
                PlayerListener listener = (PlayerListener) obj;
                int counter = OverlayHost.instanceCounter;
                listener.onPaused();
                break;
            }
            case 15: {
                PlayerListener listener = (PlayerListener) obj;
                int counter = OverlayHost.instanceCounter;
                listener.onResumed();
                break;
            }
            case 18: {
                EventSink sink = (EventSink) obj;
                break;
            }
            case 19: {
                EventSink sink = (EventSink) obj;
                break;
            }
            case 20: {
                EventSink sink = (EventSink) obj;
                break;
            }
            case 21: {
                EventSink sink = (EventSink) obj;
                break;
            }
            case 22: {
                EventSink sink = (EventSink) obj;
                break;
            }
            case 23: {
                EventSink sink = (EventSink) obj;
                break;
            }
            case 24: {
                EventSink sink = (EventSink) obj;
                break;
            }
            case 25: {
                EventSink sink = (EventSink) obj;
                break;
            }
            case 26: {
                EventSink sink = (EventSink) obj;
                break;
            }
            case 27: {
                EventSink sink = (EventSink) obj;
                break;
            }
            case 28: {
                EventSink sink = (EventSink) obj;
                break;
            }
            default: {
                EventSink sink = (EventSink) obj;
                break;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
