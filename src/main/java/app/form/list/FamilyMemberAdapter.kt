package app.form.list

import android.app.Activity
import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R

/**
 * The family members of the energy assistance form ([members], one section each): each row's fields keep their
 * answers in the member's section (IndexedTextWatcher, DatePickerClickListener, RadioChangeListener); a row's remove
 * button is ClickDispatcher action 2.
 */
class FamilyMemberAdapter(
    val members: MutableList<app.efficiency.AddressFormSection>,
    val activity: Activity,
    val fragmentManager: FragmentManager
) : RecyclerView.Adapter<FamilyMemberViewHolder>() {

    /** The members' form sections (the same list as [members]). */
    @JvmField val sections: MutableList<app.efficiency.AddressFormSection> = members

    /** The same list as [members]. */
    fun getItems(): MutableList<app.efficiency.AddressFormSection> = members

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FamilyMemberViewHolder {
        val holder = FamilyMemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.energy_assistance_family_member, parent, false))
        holder.fields.forEachIndexed { index, field -> field.addTextChangedListener(IndexedTextWatcher(this, holder, index)) }
        holder.dateOfBirth.setOnClickListener(DatePickerClickListener(this, holder))
        holder.gender.setOnCheckedChangeListener(RadioChangeListener(this, holder, 2))
        holder.usCitizen.setOnCheckedChangeListener(RadioChangeListener(this, holder, 0))
        holder.physical.setOnCheckedChangeListener(RadioChangeListener(this, holder, 1))
        holder.removeButton.setOnClickListener(app.ui.clicks.ClickDispatcher(2, this, holder))
        return holder
    }

    /** Shows the member's answers; an empty required field shows its error once the form was checked (showError). */
    override fun onBindViewHolder(holder: FamilyMemberViewHolder, position: Int) {
        val items = members[position].items
        holder.fields.forEachIndexed { index, field ->
            if (field.text.toString() != items[index].value) field.setText(items[index].value)
            field.error = if (items[index].showError && items[index].required && items[index].value.isEmpty())
                activity.getString(R.string.ML_PaymentForm_Required) else null
        }
        holder.dateOfBirth.text = items[5].value
        holder.dateOfBirth.error = if (items[5].showError && items[5].value.isEmpty()) activity.getString(R.string.ML_PaymentForm_Required) else null
        holder.gender.check(when (items[6].value) { "M" -> R.id.radioMale; "F" -> R.id.radioFemale; else -> -1 })
        holder.usCitizen.check(when (items[7].value) { "Yes" -> R.id.radioUsYes; "No" -> R.id.radioUsNo; else -> -1 })
        holder.physical.check(when (items[8].value) { "Yes" -> R.id.radioPhysicalYes; "No" -> R.id.radioPhysicalNo; else -> -1 })
    }

    override fun getItemCount(): Int = members.size
}
