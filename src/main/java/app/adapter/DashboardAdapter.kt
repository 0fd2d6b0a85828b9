package app.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose rows are made and bound by the delegates of [builder]. An ArrayList passed in is used
 * as it is (the screen adds to it and notifies the adapter); any other list is copied.
 */
class DashboardAdapter(items: List<*>, private val builder: AdapterBuilder) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The rows shown. */
    val items: ArrayList<*> = items as? ArrayList<*> ?: ArrayList(items)

    /** What the rows belong to (set by the screen that made the adapter; click listeners read it), or null. */
    var owner: Any? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = builder.getItemViewType(items, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        builder.onCreateViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        builder.onBindViewHolder(items, position, holder, emptyList())

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) =
        builder.onBindViewHolder(items, position, holder, payloads)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = builder.onViewRecycled(holder)

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean = builder.onFailedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) = builder.onViewAttachedToWindow(holder)

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) = builder.onViewDetachedFromWindow(holder)
}
