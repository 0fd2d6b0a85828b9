/*
 * Shows a list in one of two fixed row layouts, chosen once by the constructor's viewType rather
 * than per item. With viewType 0 each HintItem becomes a row whose icon shows a dark green check
 * when the rule is met and is hidden otherwise. Any other viewType shows heading and value pairs
 * from LevelPayClickListener items, with wider outer margins on the first and last rows.
 * onCreateViewHolder, onBindViewHolder and getItemCount all switch on the same field, so items
 * must hold the element type that matches it.
 */
package password.validation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import app.efficiency2.LevelPayClickListener
import app.form.list.HeadingValueViewHolder
import app.callbacks.AppUtils2
import app.callbacks.StringUtils

/**
 * With viewType 0 items must be non-null; the other viewType treats a null list as empty.
 */
class HintAdapter(var items: ArrayList<*>?, val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                holder as HintViewHolder
                val data = items!![position] as HintItem
                val isSelected = data.isMet
                if (isSelected) {
                    holder.iconView?.let { StringUtils.show(it) }
                    holder.iconView?.setText(R.string.scm_check)
                    holder.iconView?.setTextColor(AppUtils2.resolveColor(R.color.dark_green_color))
                } else {
                    // INVISIBLE keeps the icon's space, so labels stay lined up whether or not
                    // their rule is met.
                    holder.iconView?.visibility = View.INVISIBLE
                }
                holder.textView?.text = data.label
            }
            else -> {

                holder as HeadingValueViewHolder
                // The row index comes from adapterPosition rather than the position argument, and
                // the same index decides which margin branch runs.
                val item = items?.get(holder.adapterPosition) as LevelPayClickListener?
                if (holder.adapterPosition == 0) {
                    // first holder item
                    val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                    // First row: 16dp on the left, and it keeps the right margin it already has.
                    params.leftMargin = (holder.itemView.context.resources.getDimension(R.dimen.margin_16dp)).toInt()
                    params.rightMargin = (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0
                    // Assigning layoutParams again makes the view lay itself out with the new
                    // margins.
                    holder.itemView.layoutParams = params
                } else {
                    // Example with 3 items: row 0 gets 16dp on the left, row 2 gets 16dp on the
                    // right and row 1 gets 8dp on each side; with 1 item only the first-row branch
                    // runs.
                    if (items?.let { holder.adapterPosition == it.size - 1 } == true) {
                        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                        params.leftMargin = (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0
                        params.rightMargin = (holder.itemView.context.resources.getDimension(R.dimen.margin_16dp)).toInt()
                        holder.itemView.layoutParams = params
                    } else {
                        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                        params.leftMargin = (holder.itemView.context.resources.getDimension(R.dimen.margin_8dp)).toInt()
                        params.rightMargin = (holder.itemView.context.resources.getDimension(R.dimen.margin_8dp)).toInt()
                        holder.itemView.layoutParams = params
                    }
                }
                (holder.binding.headingView as SCMTextView).text = item?.label
                (holder.binding.valueView as SCMTextView).text = item?.value
            }

        }

    }

    /**
     * The viewType argument is ignored, so every holder gets the layout picked by the
     * constructor's viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.password_hint_item_view, parent, false)
                HintViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.goal_header_layout, parent, false)
                HeadingValueViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> {
                items!!.size
            }
            else -> {
                items?.size ?: 0
            }
        }
    }

}
