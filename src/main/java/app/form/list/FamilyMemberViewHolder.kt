package app.form.list

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R

/**
 * A family member row of the energy assistance form: its text fields (items 0–4 of the member's section), date of
 * birth (item 5), the gender, citizen and physically challenged choices (items 6–8) and its remove button.
 */
class FamilyMemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val fields: List<EditText> = listOf(R.id.edtMemberFirstName, R.id.edtMemberMiddleName, R.id.edtMemberLastName,
        R.id.edtMemberRelationship, R.id.edtMemberSsn).map { itemView.findViewById(it) }
    val dateOfBirth: TextView = itemView.findViewById(R.id.tvMemberDateOfBirth)
    val gender: RadioGroup = itemView.findViewById(R.id.rgMemberGender)
    val usCitizen: RadioGroup = itemView.findViewById(R.id.rgMemberUsCitizen)
    val physical: RadioGroup = itemView.findViewById(R.id.rgMemberPhysical)
    val removeButton: View = itemView.findViewById(R.id.btnRemoveMember)
}
