/*
 * The autocomplete library calls getView for the popup content and onQuery on each text change;
 * onQuery refills the shared matches list and the adapter redraws from it. A tapped row goes back
 * through dispatchClick, handing the chosen location to the library. The RecyclerView is built
 * lazily, on the first getView.
 */
package app.presenter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.PaymentLocation
import com.otaliastudios.autocomplete.AutocompletePresenter

/**
 * City suggestions for the payment-location search: the locations of [locations] whose city or zip
 * code contains the typed text, one row per city ("City, ZIP"). [locations] is read at each query,
 * so it may be filled after the presenter is made.
 */
class LocationSuggestionPresenter(
    context: Context,
    private val locations: ArrayList<PaymentLocation>,
) : AutocompletePresenter<PaymentLocation>(context) {

    private val matches = ArrayList<PaymentLocation>()
    private val adapter = SuggestionAdapter()
    private val list: RecyclerView by lazy {
        RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@LocationSuggestionPresenter.adapter
        }
    }

    override fun getView(): View = list

    override fun onQuery(query: CharSequence?) {
        val text = query?.toString()?.trim().orEmpty()
        matches.clear()
        // An empty or whitespace-only query leaves matches empty, so the popup shows no rows
        // rather than every location.
        if (text.isNotEmpty()) {
            // Only the first matching location per city, compared in lower case, is kept:
            // "Springfield 11111" and "springfield 11112" both matching "1111" give one row
            // showing the first zip.
            locations
                .filter { it.city.contains(text, true) || it.zipCode.contains(text, true) }
                .distinctBy { it.city.lowercase() }
                .forEach { matches.add(it) }
        }
        adapter.notifyDataSetChanged()
    }

    private inner class SuggestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context).apply {
                // 12 dp turned into pixels; at density 2.0 the padding is 24 px on each side.
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val location = matches[position]
            (holder.itemView as TextView).text =
                if (location.zipCode.isEmpty()) location.city else "${location.city}, ${location.zipCode}"
            holder.itemView.setOnClickListener { dispatchClick(location) }
        }

        override fun getItemCount(): Int = matches.size
    }
}
