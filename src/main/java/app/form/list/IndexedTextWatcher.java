package app.form.list;

import android.text.Editable;
import android.text.TextWatcher;

import app.efficiency.AddressFormItem;
import app.efficiency.AddressFormSection;

/**
 * Copies text typed into a family-member row into the form model. On each change it takes the
 * FamilyMemberAdapter section at the holder's absolute adapter position and overwrites the value
 * of one AddressFormItem in it, picked by questionIndex, which is set at construction. The
 * position is read again on every keystroke, so the write lands in whichever section the holder is
 * bound to at that moment.
 */
public final class IndexedTextWatcher implements TextWatcher {
    public final FamilyMemberViewHolder holder;
    public final FamilyMemberAdapter items;
    public final int questionIndex;

    public IndexedTextWatcher(FamilyMemberAdapter familyMemberAdapter, FamilyMemberViewHolder holder, int searchChannelIndex) {
        this.questionIndex = searchChannelIndex;
        this.items = familyMemberAdapter;
        this.holder = holder;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Starting from the empty string means a null sequence stores "" rather than null.
        String str = "";
        // Indexes map straight to items: 0 to item 0 up through 3 to item 3, and any other value,
        // for example 4 or 10, to item 4. Items 6 to 8 of the same section are written by
        // RadioChangeListener instead. The section and item casts throw ClassCastException if
        // other types are stored there.
        switch (this.questionIndex) {
            case 0: {
                // getAbsoluteAdapterPosition gives -1 when the holder is not bound, and get(-1) on
                // the sections list then throws.
                AddressFormItem item = (AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAbsoluteAdapterPosition())).items.get(0);
                if (charSequence != null) {
                    String text = charSequence.toString();
                    if (text != null) {
                        str = text;
                    }
                }
                item.value = str;
                return;
            }
            case 1: {
                AddressFormItem item = (AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAbsoluteAdapterPosition())).items.get(1);
                if (charSequence != null) {
                    String text = charSequence.toString();
                    if (text != null) {
                        str = text;
                    }
                }
                item.value = str;
                return;
            }
            case 2: {
                AddressFormItem item = (AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAbsoluteAdapterPosition())).items.get(2);
                if (charSequence != null) {
                    String text = charSequence.toString();
                    if (text != null) {
                        str = text;
                    }
                }
                item.value = str;
                return;
            }
            case 3: {
                AddressFormItem item = (AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAbsoluteAdapterPosition())).items.get(3);
                if (charSequence != null) {
                    String text = charSequence.toString();
                    if (text != null) {
                        str = text;
                    }
                }
                item.value = str;
                return;
            }
            default: {
                AddressFormItem item = (AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAbsoluteAdapterPosition())).items.get(4);
                if (charSequence != null) {
                    String text = charSequence.toString();
                    if (text != null) {
                        str = text;
                    }
                }
                item.value = str;
                return;
            }
        }
    }
}
