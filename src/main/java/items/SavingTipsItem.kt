/*
 * Renders an EnergyTipItem row as a vertical stack of text lines, one per tip: the adapter picks
 * this delegate through isForViewType, builds a bare LinearLayout holder, and refills it from the
 * row's tips on each bind.
 */
package items

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import zb.AdapterDelegate

/**
 * List delegate of the [EnergyTipItem] row: the user's saving tips, one line each (a tip row's
 * title, or its text). [fragmentManager] hosts the dialogs of the list; [kind] is the caller's tag.
 */
class SavingTipsItem(private val fragmentManager: FragmentManager, private val kind: Int) : AdapterDelegate() {
    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean = items[position] is EnergyTipItem

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LinearLayout(group.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }) {}

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val row = holder.itemView as LinearLayout
        // Removing the old lines first keeps a recycled row from also showing the tips of the row
        // it held before.
        row.removeAllViews()
        for (tip in (items[position] as EnergyTipItem).tips) {
            row.addView(TextView(row.context).apply {
                setPadding(32, 16, 32, 16)
                text = titleOf(tip)
            })
        }
    }

    /**
     * A LevelPayClickListener shows its label and value joined by two spaces; a JSON tip shows its
     * Title or SavingTip key, matched without case, else its whole JSON text; null gives an empty
     * line.
     */
    private fun titleOf(tip: Any?): String = when (tip) {
        is app.efficiency2.LevelPayClickListener -> tip.label + "  " + tip.value
        is JSONObject -> tip.keys().asSequence().firstOrNull { it.equals("Title", true) || it.equals("SavingTip", true) }
            ?.let { tip.optString(it) } ?: tip.toString()
        else -> tip?.toString() ?: ""
    }
}
