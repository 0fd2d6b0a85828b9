/*
 * Copies text typed into a form field back into that field's model as the user edits. Modes 0 and
 * 1 store the text under an AddressParser item's key and tell the listening fragment the item
 * changed. Mode 2 writes a TextFormItem's value, clears its error and, for some field types, marks
 * the edit listener as changed. Only afterTextChanged does any work.
 */
package app.attachment;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.inputfield.InputFieldController;

import formfields.TextFormItem;

import formlisteners.FormListener;

import formlisteners.EditFormListener;

import form.FormItem;

import registration.AddressParser;

import servicesuccess.SmartFormFragment;

public final class FieldTextWatcher implements TextWatcher {
    public final Object listener;
    public final FormItem target;
    /**
     * Set at construction: the AddressParser constructor stores its int argument, and the
     * TextFormItem constructor always uses 2.
     */
    public final int mode;

    public FieldTextWatcher(AddressParser addressParser, InputFieldController inputFieldController, ItemChangeListener itemChangeListener, int i) {
        this.mode = i;
        // Both branches store the same item and listener, so mode matters only later, in
        // afterTextChanged.
        if (i != 1) {
            this.target = addressParser;
            this.listener = itemChangeListener;
        } else {
            this.target = addressParser;
            this.listener = itemChangeListener;
        }
    }

    public FieldTextWatcher(TextFormItem textFormItem, InputFieldController inputFieldController, FormListener formListener) {
        this.mode = 2;
        this.target = textFormItem;
        this.listener = formListener;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = mode;
        FormItem item = target;
        switch (i) {
            case 0:
                AddressParser addressParser = (AddressParser) item;
                // String.valueOf turns a null Editable into the text "null" instead of throwing,
                // and the listener is cast to SmartFormFragment, so any other ItemChangeListener
                // would throw here.
                addressParser.update(String.valueOf(addressParser.key), String.valueOf(editable));
                ((SmartFormFragment) ((ItemChangeListener) listener)).onItemChanged(addressParser);
                return;
            case 1:
                AddressParser addressParser2 = (AddressParser) item;
                addressParser2.update(String.valueOf(addressParser2.key), String.valueOf(editable));
                ((SmartFormFragment) ((ItemChangeListener) listener)).onItemChanged(addressParser2);
                return;
            default:
                TextFormItem textFormItem = (TextFormItem) item;
                textFormItem.value = String.valueOf(editable);
                // Any edit clears an earlier error flag before the field type is checked.
                textFormItem.hasError = false;
                int i2 = textFormItem.fieldType;
                // fieldType 1 stops here. For types 2, 3 or 4, a non-null listener gets its
                // changed flag set, and other types leave the flag untouched.
                if (i2 != 1) {
                    EditFormListener editFormListener = (EditFormListener) ((FormListener) listener);
                    if (editFormListener == null) {
                        return;
                    }
                    if (i2 == 2 || i2 == 3 || i2 == 4) {
                        editFormListener.changed = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
