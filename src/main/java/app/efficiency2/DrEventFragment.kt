package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.DrEvent
import app.efficiency.viewmodel.EfficiencyViewModel
import com.pelnelio.intellismart.dgvcl.R
import navigation.Navigator

/**
 * The demand response events of the account with the year's summary (module DEMAND_RESPONSE); a row opens its
 * detail (ui ClickDispatcher action 4); an error retry is ui ClickDispatcher action 13.
 */
open class DrEventFragment : BaseFragment() {

    /** The account's demand response totals: events passed this year, opt-ins, opt-outs, yearly and monthly savings. */
    data class Summary(
        val currentYearPassed: String = "0",
        val totalOptIn: String = "0",
        val totalOptOut: String = "0",
        val yearly: DrEvent.Savings? = null,
        val monthly: DrEvent.Savings? = null
    )

    lateinit var viewModel: EfficiencyViewModel
    var summary: Summary? = null
    var selectedEvent: DrEvent? = null
    /** The mode of the last events request ("0" all events). */
    var selectedId: String = "0"
    private var rows: LinearLayout? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_DemandResponse))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.drData.observe(this) { data ->
            hideLoader()
            rows?.removeAllViews()
            summary = data?.summary
            data?.events?.filterIsInstance<DrEvent>()?.forEach { event ->
                rows?.addView(TextView(requireContext()).apply {
                    text = event.title
                    setPadding(48, 32, 48, 32)
                    setOnClickListener(app.ui.clicks.ClickDispatcher(4, EventDetailClickListener(this@DrEventFragment), app.form.list.DrEventItem(event)))
                })
            }
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        rows = list
        return ScrollView(inflater.context).apply { addView(list) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onEventSelected(selectedId, "")
    }

    /** Loads the events for [mode] ("0" all); [eventId] names the event picked, if any. */
    fun onEventSelected(mode: String, @Suppress("UNUSED_PARAMETER") eventId: String) {
        showLoader()
        viewModel.getDrData(mode)
    }

    /** Repeats the failed request [operation]. */
    fun onApiEvent(operation: String?) {
        if (operation == "GETDRDATA") onEventSelected(selectedId, selectedEvent?.eventId.orEmpty())
    }
}
