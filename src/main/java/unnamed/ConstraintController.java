/*
 * Checks one kind of work constraint, chosen by kind: 0 battery not low, 1 charging, 2 connected
 * network, 3 unmetered network, and any other code storage not low. hasConstraint reports whether
 * a work spec asks for that constraint, and isConstrained reports whether the current tracked
 * state blocks it.
 */
package unnamed;

import android.os.Build;

public final class ConstraintController extends ConstraintCheck {
    public final int kind;

    public ConstraintController(ConstraintSource source, int i) {
        this.kind = i;
        super(source);
    }

    @Override
    public final boolean hasConstraint(WorkInfoSpec spec) {
        int i = this.kind;
        boolean zF = true;
        switch (i) {
            case 0:
                return spec.constraints.requiresBatteryNotLow();
            case 1:
                return spec.constraints.requiresCharging();
            case 2:
                NetworkKind unmeteredConstraint = spec.constraints.getRequiredNetworkType();
                if (unmeteredConstraint != NetworkKind.CONNECTED) {
                    zF = false;
                }
                return zF;
            case 3:
                NetworkKind unmeteredConstraint2 = spec.constraints.getRequiredNetworkType();
                // Plain UNMETERED always counts. On SDK 30 and above, TEMPORARILY_UNMETERED counts
                // too.
                if (unmeteredConstraint2 != NetworkKind.UNMETERED && (Build.VERSION.SDK_INT < 30 || unmeteredConstraint2 != NetworkKind.TEMPORARILY_UNMETERED)) {
                    zF = false;
                }
                return zF;
            default:
                return spec.constraints.requiresStorageNotLow();
        }
    }

    @Override
    public final boolean isConstrained(Object obj) {
        int i = this.kind;
        boolean zB = true;
        switch (i) {
            case 0:
                // The tracked Boolean is true when the condition holds, so the work is constrained
                // when it is false.
                zB = true ^ ((Boolean) obj).booleanValue();
                break;
            case 1:
                zB = true ^ ((Boolean) obj).booleanValue();
                break;
            case 2:
                NetworkStatus status = (NetworkStatus) obj;
                // A network blocks nothing only when it is both connected and validated.
                if (status.isConnected) {
                    if (status.isValidated) {
                        zB = false;
                        break;
                    }
                }
                break;
            case 3:
                NetworkStatus status2 = (NetworkStatus) obj;
                // Only a connected, unmetered network lifts this constraint.
                if (status2.isConnected) {
                    if (!status2.isMetered) {
                        zB = false;
                        break;
                    }
                }
                break;
            default:
                zB = true ^ ((Boolean) obj).booleanValue();
                break;
        }
        return zB;
    }
}
