/*
 * Wraps one MutableState as a Function1, and switching_field chooses at construction which of
 * thirty screen-level update functions invoke forwards the argument to. Each call casts the
 * argument to the type its target expects, passes the state and the value along, and returns
 * whatever the target returns. One class therefore stands in for many one-line state-update
 * callbacks.
 */
package unnamed;

import androidx.compose.material3.DateInputKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.belsaria.classmanager.ui.screens.CreateClassScreenKt;
import com.belsaria.classmanager.ui.screens.DefaultValuesScreenKt;
import com.belsaria.classmanager.ui.screens.FamilyInfoScreenKt;
import com.belsaria.classmanager.ui.screens.FinancialInfoScreenKt;
import com.belsaria.classmanager.ui.screens.GradeCardScreenKt;
import com.belsaria.classmanager.ui.screens.HealthRecordScreenKt;
import com.belsaria.classmanager.ui.screens.IdCardScreenKt;

public final class StateSetter implements Function1 {
    /**
     * Values 0 to 28 pick a case, and any other value falls to the default.
     */
    public final int switching_field;
    public final MutableState parent;

    public StateSetter(MutableState mutableState, int i) {
        this.switching_field = i;
        this.parent = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must match the case's cast: Boolean for 0, 24, 25 and the default,
        // SemanticsPropertyReceiver for 1, and String for the rest. Any other type throws
        // ClassCastException.
        switch (this.switching_field) {
            case 0:
                return CreateClassScreenKt.toggleGradeDropdown(this.parent, (Boolean) obj);
            case 1:
                return DateInputKt.c(this.parent, (SemanticsPropertyReceiver) obj);
            // Cases 2 to 11 all go to DefaultValuesScreenKt, one setter per field.
            case 2:
                return DefaultValuesScreenKt.setNationality(this.parent, (String) obj);
            case 3:
                return DefaultValuesScreenKt.setMotherTongue(this.parent, (String) obj);
            case 4:
                return DefaultValuesScreenKt.setMothersProfession(this.parent, (String) obj);
            case 5:
                return DefaultValuesScreenKt.setFathersProfession(this.parent, (String) obj);
            case 6:
                return DefaultValuesScreenKt.setFullAddress(this.parent, (String) obj);
            case 7:
                return DefaultValuesScreenKt.setBloodGroup(this.parent, (String) obj);
            case 8:
                return DefaultValuesScreenKt.setReligion(this.parent, (String) obj);
            case 9:
                return DefaultValuesScreenKt.setSubCaste(this.parent, (String) obj);
            case 10:
                return DefaultValuesScreenKt.setBirthPlace(this.parent, (String) obj);
            case 11:
                return DefaultValuesScreenKt.setBirthAddress(this.parent, (String) obj);
            // Cases 12 to 16 go to FamilyInfoScreenKt; for example, switching_field 13 with "X"
            // calls setMothersName(parent, "X").
            case 12:
                return FamilyInfoScreenKt.setFathersName(this.parent, (String) obj);
            case 13:
                return FamilyInfoScreenKt.setMothersName(this.parent, (String) obj);
            case 14:
                return FamilyInfoScreenKt.setGuardianName(this.parent, (String) obj);
            case 15:
                return FamilyInfoScreenKt.setSiblingName1(this.parent, (String) obj);
            case 16:
                return FamilyInfoScreenKt.setSiblingName2(this.parent, (String) obj);
            // Cases 17 to 22 go to FinancialInfoScreenKt; for example, switching_field 19 with
            // "12345" calls updateAccountNo(parent, "12345").
            case 17:
                return FinancialInfoScreenKt.updateAccountHolderName(this.parent, (String) obj);
            case 18:
                return FinancialInfoScreenKt.updateRelation(this.parent, (String) obj);
            case 19:
                return FinancialInfoScreenKt.updateAccountNo(this.parent, (String) obj);
            case 20:
                return FinancialInfoScreenKt.updateIfscCode(this.parent, (String) obj);
            case 21:
                return FinancialInfoScreenKt.updateBankName(this.parent, (String) obj);
            case 22:
                return FinancialInfoScreenKt.updateBankBranch(this.parent, (String) obj);
            // Cases 23 and 24 both go to GradeCardScreenKt, but 23 takes a String and 24 takes a
            // Boolean.
            case 23:
                return GradeCardScreenKt.onTextChanged(this.parent, (String) obj);
            case 24:
                return GradeCardScreenKt.setExpanded(this.parent, (Boolean) obj);
            // Cases 25 to 28 go to HealthRecordScreenKt, and only 25 takes a Boolean.
            case 25:
                return HealthRecordScreenKt.setDropdownExpanded(this.parent, (Boolean) obj);
            case 26:
                return HealthRecordScreenKt.setParameterName(this.parent, (String) obj);
            case 27:
                return HealthRecordScreenKt.setOtherParameterText(this.parent, (String) obj);
            case 28:
                return HealthRecordScreenKt.setTextFieldValue(this.parent, (String) obj);
            // Reached by 29 and by any out-of-range value such as -1 or 40, so a bad index still
            // calls IdCardScreenKt.toggleDropdownExpanded instead of failing.
            default:
                return IdCardScreenKt.toggleDropdownExpanded(this.parent, (Boolean) obj);
        }
    }
}
