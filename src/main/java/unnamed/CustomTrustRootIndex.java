/*
 * Finds the trusted root certificate that issued a given certificate. It calls a lookup method on
 * an X509TrustManager through reflection and unwraps the TrustAnchor that comes back. It serves as
 * OkHttp's TrustRootIndex. Equality and hashing depend on both the trust manager and the method,
 * so two indexes built over the same pair compare equal.
 */
package unnamed;

import okhttp3.internal.tls.TrustRootIndex;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CustomTrustRootIndex implements TrustRootIndex {
    public final X509TrustManager trustManager;
    public final Method findByIssuerAndSignatureMethod;

    public CustomTrustRootIndex(X509TrustManager trustManager, Method findByIssuerAndSignatureMethod) {
        this.trustManager = trustManager;
        this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate cert) {
        try {
            // The method is invoked on the trust manager with the certificate as its only
            // argument, and its result is cast to TrustAnchor.
            Object result = findByIssuerAndSignatureMethod.invoke(trustManager, cert);

            return ((TrustAnchor) result).getTrustedCert();
        } catch (IllegalAccessException e) {
            // An access failure means the method cannot be called at all, so it is raised as an
            // AssertionError rather than returned as a miss.
            throw new AssertionError("unable to get issues and signature", e);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the lookup itself is reported as no matching issuer, so
            // the method returns null.
            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CustomTrustRootIndex)) {
            return false;
        }

        CustomTrustRootIndex otherIndex = (CustomTrustRootIndex) other;
        return this.trustManager.equals(otherIndex.trustManager) && this.findByIssuerAndSignatureMethod.equals(otherIndex.findByIssuerAndSignatureMethod);
    }

    @Override
    public final int hashCode() {
        int result = this.trustManager.hashCode();
        // Combines the two field hashes with a multiplier of 31, matching the two fields that
        // equals compares.
        return (result * 31) + this.findByIssuerAndSignatureMethod.hashCode();
    }

    @Override
    public final String toString() {
        return "CustomTrustRootIndex(" + "trustManager=" + this.trustManager + ", " + "findByIssuerAndSignatureMethod=" + this.findByIssuerAndSignatureMethod + ")";
    }
}
