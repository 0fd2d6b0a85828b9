package app.form.list;

import android.widget.RadioGroup;

import com.pelnelio.intellismart.dgvcl.R;

import app.efficiency.AddressFormItem;
import app.efficiency.AddressFormSection;

/**
 * Writes a radio group's selection into the form model. It uses the FamilyMemberAdapter section at
 * the holder's current absolute adapter position. questionIndex, fixed at construction, decides
 * which group is handled and which AddressFormItem receives the stored letter or word.
 */
public final class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final FamilyMemberViewHolder holder;
    public final FamilyMemberAdapter items;
    public final int questionIndex;

    public RadioChangeListener(FamilyMemberAdapter familyMemberAdapter, FamilyMemberViewHolder holder, int changeFilterIndex) {
        this.questionIndex = changeFilterIndex;
        this.items = familyMemberAdapter;
        this.holder = holder;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Case 0 stores "Yes" or "No" in item 7, and case 1 stores "Yes" or "No" in item 8. Every
        // other index stores "M" or "F" in item 6. For example, questionIndex 5 with radioFemale
        // checked sets item 6 to "F".
        switch (this.questionIndex) {
            case 0:
                if (checkedId == R.id.radioUsYes) {
                    ((AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAbsoluteAdapterPosition())).items.get(7)).value = "Yes";
                    return;
                } else if (checkedId == R.id.radioUsNo) {
                    ((AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAbsoluteAdapterPosition())).items.get(7)).value = "No";
                    return;
                } else {
                    // A checked ID outside the expected pair leaves the item unchanged. This
                    // includes -1, which a RadioGroup reports when its check is cleared, and IDs
                    // from another group's buttons, such as radioMale arriving with questionIndex
                    // 0.
                    return;
                }
            case 1:
                if (checkedId == R.id.radioPhysicalYes) {
                    ((AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAbsoluteAdapterPosition())).items.get(8)).value = "Yes";
                    return;
                } else if (checkedId == R.id.radioPhysicalNo) {
                    ((AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAbsoluteAdapterPosition())).items.get(8)).value = "No";
                    return;
                } else {
                    return;
                }
            default:
                if (checkedId == R.id.radioMale) {
                    ((AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAbsoluteAdapterPosition())).items.get(6)).value = "M";
                    return;
                } else if (checkedId == R.id.radioFemale) {
                    ((AddressFormItem) ((AddressFormSection) this.items.sections.get(this.holder.getAbsoluteAdapterPosition())).items.get(6)).value = "F";
                    return;
                } else {
                    return;
                }
        }
    }
}
