/*
 * Captures the form state, navigation and licensing objects of the bonafide certificate screen so
 * that one lambda can build that screen's lazy list later. Calling invoke with a LazyListScope
 * passes every captured value and that scope to BonafideCertificateScreenKt.a, which does all the
 * work.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.navigation.NavController;

import com.belsaria.classmanager.license.LicenseManager;
import com.belsaria.classmanager.ui.screens.BonafideCertificateScreenKt;

/**
 * Fields are only stored and forwarded; the MutableState fields are writable by whatever code
 * receives them, while the State fields are read-only views.
 */
public final class BonafideCertificateContent implements ComposableFunction1 {
    public final boolean enabled;
    public final MutableState studentName;
    public final MutableState rollNumber;
    public final State classTeacher;
    public final MutableState schoolName;
    public final MutableState academicYear;
    public final LicenseManager licenseManager;
    public final NavController navController;
    public final Context context;
    public final NavigationCallback coroutineScope;
    public final State issueDate;
    public final State photoUri;
    public final MutableState purpose;
    public final MutableState remarks;

    /**
     * The parameter order here differs from the order in which invoke passes the values on, so
     * callers must match this signature and not that of BonafideCertificateScreenKt.a.
     */
    public BonafideCertificateContent(
            NavigationCallback coroutineScope,
            Context context,
            MutableState studentName,
            MutableState rollNumber,
            MutableState schoolName,
            MutableState academicYear,
            MutableState purpose,
            MutableState remarks,
            State classTeacher,
            State issueDate,
            State photoUri,
            NavController navController,
            LicenseManager licenseManager,
            boolean enabled) {
        this.enabled = enabled;
        this.studentName = studentName;
        this.rollNumber = rollNumber;
        this.classTeacher = classTeacher;
        this.schoolName = schoolName;
        this.academicYear = academicYear;
        this.licenseManager = licenseManager;
        this.navController = navController;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.issueDate = issueDate;
        this.purpose = purpose;
        this.remarks = remarks;
        this.photoUri = photoUri;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a LazyListScope or the cast throws ClassCastException; the helper's
        // return value is passed back unchanged.
        return BonafideCertificateScreenKt.a(this.enabled, this.studentName, this.rollNumber, this.classTeacher, this.schoolName, this.academicYear, this.licenseManager, this.navController, this.context, this.coroutineScope, this.issueDate, this.purpose, this.remarks, this.photoUri, (LazyListScope) obj);
    }
}
