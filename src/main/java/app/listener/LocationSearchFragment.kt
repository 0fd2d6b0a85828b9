package app.listener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.map.AddAttachmentLayoutBinding
import app.outage.OutageViewModel
import app.ui.search.EditorActionListener
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMEditText
import data.OutageRepository
import model.OutageResponse
import model.OutageSummary

/**
 * The outages (module OUTAGE): the summary, the planned outages and the outages of a searched city / ZIP code, on the
 * map (unitPreference 1; without Play services its place says so) or in the list by state and ZIP (2). The data loads
 * in the steps of OutageCallback.
 */
class LocationSearchFragment : BaseFragment() {

    /** The screen's views: its root and the search input. */
    class Binding(val root: View, val inputLayout: AddAttachmentLayoutBinding)

    /** The loaded summary and planned outages. */
    class OutageState {
        var summary: OutageSummary? = null
        var response: OutageResponse? = null
    }

    lateinit var binding: Binding
    var outageState = OutageState()
    val outageViewModel: OutageViewModel by lazy { ViewModelProvider(this)[OutageViewModel::class.java] }
    var unitPreference: Int = 2
    var zipCode: String = ""
    var detailView: OutageView? = null
    var listView: OutageView? = null
    private lateinit var toggle: TextView

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Navigation_Outage))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        val input = SCMEditText(inflater.context)
        input.hint = getResourceString(R.string.ML_SearchByCity)
        input.imeOptions = EditorInfo.IME_ACTION_SEARCH
        input.isSingleLine = true
        root.addView(input, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        toggle = TextView(inflater.context)
        toggle.setOnClickListener { unitPreference = 3 - unitPreference; updateViews() }
        root.addView(toggle)
        val mapText = TextView(inflater.context)
        root.addView(mapText)
        detailView = OutageView(mapText, null)
        val listText = TextView(inflater.context)
        root.addView(listText)
        val list = ExpandableListView(inflater.context)
        root.addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        listView = OutageView(listText, list)
        binding = Binding(root, AddAttachmentLayoutBinding(root as View, input))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.inputLayout.editText.setOnEditorActionListener(EditorActionListener(this, 4))
        outageViewModel.summary.observe(viewLifecycleOwner) { OutageCallback(this, 0)(it) }
        outageViewModel.planned.observe(viewLifecycleOwner) { OutageCallback(this, 1)(it) }
        outageViewModel.outages.observe(viewLifecycleOwner) { OutageCallback(this, 2)(it) }
        outageViewModel.zipOutages.observe(viewLifecycleOwner) { OutageCallback(this, 3)(it) }
        outageViewModel.errorLiveData.observe(viewLifecycleOwner) { AppUtils2.dismissProgressDialog(); showError(it) }
        updateViews()
        AppUtils2.showProgressDialog(requireContext())
        (outageViewModel.repositoryProvider.get() as OutageRepository)
            .requestWithQuery("https://api.example/SCM_10.0_s-outage/json/GetOutageSummery.json", "OUTAGE_SUMMARY_TAG")
    }

    /** Shows the map (with its summary; without Play services, the message saying so) or the list. */
    fun updateViews() {
        val map = unitPreference == 1
        toggle.text = getResourceString(if (map) R.string.ML_Show_as_List else R.string.ML_Outage_ShowAsMap)
        detailView?.text?.visibility = if (map) View.VISIBLE else View.GONE
        listView?.text?.visibility = if (map) View.GONE else View.VISIBLE
        listView?.list?.visibility = if (map) View.GONE else View.VISIBLE
        val services = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(requireContext(), 12451000)
        detailView?.mapMessage = if (services == 0) null else getResourceString(R.string.update_google_play_message)
        detailView?.onOutagesReady(zipCode)
    }

    /** Searches the outages of the entered city / ZIP code. */
    fun performSearch() {
        dismissKeyboard()
        zipCode = binding.inputLayout.editText.text.toString().trim()
        AppUtils2.showProgressDialog(requireContext())
        loadOutages(this, zipCode)
    }

    companion object {
        /** The current outages of the last search, and the outages by state and ZIP code. */
        val results = ArrayList<Any?>()
        val otherResults = ArrayList<Any?>()

        /** Asks for the current outages in [zip] (all when blank). */
        @JvmStatic
        fun loadOutages(owner: LocationSearchFragment, zip: String) {
            (owner.outageViewModel.repositoryProvider.get() as OutageRepository)
                .requestWithQuery("https://api.example/SCM_10.0_s-outage/json/GetOutages.json", "OUTAGE_LIST_TAG", mapOf("ZipCode" to zip))
        }
    }
}
