/*
 * Copies what the user types into one of three expense fields of a housing form: rent, utilities
 * or insurance, chosen by the index given at construction. Only onTextChanged does any work. It
 * stores the whole current text on every change, so the field always matches the box.
 */
package app.efficiency2;

import android.text.Editable;
import android.text.TextWatcher;

import app.efficiency.AddressFormItem;

public final class ExpenseTextWatcher implements TextWatcher {
    // selects which housing field receives the typed text
    public final int index;
    /**
     * Form whose housing data is read on each change, so writes go to whatever housing data the
     * form holds at that time.
     */
    public final HousingForm form;

    public ExpenseTextWatcher(HousingForm housingForm, int i) {
        this.index = i;
        this.form = housingForm;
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
        // Index 0 writes rent, 1 writes utilities, and every other value writes insurance.
        switch (this.index) {
            case 0:
                AddressFormItem addressFormItem = (AddressFormItem) this.form.housingData.rentExpense;
                // A null sequence is stored as the empty string, so this watcher never sets the
                // field's value to null.
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem.value = str;
                return;
            case 1:
                AddressFormItem addressFormItem2 = (AddressFormItem) this.form.housingData.utilitiesExpense;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem2.value = str;
                return;
            default:
                AddressFormItem addressFormItem3 = (AddressFormItem) this.form.housingData.insuranceExpense;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem3.value = str;
                return;
        }
    }
}
