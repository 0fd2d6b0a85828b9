/*
 * Fetches the account's recommendations through the efficiency view model and shows them in three
 * places: a rating line, a graph child fragment and a list of monthly rows. loadRecommendations
 * sends the account number, user id and language code. The view model's recommendations live data
 * then stores the parsed result in parser and calls showRecommendations. Because parser outlives
 * the view, a recreated view redraws from it instead of requesting again.
 */
package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.efficiency.RecommendationParser
import app.efficiency.viewmodel.EfficiencyViewModel
import com.pelnelio.intellismart.dgvcl.R

/**
 * The account's recommendations: its rating against efficient and inefficient neighbours and the
 * monthly own / neighbour values. A failed request is repeated by ui ClickDispatcher action 17
 * and messages ActionTask 22.
 */
class RecommendationsFragment : BaseFragment() {

    lateinit var viewModel: EfficiencyViewModel
    var parser: RecommendationParser? = null

    private var rating: TextView? = null
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.eff_recommendations))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    override fun observeViewModel() {
        // Every result, even a repeated one, hides the loader and redraws everything; hideLoader
        // pairs with the showLoader in loadRecommendations.
        viewModel.recommendations.observe(this) { result ->
            hideLoader()
            parser = result
            showRecommendations()
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_recommendations, container, false)
        rating = root.findViewById(R.id.tvRating)
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        root.findViewById<ListView>(R.id.lvRecommendations).adapter = adapter
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first view requests the data. A later view of the same fragment, for example on
        // return from the back stack, reuses the kept parser, so no second request is made.
        if (parser == null) loadRecommendations() else showRecommendations()
    }

    /** Requests the account's recommendations (RECOMMENDATIONS). */
    fun loadRecommendations() {
        val address = AddressStore.getServiceAddress()
        // A missing service address sends an empty account number and user id rather than null.
        val params: HashMap<String, Any?> = hashMapOf(
            "AccountNumber" to address?.accountNumber.orEmpty(),
            "UserID" to address?.userId.orEmpty(),
            "LanguageCode" to AppUtils2.getLanguageCode()
        )
        showLoader()
        viewModel.getService().requestWithOptions(
            "https://api.portal.example/API/Efficiency/GetRecommendations",
            "RECOMMENDATIONS", params
        )
    }

    /** Shows the first score's rating and one row per month: label, own value, neighbours' value. */
    fun showRecommendations() {
        val data = parser ?: return
        val score = data.scores.firstOrNull()
        // Example: title "Your rating" and rating "B" give "Your rating B". With no titles the
        // leading space is trimmed, leaving "B". With no scores the text is empty.
        rating?.text = score?.let { "${data.titles.firstOrNull()?.text.orEmpty()} ${it.rating}".trim() }.orEmpty()
        // The graph of the home against efficient and inefficient neighbours (RecommendationGraphFragment).
        val graph = RecommendationGraphFragment().apply { arguments = Bundle().apply { putSerializable("data", data); putBoolean("isPower", true) } }
        // This uses replace rather than add, so each redraw leaves a single graph in the
        // container.
        childFragmentManager.beginTransaction().replace(R.id.recommendationGraph, graph).commit()
        // The list is cleared first, so repeated results never duplicate rows; a null entries list
        // leaves it empty.
        adapter?.clear()
        data.entries.orEmpty().forEach { entry ->
            adapter?.add("${entry.label}: ${entry.powerValue} / ${entry.neighborValue}")
        }
    }
}
