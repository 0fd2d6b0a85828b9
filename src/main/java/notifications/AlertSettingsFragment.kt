package notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.UserSession
import app.notification.NotificationPreferenceViewModel
import app.notification.model.NotificationPreference
import app.ui.search.LiveDataObserver
import com.pelnelio.intellismart.dgvcl.R
import ri.NewHighUsageData

/**
 * The notification preferences of the selected account (NOTIFICATION_PREFF): a row per notification category and
 * quiet hours ([NavigationClickListener]); a category opens its channels (PREF_CATEGORY). The preferences and the
 * high-usage thresholds are loaded by [loadData] ([AddressFilterLambda]).
 */
class AlertSettingsFragment : BaseFragment() {

    lateinit var viewModel: NotificationPreferenceViewModel
    private var rows: LinearLayout? = null

    /** The preferences as last loaded; null until the GET_PREFERENCE answer comes. */
    var preferenceData: NotificationPreference? = null

    /** The selected account's high-usage thresholds. */
    val highUsageAlerts = ArrayList<NewHighUsageData.Item>()

    /** A category asked for before its data came, opened when it comes. */
    var pendingCategory: String = ""

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Notification_Preferences))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(NotificationPreferenceViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.preferenceLiveData.observe(this, LiveDataObserver(AddressFilterLambda(this, 0)))
        viewModel.highUsageLiveData.observe(this, LiveDataObserver(AddressFilterLambda(this, 1)))
        viewModel.errorLiveData.observe(this, LiveDataObserver { showError(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(rows)
        root.addView(Button(inflater.context).apply {
            text = getResourceString(R.string.ML_Common_Done)
            setOnClickListener(NavigationClickListener(this@AlertSettingsFragment, 10))
        })
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadData()
    }

    /** Requests the preferences of the selected account (GET_PREFERENCE). */
    fun loadData() {
        showLoader()
        viewModel.fetchPreference(AddressStore.getServiceAddress()?.utilityAccountNumber, UserSession.getUserId())
    }

    /** A row per category of the loaded preferences, then quiet hours. */
    fun refreshViews() {
        val rows = rows ?: return
        rows.removeAllViews()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val types = preferenceData?.notificationTypes.orEmpty().map { it.notificationType }
        (types.filter { it in CATEGORIES } + QUIET_HOURS).forEach { key ->
            rows.addView(TextView(requireContext()).apply {
                text = getResourceString(if (key == QUIET_HOURS) R.string.ML_Quiet_Hours else LABELS[CATEGORIES.indexOf(key)])
                setPadding(padding, padding, padding, padding)
                setOnClickListener(NavigationClickListener(this@AlertSettingsFragment, CATEGORIES.indexOf(key) + 1))
            })
        }
    }

    /** Opens the channels of [category] with the loaded preferences (and, for HighUsage, its thresholds). */
    fun openCategory(category: String) {
        val data = preferenceData
        if (data == null) {
            pendingCategory = category
            return
        }
        pendingCategory = ""
        val bundle = Bundle()
        bundle.putParcelable("com.pelnelio.scm.PREFERENCE_DATA", data)
        bundle.putString("com.pelnelio.scm.KEY_MODULE_ID", category)
        highUsageAlerts.firstOrNull { it.serviceType == "E" }?.let { bundle.putString(KEY_THRESHOLD, it.threshold) }
        getCommListener()?.showModule(bundle, "PREF_CATEGORY")
    }

    companion object {
        /** The categories in NavigationClickListener's order (actions 1 to 9). */
        val CATEGORIES = listOf("Billing", "Outage", "Budget", "DR", "ConnectMe", "Service", "LeakAlert", "HighUsage", "ProgramProduct")
        /** Each category's label, in [CATEGORIES]' order (the row and the category screen's heading). */
        val LABELS = listOf(R.string.ML_Navigation_Billing, R.string.ML_Navigation_Outage, R.string.words_budget, R.string.ML_DemandResponse,
            R.string.ML_Navigation_ConnectMe, R.string.ML_MENU_SUBTITLE_SERVICE, R.string.words_leak_alert, R.string.words_high_usage, R.string.words_program_product)
        private const val QUIET_HOURS = "QUIET_HOURS"
        const val KEY_THRESHOLD = "com.pelnelio.scm.HIGH_USAGE_THRESHOLD"
    }
}
