package app.form.list

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The family members of the energy assistance form ([members], one section each); a row's remove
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
        val label = TextView(parent.context)
        val remove = Button(parent.context).apply { text = "\u2715" }
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(label, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(remove)
        }
        return FamilyMemberViewHolder(row, label, remove)
    }

    override fun onBindViewHolder(holder: FamilyMemberViewHolder, position: Int) {
        holder.label.text = members[position]?.toString() ?: ""
        holder.removeButton.setOnClickListener(app.ui.clicks.ClickDispatcher(2, this, holder))
    }

    override fun getItemCount(): Int = members.size
}
