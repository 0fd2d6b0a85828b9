package app.obtalor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.options.InfoBottomSheet
import app.selection.ActivityResult
import app.settings.SettingsData
import app.ui.search.LiveDataObserver
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/**
 * The app settings screen (APP_SETTING): billing type in the payment configuration sheet, paperless bill, the
 * language (the labels reload in the chosen one), touch login, and save with its success dialog.
 * Its clicks are [SettingsClickListener], its results [SettingsUpdateAction].
 */
class ByteArrayHolder : BaseFragment() {

    /** The screen's views (fragment_app_settings). */
    class Binding(val container: LinearLayout) {
        val llAppSettings: TextView = container.findViewById(R.id.llAppSettings)
        val configPaymentLayout: LinearLayout = container.findViewById(R.id.configPaymentLayout)
        val billingLabel: TextView = container.findViewById(R.id.billingLabel)
        val paperlessLayout: LinearLayout = container.findViewById(R.id.paperlessLayout)
        val languageLayout: LinearLayout = container.findViewById(R.id.languageLayout)
        val languageText: TextView = container.findViewById(R.id.languageText)
        val llTouchID: LinearLayout = container.findViewById(R.id.llTouchID)
        val saveButton: Button = container.findViewById(R.id.saveButton)
    }

    /** The billing type picked in the payment configuration sheet: 0 pay as you go, 1 monthly billing. */
    inner class BillingChoice : InfoBottomSheet.Listener {
        override fun onOptionSelected(index: Int) {
            billingUpdated = index != savedBillingType()
            paySelected = index
            updateBillingType()
        }

        fun getTitle(): String = payOptions[paySelected]
    }

    lateinit var binding: Binding
    lateinit var viewModel: SettingsViewModel
    var settingsData: SettingsData? = null
    var languageUpdating = false
    var languageResult: ActivityResult? = null
    var billingUpdated = false
    var paySelected = 0
    val billingResult = BillingChoice()
    var paperlessSelected = 0
    val paperlessListener = InfoBottomSheet.Listener { paperlessSelected = it }

    val payOptions: List<String> get() = listOf(getResourceString(R.string.ML_PAY_AS_YOU_GO), getResourceString(R.string.ML_MONTHLY_BILLING))
    val paperlessOptions: List<String> get() = listOf(getResourceString(R.string.ML_EFFICIENCY_Yes), getResourceString(R.string.ML_Not_Now))

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(ResourceStrings.getString(R.string.ML_Settings))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.settingsLiveData.observe(this, LiveDataObserver(SettingsUpdateAction(this, 0)))
        viewModel.saveLiveData.observe(this, LiveDataObserver(SettingsUpdateAction(this, 1)))
        viewModel.errorLiveData.observe(this, LiveDataObserver { showError(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_app_settings, container, false) as LinearLayout)
        return binding.container
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.paperlessLayout.setOnClickListener(SettingsClickListener(this, 0))
        binding.configPaymentLayout.setOnClickListener(SettingsClickListener(this, 1))
        binding.languageLayout.setOnClickListener(SettingsClickListener(this, 2))
        binding.saveButton.setOnClickListener(SettingsClickListener(this, 3))
        loadSettings()
    }

    /** Loads the settings; with [languageCode] the server keeps it as the user's language. */
    fun loadSettings(languageCode: String = AppUtils2.getLanguageCode()) {
        showLoader()
        viewModel.loadSettings(languageCode)
    }

    /** The billing type of the loaded settings. */
    private fun savedBillingType(): Int = settingsData?.settingItems?.lastOrNull()?.billingType ?: 0

    /** Saves a changed billing type; with nothing left to save the screen closes. */
    fun saveSettings() {
        if (paySelected == savedBillingType()) {
            goBack()
            return
        }
        showLoader()
        viewModel.saveSettings(paySelected)
    }

    /** Shows the billing type picked (the loaded one until another is picked). */
    fun updateBillingType() {
        if (!billingUpdated) paySelected = savedBillingType()
        binding.billingLabel.text = billingResult.getTitle()
    }

    /** The language row shows the current language's name. */
    fun updateLanguageState() {
        binding.languageText.text = AppUtils2.getLanguageName()
    }

    /** Shows the screen's labels in the current language. */
    fun refreshLanguage() {
        applyToolbar()
        val root = binding.container
        root.findViewById<TextView>(R.id.tvPaymentTitle).text = ResourceStrings.getString(R.string.ML_CONFIGURE_PAYMENT)
        root.findViewById<TextView>(R.id.tvPaperlessTitle).text = ResourceStrings.getString(R.string.ML_SETTING_Lbl_Paperless_Bill)
        root.findViewById<TextView>(R.id.tvLanguageTitle).text = ResourceStrings.getString(R.string.ML_Setting_Lbl_Lang)
        root.findViewById<TextView>(R.id.tvTouchTitle).text = ResourceStrings.getString(R.string.ML_Touch_Login)
        binding.saveButton.text = ResourceStrings.getString(R.string.ML_MYACCOUNT_Button_SaveAll)
    }
}
