package app.ui.rows

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A plain two-line list row (title and detail) for the history lists. */
class TwoLineRowHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(android.R.id.text1)
    val detail: TextView = view.findViewById(android.R.id.text2)

    /** Shows [title] and, below it, [detail] (hidden when empty). */
    fun bind(title: CharSequence?, detail: CharSequence?) {
        this.title.text = title ?: ""
        this.detail.text = detail ?: ""
        this.detail.visibility = if (detail.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup): TwoLineRowHolder = TwoLineRowHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        )
    }
}
