/*
 * Copies typed text into the income details of an eligibility form: employer name, employer phone
 * or other income source, picked by the index passed in. All the work happens in onTextChanged,
 * which stores the full current text on each change.
 */
package app.efficiency2;

import android.text.Editable;
import android.text.TextWatcher;

import app.efficiency.AddressFormItem;

public final class IncomeTextWatcher implements TextWatcher {
    // selects which income field receives the typed text
    public final int index;
    public final EligibilityForm form;

    public IncomeTextWatcher(EligibilityForm eligibilityForm, int i) {
        this.index = i;
        this.form = eligibilityForm;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String str;
        // Index 0 writes the employer name, 1 writes the employer phone, and every other value
        // writes the other income source, so index 2 and index 9 both land there.
        switch (this.index) {
            case 0:
                AddressFormItem addressFormItem = (AddressFormItem) this.form.income.employerName;
                // A null sequence is stored as the empty string, so this watcher never sets the
                // field's value to null.
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem.value = str;
                return;
            case 1:
                AddressFormItem addressFormItem2 = (AddressFormItem) this.form.income.employerPhone;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem2.value = str;
                return;
            default:
                AddressFormItem addressFormItem3 = (AddressFormItem) this.form.income.otherIncomeSource;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem3.value = str;
                return;
        }
    }
}
