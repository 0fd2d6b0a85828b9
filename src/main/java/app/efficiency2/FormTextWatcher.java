/*
 * Keeps an address and contact form in step with its text boxes. Each box gets its own watcher,
 * and the index chosen when the watcher is built decides which field of the fragment's form data
 * receives that box's text. Every change replaces the stored value with the whole current text,
 * not just the changed part. The before and after callbacks are empty, so all updates happen in
 * onTextChanged.
 */
package app.efficiency2;

import android.text.Editable;
import android.text.TextWatcher;

import app.efficiency.AddressFormItem;

public final class FormTextWatcher implements TextWatcher {
    // selects which form field receives the typed text
    public final int index;
    /**
     * Fragment whose formData is read on every change; if that object is replaced, later writes go
     * to the new one.
     */
    public final EnergyAssistanceAddressFragment form;

    public FormTextWatcher(EnergyAssistanceAddressFragment energyAssistanceAddressFragment, int i) {
        this.index = i;
        this.form = energyAssistanceAddressFragment;
    }

    /**
     * Nothing is needed after the change, because onTextChanged has already stored the text.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String str;
        // Index 0 is mail address line one, 1 mail address line two, 2 mail zip code, 3 primary
        // number, 4 alternate number, 5 email address, 6 address line one and 8 zip code. Any
        // other value writes address line two, so an out-of-range index silently lands there.
        switch (this.index) {
            // A null sequence is stored as the empty string. An emptied box already gives an empty
            // sequence, so in both cases the field holds "" and never null.
            case 0:
                AddressFormItem addressFormItem = (AddressFormItem) this.form.formData.mailAddressLineOne;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem.value = str;
                return;
            case 1:
                AddressFormItem addressFormItem2 = (AddressFormItem) this.form.formData.mailAddressLineTwo;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem2.value = str;
                return;
            case 2:
                AddressFormItem addressFormItem3 = (AddressFormItem) this.form.formData.mailZipCode;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem3.value = str;
                return;
            // Phone numbers and the email address are stored exactly as typed; this watcher does
            // no formatting or checking.
            case 3:
                AddressFormItem addressFormItem4 = (AddressFormItem) this.form.formData.mailPrimaryNumber;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem4.value = str;
                return;
            case 4:
                AddressFormItem addressFormItem5 = (AddressFormItem) this.form.formData.mailAltNumber;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem5.value = str;
                return;
            case 5:
                AddressFormItem addressFormItem6 = (AddressFormItem) this.form.formData.mailEmailAddress;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem6.value = str;
                return;
            case 6:
                AddressFormItem addressFormItem7 = (AddressFormItem) this.form.formData.addressLineOne;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem7.value = str;
                return;
            // Index 8 writes the zip code, and its value is copied straight from the box just like
            // the other cases.
            case 8:
                AddressFormItem addressFormItem9 = (AddressFormItem) this.form.formData.zipCode;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem9.value = str;
                return;
            // Because the default case is also the address-line-two writer, a new numbered field
            // needs its own case here. Without one, that field's text would overwrite address line
            // two.
            default:
                AddressFormItem addressFormItem8 = (AddressFormItem) this.form.formData.addressLineTwo;
                if (charSequence == null || (str = charSequence.toString()) == null) {
                    str = "";
                }
                addressFormItem8.value = str;
                return;
        }
    }
}
