/*
 * Searches charging stations by a zip code typed into a single-line field and lists their titles
 * below it. The editor action stores the trimmed text in searchText before searching, so a later
 * retry through handleApiEvent repeats the same zip. Results and errors arrive through the view
 * model's live data, and each hides the loader.
 */
package app.electricvehicle.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R
import electricvehicle.ElectricVehicleViewModel

/** Charging stations searched by zip code; an error retry is ui ClickDispatcher action 28. */
class ZipSearchFragment : BaseFragment() {

    lateinit var viewModel: ElectricVehicleViewModel
    private var adapter: ArrayAdapter<String>? = null
    /** The zip code searched last. */
    var searchText: String = ""

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_ChargingStations))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ElectricVehicleViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.searchStations.observe(this) { stations ->
            hideLoader()
            adapter?.clear()
            adapter?.addAll(stations.map { it.title })
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, ArrayList())
        val input = EditText(context).apply {
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setSingleLine()
        }
        // Any editor action, not only search, runs this and is reported as handled. A blank entry
        // still sets searchText to empty, which stops later retries.
        input.setOnEditorActionListener { v, _, _ ->
            searchText = v.text.toString().trim()
            if (searchText.isNotEmpty()) search()
            true
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(ListView(context).apply { adapter = this@ZipSearchFragment.adapter })
        }
    }

    private fun search() {
        // Hides the keyboard, then shows the loader; retries take this same path.
        dismissKeyboard()
        showLoader()
        viewModel.searchChargingStations(searchText)
    }

    /** Repeats the failed request [operation]. */
    fun handleApiEvent(operation: String?) {
        // No retry runs until a non-empty zip has been searched, and other operation names are
        // ignored.
        if (operation == "SEARCH_CHARGING_STATIONS" && searchText.isNotEmpty()) search()
    }
}
