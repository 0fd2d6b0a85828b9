package app.footprint

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.footprint.viewmodel.FootPrintViewModel
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.map.AddAttachmentLayoutBinding
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMEditText
import location.LocationLocator
import model.FootprintData

/**
 * The green footprint search (module FOOTPRINT): places near the user's location or a searched
 * ZIP / city, filtered by location type and name, shown as a list or on a map (viewMode 1 / 2).
 */
class OutageSearchFragment : BaseFragment() {
    lateinit var binding: FootprintSearchBinding

    /** Device location access; created with the fragment so its permission launcher is registered in time. */
    var locator: LocationLocator? = LocationLocator(this)

    /** Location used for the search; the default applies until the device location is known. */
    var latitude: Double = 28.0259
    var longitude: Double = -82.5126

    /** The places found by the last search. */
    val selection = SearchResults()

    /** A search asked for before the location was settled; run once it is. */
    var pendingRequest: Boolean = false

    /** Location types offered by the type picker, and the ones picked. */
    var items: ArrayList<Parcelable> = ArrayList()
    var selectedItems: ArrayList<Parcelable> = ArrayList()

    /** 1 = list, 2 = map. */
    var viewMode: Int = 1

    /** Page of the paged footprint request. */
    var pageNumber: Int = 0

    /** The ZIP / city text of the last outage search. */
    var searchText: String = ""

    private val adapter = FootprintListAdapter(this)

    /** The footprint requests (GET_FOOTPRINT). */
    val viewModel: FootPrintViewModel by lazy { ViewModelProvider(this)[FootPrintViewModel::class.java] }

    /** Results of one search. */
    class SearchResults {
        var items: ArrayList<FootprintData>? = null
    }

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(getResourceString(R.string.ML_DASHBOARD_Lbl_GreenFootprint).uppercase())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.footprint_search_fragment, container, false)
        val zip = view.findViewById<SCMEditText>(R.id.etZipCode)
        val search = view.findViewById<SCMEditText>(R.id.etSearchFootprint)
        binding = FootprintSearchBinding(
            view,
            AddAttachmentLayoutBinding(zip, zip),
            AddAttachmentLayoutBinding(search, search),
            view.findViewById(R.id.rcvFootprint),
            view.findViewById<FrameLayout>(R.id.footprintMapContainer)
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyViewMode(viewMode)
        showFootprints(selection.items ?: ArrayList())
        viewModel.footPrintResult.observe(viewLifecycleOwner) { result ->
            hideLoader()
            pendingRequest = false
            showFootprints(ArrayList(result.locations.filterIsInstance<FootprintData>()))
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { hideLoader(); showError(it) }
        view.findViewById<View>(R.id.btnSearchFootprint).setOnClickListener(LocationClickListener(this, 1))
        // The search starts at the last known (else the default) location; the location permission's answer repeats
        // it when it is still pending (FootprintCallbacks 1).
        if (selection.items.isNullOrEmpty()) loadOutageSearch(this)
        LocationClickListener(this, 3).onClick(view)
    }

    /** Shows the list (1) or the map (2). */
    fun applyViewMode(mode: Int) {
        viewMode = mode
        if (!::binding.isInitialized) return
        binding.recyclerView.visibility = if (mode == 2) View.GONE else View.VISIBLE
        binding.mapContainer.visibility = if (mode == 2) View.VISIBLE else View.GONE
    }

    /** Stores [list] as the current results and shows those whose name matches the search text and whose type is picked. */
    fun showFootprints(list: ArrayList<FootprintData>) {
        selection.items = list
        if (::binding.isInitialized) adapter.submit(filtered(list))
    }

    /** Re-applies the name search and the picked location types to the current results. */
    fun performSearch() {
        showFootprints(selection.items ?: ArrayList())
    }

    /** Clears the previous results and paging before a new search. */
    fun resetSearch() {
        pageNumber = 0
        selection.items = ArrayList()
        if (::binding.isInitialized) adapter.submit(ArrayList())
    }

    /** Searches from [page] for the ZIP / city [text]. */
    fun searchOutages(page: Int, text: String) {
        pageNumber = page
        searchText = text
        loadOutageSearch(this)
    }

    private fun filtered(list: List<FootprintData>): List<FootprintData> {
        val query = if (::binding.isInitialized) binding.includeLayout.searchEditText?.text?.toString()?.trim().orEmpty() else ""
        // A picked type's code is its LocationTypeId; none picked shows every type.
        val types = selectedItems.filterIsInstance<app.selection.ActivityResult>().map { it.code }
        return list.filter { place ->
            (query.isEmpty() || place.name.contains(query, true) || place.title.contains(query, true)) &&
                (types.isEmpty() || place.type.toString() in types)
        }
    }

    companion object {
        /**
         * Starts the footprint load for [fragment] at its current location and page; the result
         * arrives through showFootprints. Marks the request pending until it is answered.
         */
        @JvmStatic
        fun loadOutageSearch(fragment: OutageSearchFragment) {
            fragment.pendingRequest = true
            fragment.showLoader()
            fragment.viewModel.fetchFootPrint(fragment.latitude, fragment.longitude, fragment.pageNumber, (fragment.pageNumber * 10).toLong())
        }
    }

    /** One text row per place: name, address and distance; a tap opens its detail (ui ClickDispatcher action 8). */
    private class FootprintListAdapter(private val fragment: OutageSearchFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val rows = ArrayList<FootprintData>()

        fun submit(list: List<FootprintData>) {
            rows.clear()
            rows.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(android.widget.LinearLayout(parent.context).apply {
                orientation = android.widget.LinearLayout.VERTICAL
                setPadding(32, 24, 32, 24)
                addView(TextView(parent.context))
                addView(TextView(parent.context))
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val place = rows[position]
            val row = holder.itemView as android.widget.LinearLayout
            (row.getChildAt(0) as TextView).text = place.name
            (row.getChildAt(1) as TextView).text = "${place.address1} ${place.address2} \u00b7 ${place.distance}"
            holder.itemView.setOnClickListener(app.ui.clicks.ClickDispatcher(8, FootprintHost(fragment), app.footprint.item.FootprintItem(place)))
        }

        override fun getItemCount(): Int = rows.size
    }
}
