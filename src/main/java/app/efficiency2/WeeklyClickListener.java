/*
 * When clicked, sets an eligibility form's pay frequency to the localized weekly label, updating
 * both the displayed field and the stored value.
 */
package app.efficiency2;

import android.view.View;

import com.pelnelio.intellismart.dgvcl.R;

import localization.ResourceStrings;
import app.efficiency.AddressFormItem;

public final class WeeklyClickListener implements View.OnClickListener {
    public final EligibilityForm form;

    public WeeklyClickListener(EligibilityForm eligibilityForm) {
        this.form = eligibilityForm;
    }

    @Override
    public void onClick(View view) {
        // When the field is null, only the display update is skipped; the stored pay frequency is
        // still set.
        if (this.form.addressLineOneField != null) {
            this.form.addressLineOneField.setTextInternal(ResourceStrings.getString(R.string.ML_Weekly));
        }
        ((AddressFormItem) this.form.income.payFrequency).value = ResourceStrings.getString(R.string.ML_Weekly);
    }
}
