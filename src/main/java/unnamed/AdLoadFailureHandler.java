/*
 * Reports a failed mediation ad load: it logs the adapter's class name with the error's code,
 * message and domain, then notifies the listener three times, first with the parcelled error, then
 * with code and message, then with the code alone. The type selector and every other value run the
 * same steps. A RemoteException from any notification stops the ones after it and is logged
 * instead of propagated.
 */
package unnamed;

import android.os.RemoteException;

public final class AdLoadFailureHandler implements AdLoadCallback {

    public final int type;
    public final MediationAdListener listener;
    public final MediationAdapterHolder adapter;

    public AdLoadFailureHandler(
        final MediationAdapterHolder adapter,
        final MediationAdListener listener,
        final int type
    ) {
        // Only type 0 has its own case; every other value falls to the default branch.
        this.type = type;
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public final void onAdFailedToLoad(final AdErrorInfo error) {
        switch (this.type) {
            case 0:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // getCanonicalName can be null, for example for anonymous classes;
                    // String.valueOf then counts it as the four characters of "null", so the
                    // capacity stays correct.
                    final String canonicalName = this.adapter.mediationAdapter.getClass().getCanonicalName();
                    final int code = error.code;
                    final String message = (String) error.message;
                    final String domain = (String) error.domain;
                    // The capacity is the exact length of the log line. 41, 17 and 16 are the
                    // lengths of the three literal pieces appended below. For example, code 3 with
                    // message "x" and domain "d" adds 1, 1 and 1 to those fixed 74 characters plus
                    // the class name.
                    final int capacity = String.valueOf(canonicalName).length() + 41 + String.valueOf(code).length() + 17
                            + String.valueOf(message).length() + 16 + String.valueOf(domain).length();
                    Logger2.info(new StringBuilder(capacity).append(canonicalName).append("failed to load mediation ad: ErrorCode = ")
                            .append(code).append(". ErrorMessage = ").append(message).append(". ErrorDomain = ").append(domain)
                            .toString());
                    // Richest notification first; if it throws RemoteException, the message-based
                    // and code-only callbacks are skipped.
                    this.listener.onAdFailedToLoadWithError(error.toParcel());
                    this.listener.onAdFailedToLoadWithMessage(code, message);
                    this.listener.onAdFailedToLoad(code);
                } catch (final RemoteException e) {
                    Logger2.error("", e);
                }
                break;
            default:
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    final String canonicalName = this.adapter.mediationAdapter.getClass().getCanonicalName();
                    final int code = error.code;
                    final String message = (String) error.message;
                    final String domain = (String) error.domain;
                    final int capacity = String.valueOf(canonicalName).length() + 41 + String.valueOf(code).length() + 17
                            + String.valueOf(message).length() + 16 + String.valueOf(domain).length();
                    Logger2.info(new StringBuilder(capacity).append(canonicalName).append("failed to load mediation ad: ErrorCode = ")
                            .append(code).append(". ErrorMessage = ").append(message).append(". ErrorDomain = ").append(domain)
                            .toString());
                    this.listener.onAdFailedToLoadWithError(error.toParcel());
                    this.listener.onAdFailedToLoadWithMessage(code, message);
                    this.listener.onAdFailedToLoad(code);
                } catch (final RemoteException e) {
                    Logger2.error("", e);
                }
        }
    }
}
