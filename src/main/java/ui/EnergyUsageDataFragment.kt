/*
 * Screen where the user picks a meter and a from/till day range, then starts a usage export by
 * navigating to the usage history screen with those choices in a Bundle. onCreateView inflates the
 * layout and builds the binding by hand. onViewCreated fills the fields, asks UsageViewModel for
 * the meters and wires the click handlers. onDestroyView drops the binding. optionItems,
 * selectedOption, fromDate and tillDate are the state shared by the meter observer, the date
 * pickers, the meter dialog and the download button.
 */
package ui

import app.callbacks.AppUtils2
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import java.util.ArrayList
import java.util.Date
import k.EBillingBinding
import views.ViewFinder
import vc.SelectionFieldBinding
import app.callbacks.StringUtils
import app.callbacks.ModuleIdMapper
import app.base.BaseFragment
import app.callbacks.AppUtils
import model.MeterDetailsFactory
import app.base.ToolbarConfig
import app.payment.PaymentPlanHost
import ib.DialogTags

class EnergyUsageDataFragment : BaseFragment(), PaymentPlanHost {
    override fun getTitle(): String = "Energy Usage Data"

    /**
     * Non-null only between onCreateView and onDestroyView. onViewCreated asserts it with !!.
     */
    private var binding: EBillingBinding? = null
    /**
     * Choices shown in the meter dialog. It is null until onViewCreated, and each meter emission
     * replaces the whole list.
     */
    private var optionItems: ArrayList<DialogTags>? = null
    /**
     * The meter sent on download. While it is null, the download click does nothing.
     */
    private var selectedOption: DialogTags? = null
    /**
     * Both dates start at the moment the fragment is created and change only through pickDate.
     */
    private var fromDate: Date =
        Date()
    private var tillDate: Date =
        Date()

    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(
            ModuleIdMapper.getLabel(

                "USAGE_ENERGY_USAGE_DATA"
            ),
        )

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.energy_usage_data_fragment, container, false)
        // id follows each lookup, so when a view is missing, the thrown message names the first
        // one not found.
        var id = R.id.btnDownload
        val btnDownload = ViewFinder.findChildViewById<View>(view, R.id.btnDownload) as SCMButton?
        if (btnDownload != null) {
            id = R.id.clFromDate
            val clFromDate = ViewFinder.findChildViewById<View>(view, R.id.clFromDate)
            if (clFromDate != null) {
                val clFromDateBinding = SelectionFieldBinding.bind(clFromDate)
                id = R.id.clSelectMeter
                val clSelectMeter = ViewFinder.findChildViewById<View>(view, R.id.clSelectMeter)
                if (clSelectMeter != null) {
                    val clSelectMeterBinding = SelectionFieldBinding.bind(clSelectMeter)
                    id = R.id.clTillDate
                    val clTillDate = ViewFinder.findChildViewById<View>(view, R.id.clTillDate)
                    if (clTillDate != null) {
                        val clTillDateBinding = SelectionFieldBinding.bind(clTillDate)
                        id = R.id.txtGreenButtonSubTitle
                        val txtGreenButtonSubTitle =
                            ViewFinder.findChildViewById<View>(view, R.id.txtGreenButtonSubTitle) as SCMTextView?
                        if (txtGreenButtonSubTitle != null) {
                            id = R.id.txtGreenButtonTitle
                            val txtGreenButtonTitle =
                                ViewFinder.findChildViewById<View>(view, R.id.txtGreenButtonTitle) as SCMTextView?
                            if (txtGreenButtonTitle != null) {
                                // Reached only when all five child views were found.
                                val binding = EBillingBinding(
                                    view as CoordinatorLayout,
                                    btnDownload,
                                    clFromDateBinding,
                                    clSelectMeterBinding,
                                    clTillDateBinding,
                                    txtGreenButtonSubTitle,
                                    txtGreenButtonTitle,
                                    18,
                                )
                                this.binding = binding
                                return binding.root
                            }
                        }
                    }
                }
            }
        }
        // Resolves the name of the resource still held in id, which is the lookup that failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the view. Any later binding!! read would throw.
        this.binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Relies on onCreateView having returned normally, since that is the only place the
        // binding is set.
        val binding = this.binding!!
        StringUtils.setupField(binding.clSelectMeter.root)
        StringUtils.setupField(binding.clTillDate.root)
        StringUtils.setupField(binding.clFromDate.root)
        binding.clSelectMeter.txtLabel.setText(
            "Select Meter"
        )
        binding.clSelectMeter.txtValue.setText(
            "Electric 888-888-8888"
        )
        binding.clFromDate.txtLabel.setText(
            "From Date"
        )
        binding.clFromDate.txtValue.setText(
            DATE.format(fromDate)
        )
        binding.clTillDate.txtLabel.setText(
            "Till Date"
        )
        binding.clTillDate.txtValue.setText(
            DATE.format(tillDate)
        )
        // On first creation this starts an empty list, so selectedOption stays null until meters
        // arrive. On a recreated view, the earlier list and choice are kept.
        if (this.optionItems == null || this.optionItems!!.isEmpty()) {
            this.optionItems = ArrayList<DialogTags>()
            this.selectedOption = this.optionItems!!.firstOrNull()
        }
        // The account's meters (all utilities) fill the meter choices; the first is chosen.
        val viewModel = androidx.lifecycle.ViewModelProvider(this).get(usage.UsageViewModel::class.java)
        // Each emission keeps only MeterDetailsFactory items and resets the choice to the first
        // one, discarding any earlier pick. With no meters, selectedOption becomes null and the
        // field keeps its previous text.
        viewModel.usageMeter.observe(viewLifecycleOwner) { meters ->
            AppUtils2.dismissProgressDialog()
            optionItems = ArrayList(meters.filterIsInstance<MeterDetailsFactory>().map { DialogTags(it.meterNumber, it.displayName, it.meterType) })
            selectedOption = optionItems!!.firstOrNull()
            selectedOption?.let { binding.clSelectMeter.txtValue.text = it.label }
        }
        // The loader is shown before the fetch. Each meter emission then calls
        // AppUtils2.dismissProgressDialog.
        showLoader()
        viewModel.fetchUsageMeter("")
        binding.clSelectMeter.root.setOnClickListener {
            // Captured when the dialog opens, so the picked index i maps into this same snapshot
            // even if a new emission replaces optionItems.
            val options = optionItems.orEmpty()
            android.app.AlertDialog.Builder(requireContext()).setTitle(getResourceString(R.string.ML_Common_SelectMeter))
                .setItems(options.map { it.label }.toTypedArray()) { _, i ->
                    selectedOption = options[i]
                    binding.clSelectMeter.txtValue.text = options[i].label
                }.show()
        }
        binding.clTillDate.root.setOnClickListener {
            pickDate(tillDate) { tillDate = it; binding.clTillDate.txtValue.text = DATE.format(it) }
        }
        binding.clFromDate.root.setOnClickListener {
            pickDate(fromDate) { fromDate = it; binding.clFromDate.txtValue.text = DATE.format(it) }
        }
        // Download exports the chosen meter's usage of the chosen days (the usage screen's export).
        binding.btnDownload.setOnClickListener {
            // With no meter chosen, because the list is empty or not yet loaded, the click is
            // ignored.
            val meter = selectedOption ?: return@setOnClickListener
            val args = Bundle()
            args.putString(UsageOverviewFragment.KEY_EXPORT_METER, meter.id)
            // A tag value of W maps to utility type 2, G maps to 3, and anything else maps to 1.
            args.putInt(UsageOverviewFragment.KEY_UTILITY_TYPE, when (meter.value) { "W" -> 2; "G" -> 3; else -> 1 })
            args.putSerializable(UsageOverviewFragment.KEY_EXPORT_FROM, fromDate)
            args.putSerializable(UsageOverviewFragment.KEY_EXPORT_TILL, tillDate)
            // If getCommListener returns null, nothing is sent.
            getCommListener()?.navigate(args, "USAGE_HISTORY")
        }
    }

    /** Shows a date picker at [date]; [onPicked] gets the day picked. */
    private fun pickDate(date: Date, onPicked: (Date) -> Unit) {
        // A Calendar set to the current choice, so the dialog opens on that day.
        val day = java.util.Calendar.getInstance().apply { time = date }
        // The dialog's month is zero-based, as Calendar.set expects, so it passes through
        // unchanged. Only year, month and day are set, so the time of day comes from the moment of
        // the pick.
        android.app.DatePickerDialog(requireContext(), { _, y, m, d ->
            onPicked(java.util.Calendar.getInstance().apply { set(y, m, d) }.time)
        }, day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH)).show()
    }


    override fun onDataRefresh() {
    }

    override fun onListUpdated() {
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
        /**
         * A getter, so every use builds a new US-locale formatter (day, short month, four-digit
         * year) and no instance is shared.
         */
        private val DATE get() = java.text.SimpleDateFormat("d MMM yyyy", java.util.Locale.US)
    }
}
