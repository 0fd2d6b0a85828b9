package app.form.list;

import android.text.Editable;
import android.text.TextWatcher;

import app.efficiency.AddressFormItem;
import app.efficiency.AddressFormSection;

/**
 * Copies the text of one input field into the form model as the user types. On each change it
 * takes the SectionAdapter section at the holder's current adapter position and overwrites the
 * value of one AddressFormItem in it, chosen by questionIndex, which is fixed at construction.
 * Because the position is read again on every keystroke, a recycled holder writes into whichever
 * section it is bound to at that moment.
 */
public final class HolderFieldWatcher implements TextWatcher {
    public final FieldViewHolder holder;
    public final SectionAdapter items;
    public final int questionIndex;

    public HolderFieldWatcher(SectionAdapter sectionAdapter, FieldViewHolder holder, int questionIndex) {
        this.questionIndex = questionIndex;
        this.items = sectionAdapter;
        this.holder = holder;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // A null sequence leaves str as the empty string, so the item's value becomes "" rather
        // than null.
        String str = "";
        // Index to item: 0 writes item 0, 1 writes item 2, 2 writes item 3, 3 writes item 4, and
        // any other value, say 4 or 9, writes item 5. Item 1 is not written here;
        // WeeklyClickListener sets it. Each case casts the section to AddressFormSection and the
        // item to AddressFormItem, so other types there throw ClassCastException.
        switch (this.questionIndex) {
            case 0: {
                // getAdapterPosition returns -1 for a holder not bound to the adapter, and get(-1)
                // on the sections list then throws.
                AddressFormItem item = (AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAdapterPosition())).items.get(0);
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
                AddressFormItem item = (AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAdapterPosition())).items.get(2);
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
                AddressFormItem item = (AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAdapterPosition())).items.get(3);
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
                AddressFormItem item = (AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAdapterPosition())).items.get(4);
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
                AddressFormItem item = (AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAdapterPosition())).items.get(5);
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
