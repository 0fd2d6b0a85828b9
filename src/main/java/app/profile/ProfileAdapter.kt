/*
 * Binds each ProfileItem to a row showing its label, its value and an Edit button. The button
 * shows only on editable items whose type is not 1, and a tap passes the item to the editor's
 * editField to open its dialog.
 */
package app.profile

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.profile.model.ProfileItem
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/** The profile rows: label over value, and an Edit button (on editable rows other than the name) that opens the row's dialog through [editor]. */
class ProfileAdapter(
    private val activity: Activity,
    private val items: List<ProfileItem>,
    private val editor: ProfileFieldEditor
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * viewType is ignored, so every row uses the same layout, held by an anonymous holder with no
     * cached views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.profile_item_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tvProfileLabel).text = item.label
        // A null value shows as an empty line, not as the text "null".
        view.findViewById<TextView>(R.id.tvProfileValue).text = item.value.orEmpty()
        view.findViewById<TextView>(R.id.btnProfileEdit).apply {
            text = ResourceStrings.getString(R.string.ML_Edit)
            // GONE rather than INVISIBLE, so a row without the button leaves no space for it.
            visibility = if (item.type != 1 && item.isEditable) View.VISIBLE else View.GONE
            // This is set again on every bind and replaces the earlier listener, so a recycled row
            // edits the item it now shows.
            setOnClickListener { editor.editField(item) }
        }
    }
}
