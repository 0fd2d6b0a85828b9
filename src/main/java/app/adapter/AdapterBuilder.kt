package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import zb.AdapterDelegate

/**
 * The row types of a [DashboardAdapter]: each view type number has one [AdapterDelegate]; an item's view type
 * is the lowest-numbered one whose delegate claims it.
 */
class AdapterBuilder {

    private val delegates = sortedMapOf<Int, AdapterDelegate>()

    /** Registers [delegate] under [viewType], replacing the one registered there before. */
    fun addDelegate(viewType: Int, delegate: AdapterDelegate): AdapterBuilder {
        delegates[viewType] = delegate
        return this
    }

    /** The view type of the item at [position]; an item no delegate claims is an error. */
    fun getItemViewType(items: ArrayList<*>, position: Int): Int {
        for ((viewType, delegate) in delegates) {
            if (delegate.isForViewType(position, items)) return viewType
        }
        throw IllegalStateException("No delegate for the item at position $position: ${items[position]}")
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateFor(viewType).onCreateViewHolder(parent)

    fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) =
        delegateFor(holder.itemViewType).onBindViewHolder(items, position, holder, payloads)

    fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegates[holder.itemViewType]?.onViewRecycled(holder)
    }

    fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean =
        delegates[holder.itemViewType]?.onFailedToRecycleView(holder) ?: false

    fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegates[holder.itemViewType]?.onViewAttachedToWindow(holder)
    }

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegates[holder.itemViewType]?.onViewDetachedFromWindow(holder)
    }

    private fun delegateFor(viewType: Int): AdapterDelegate =
        delegates[viewType] ?: throw IllegalStateException("No delegate registered for view type $viewType")
}
