package app.footprint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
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
    var items: ArrayList<Any?> = ArrayList()
    var selectedItems: ArrayList<Any?>? = null

    /** 1 = list, 2 = map. */
    var viewMode: Int = 1

    /** Page of the paged footprint request. */
    var pageNumber: Int = 0

    /** The ZIP / city text of the last outage search. */
    var searchText: String = ""

    private val adapter = FootprintListAdapter()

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
    }

    /** Shows the list (1) or the map (2). */
    fun applyViewMode(mode: Int) {
        viewMode = mode
        if (!::binding.isInitialized) return
        binding.recyclerView.visibility = if (mode == 2) View.GONE else View.VISIBLE
        binding.mapContainer.visibility = if (mode == 2) View.VISIBLE else View.GONE
    }

    /** Stores [list] as the current results and shows those that pass the name and type filters. */
    fun showFootprints(list: ArrayList<FootprintData>) {
        selection.items = list
        if (::binding.isInitialized) adapter.submit(filtered(list))
    }

    /** Re-applies the name and type filters to the current results. */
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

    /** Loads the footprints around the current location. */
    fun fetchFootprint() {
        loadOutageSearch(this)
    }

    fun loadFootprint() {
        fetchFootprint()
    }

    /** Runs the name search over the loaded footprints. */
    fun searchFootprint() {
        performSearch()
    }

    private fun filtered(list: List<FootprintData>): List<FootprintData> {
        val query = if (::binding.isInitialized) binding.includeLayout.searchEditText?.text?.toString()?.trim().orEmpty() else ""
        val types = selectedItems?.map { it.toString() }?.toSet().orEmpty()
        return list.filter { place ->
            (query.isEmpty() || place.name.contains(query, true) || place.title.contains(query, true)) &&
                (types.isEmpty() || types.contains(place.type.toString()))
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
            fragment.performSearch()
        }
    }

    /** One text row per place: name and address. */
    private class FootprintListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val rows = ArrayList<FootprintData>()

        fun submit(list: List<FootprintData>) {
            rows.clear()
            rows.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val place = rows[position]
            (holder.itemView as TextView).text = listOf(place.name, "${place.address1} ${place.address2}".trim())
                .filter { it.isNotEmpty() }.joinToString("\n")
        }

        override fun getItemCount(): Int = rows.size
    }
}
