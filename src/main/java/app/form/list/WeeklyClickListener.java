package app.form.list;

import android.view.View;

import com.pelnelio.intellismart.dgvcl.R;

import app.efficiency.AddressFormItem;
import app.efficiency.AddressFormSection;
import localization.ResourceStrings;

/**
 * On click, fills the row's input field with the localized ML_Weekly string. It stores the same
 * string as the value of item 1 in the SectionAdapter section at the holder's adapter position.
 * This is the item slot that HolderFieldWatcher never writes, so typing in the row's text fields
 * does not overwrite it.
 */
public final class WeeklyClickListener implements View.OnClickListener {
    public final FieldViewHolder holder;
    public final SectionAdapter items;

    public WeeklyClickListener(FieldViewHolder holder, SectionAdapter sectionAdapter) {
        this.holder = holder;
        this.items = sectionAdapter;
    }

    public void onClick(View v) {
        this.holder.inputField.setTextInternal(ResourceStrings.getString(R.string.ML_Weekly));
        // The section is looked up at click time, so an unbound holder with position -1 makes this
        // get call throw.
        AddressFormItem weeklyItem = (AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAdapterPosition())).items.get(1);
        weeklyItem.value = ResourceStrings.getString(R.string.ML_Weekly);
    }
}
