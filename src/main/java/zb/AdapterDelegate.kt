package zb

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One row type of a delegating RecyclerView adapter: claims items, creates and binds their holders.
 * Subclasses override either name of each pair (isForViewType/isItemSupported,
 * onCreateViewHolder/createViewHolder, onBindViewHolder/bindViewHolder); each name calls the other.
 */
abstract class AdapterDelegate {

    /** Whether the item at [position] is a row of this delegate. */
    open fun isForViewType(position: Int, items: ArrayList<*>): Boolean = isItemSupported(position, items)

    open fun isItemSupported(position: Int, items: ArrayList<*>): Boolean = isForViewType(position, items)

    /** A new holder for one row of this type. */
    open fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder = createViewHolder(group)

    open fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = onCreateViewHolder(parent)

    /** Binds the item at [position] into [holder]. */
    open fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) =
        bindViewHolder(items, position, holder, payloads)

    open fun bindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<*>) {
        @Suppress("UNCHECKED_CAST")
        onBindViewHolder(items, position, holder, payloads as List<Any>)
    }

    open fun onViewRecycled(holder: RecyclerView.ViewHolder) {}

    open fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = false

    open fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {}

    open fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {}
}
