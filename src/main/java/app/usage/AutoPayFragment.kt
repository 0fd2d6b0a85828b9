package app.usage

import app.callbacks.AppUtils2
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils
import com.pelnelio.intellismart.dgvcl.R
import meter.MeterDetails
import model.MeterDetailsFactory
import ui.GreenButtonHelper
import usage.UsageViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The Green Button download (GreenButtonDownloadActivity): the meter ("All" first when there are several) and
 * the days; Download (ButtonClickListener action 4) saves the meter data as XML where the user chooses, or has
 * it mailed for long interval ranges. Answers arrive through [ResultCallback].
 */
class AutoPayFragment : BaseFragment() {
    lateinit var viewModel: UsageViewModel
    val meterList = ArrayList<MeterDetailsFactory>()
    var selectedMeter: MeterDetailsFactory? = null
    /** The days asked: this month so far by default. */
    var startDate: Date = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }.time
    var endDate: Date = Date()
    /** The selected meter's utility: 1 electricity, 2 water, 3 gas. */
    var selectedType: Int = 1
    var meterDetails: MeterDetails? = null
    /** Whether the data of the whole range exists (the count check's answer). */
    var hasShownNote: Boolean = false
    /** The XML file downloaded last, in the cache. */
    var downloadPath: String? = null

    /** Where the user chose to save the XML: the downloaded file is written there. */
    val exportLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        val path = downloadPath
        if (result.resultCode == Activity.RESULT_OK && uri != null && path != null) GreenButtonHelper.writeToUri(requireActivity(), uri, File(path).readBytes())
    }

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.usage_green_button_title))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(UsageViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.usageMeter.observe(this) { ResultCallback(this, 0).invoke(it) }
        viewModel.greenButtonDataCount.observe(this) { ResultCallback(this, 1).invoke(it) }
        viewModel.greenButtonDataOnMail.observe(this) { ResultCallback(this, 2).invoke(it) }
        viewModel.errorLiveData.observe(this) {
            setLoading(false)
            app.callbacks.Utility.showAlertDialog(it?.errorMessage, activity)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_green_button, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tvGreenButtonMeter).setOnClickListener(ButtonClickListener(this, 3))
        view.findViewById<View>(R.id.btnGreenButtonDownload).setOnClickListener(ButtonClickListener(this, 4))
        view.findViewById<View>(R.id.tvGreenButtonFrom).setOnClickListener { pickDate(startDate) { startDate = it } }
        view.findViewById<View>(R.id.tvGreenButtonTill).setOnClickListener { pickDate(endDate) { endDate = it } }
        refreshMeterSelection()
        setLoading(true)
        viewModel.fetchUsageMeter("")
    }

    fun setLoading(loading: Boolean) = if (loading) showLoader() else AppUtils2.dismissProgressDialog()

    /** Shows the meter and days chosen; the meter's utility becomes the selected type. */
    fun refreshMeterSelection() {
        selectedType = when (selectedMeter?.meterType) { "W" -> 2; "G" -> 3; else -> 1 }
        val view = view ?: return
        view.findViewById<TextView>(R.id.tvGreenButtonMeter).text = selectedMeter?.let { it.displayName.ifEmpty { it.meterNumber } }
        view.findViewById<TextView>(R.id.tvGreenButtonFrom).text = getString(R.string.usage_green_button_from, DATE.format(startDate))
        view.findViewById<TextView>(R.id.tvGreenButtonTill).text = getString(R.string.usage_green_button_till, DATE.format(endDate))
    }

    private fun pickDate(date: Date, onPicked: (Date) -> Unit) {
        val day = Calendar.getInstance().apply { time = date }
        DatePickerDialog(requireContext(), { _, y, m, d ->
            onPicked(Calendar.getInstance().apply { set(y, m, d) }.time)
            refreshMeterSelection()
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
    }

    companion object {
        private val DATE get() = SimpleDateFormat("d MMM yyyy", Locale.US)
    }
}
