/*
 * Records yes/no answers from three radio groups of a housing form into that form's housing data.
 * One instance is attached to each group, and the kind given at construction decides which field
 * it writes: subsidized housing, low-income assistance or residential health. Each check change
 * stores the text "Yes" or "No" in that field's value, and any other checked id leaves the field
 * as it was.
 */
package app.efficiency2;

import android.widget.RadioGroup;

import com.pelnelio.intellismart.dgvcl.R;

import app.efficiency.AddressFormItem;

public final class AssistanceCheckedListener implements RadioGroup.OnCheckedChangeListener {
    // selects which yes/no radio group this listener handles
    public final int kind;
    /**
     * Form whose housing data is written; it is read again on every event, so the listener writes
     * into whichever housing data object the form holds at that moment.
     */
    public final HousingForm form;

    public AssistanceCheckedListener(HousingForm housingForm, int i) {
        this.kind = i;
        this.form = housingForm;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Kind 0 is subsidized housing, 1 is low-income assistance, and every other value falls
        // through to residential health, so kind 5 behaves the same as kind 2.
        switch (this.kind) {
            case 0:
                if (i == R.id.radioSubsidizedHousingYes) {
                    ((AddressFormItem) this.form.housingData.subsidizedHousing).value = "Yes";
                    return;
                } else if (i == R.id.radioSubsidizedHousingNo) {
                    ((AddressFormItem) this.form.housingData.subsidizedHousing).value = "No";
                    return;
                } else {
                    // An id from neither button, such as -1 when the group's check is cleared,
                    // leaves the stored answer unchanged.
                    return;
                }
            case 1:
                if (i == R.id.radioLowIncomeAssistanceYes) {
                    ((AddressFormItem) this.form.housingData.lowIncomeAssistance).value = "Yes";
                    return;
                } else if (i == R.id.radioLowIncomeAssistanceNo) {
                    ((AddressFormItem) this.form.housingData.lowIncomeAssistance).value = "No";
                    return;
                } else {
                    return;
                }
            default:
                if (i == R.id.radioResidentialHealthYes) {
                    ((AddressFormItem) this.form.housingData.residentialHealth).value = "Yes";
                    return;
                } else if (i == R.id.radioResidentialHealthNo) {
                    ((AddressFormItem) this.form.housingData.residentialHealth).value = "No";
                    return;
                } else {
                    return;
                }
        }
    }
}
