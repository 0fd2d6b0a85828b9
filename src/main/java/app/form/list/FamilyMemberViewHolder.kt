package app.form.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A family member row of the energy assistance form: its label and remove button. */
class FamilyMemberViewHolder(itemView: View, val label: TextView, val removeButton: View) : RecyclerView.ViewHolder(itemView)
