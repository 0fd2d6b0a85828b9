/*
 * Edits the delivery channels of one notification category within the account's preferences. The
 * preferences come from the fragment's argument, or from a fetch whose answer reaches bind through
 * preferenceLiveData. bind fills the four contact lists that the four ContactAdapters share, sets
 * the switches, and records their loaded state. Edits flow back through each field's TextWatcher
 * into its PreferenceContact and the requiresConsent flag. updatePreferences then rebuilds this
 * category's channels from the lists and switches and sends the whole preference object, while
 * saveHighUsageAlert sends the threshold, whose answer comes back through highUsageStringLiveData.
 */
package notifications

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing5.DialogHelper
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.data.parsing.UsageRepository
import app.features.FeatureFlags
import app.notification.NotificationPreferenceViewModel
import app.notification.model.NotificationPreference
import app.preferences.NotificationFeatures
import app.preferences.PreferenceContact
import app.ui.inputfield.InputFieldController
import app.ui.search.LiveDataObserver
import com.pelnelio.intellismart.dgvcl.R
import validators.MessageValidator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The channels of one notification category ([moduleId], argument KEY_MODULE_ID) of the preferences passed in
 * (PREFERENCE_DATA): per channel a switch and its contacts; for HighUsage also the threshold. Save and its checks
 * and the consent dialog are [PreferenceClickListener], the results [PreferenceObserver].
 */
open class NotificationPreferenceFragment : BaseFragment() {

    /** The screen's views (fragment_notification_preference). */
    class Binding(val root: View) {
        /**
         * updatePreferences reads each of these switches as the status of every contact of its
         * channel, so one switch turns all contacts of that channel on or off together.
         */
        val switchEmail: CompoundButton = root.findViewById(R.id.switchEmail)
        val switchText: CompoundButton = root.findViewById(R.id.switchText)
        val switchIvr: CompoundButton = root.findViewById(R.id.switchIvr)
        val switchWhatsApp: CompoundButton = root.findViewById(R.id.switchWhatsApp)
    }

    /** A channel's contacts, each a field that writes back into its [PreferenceContact]. */
    inner class ContactAdapter(private val contacts: List<PreferenceContact>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Each row is a bare EditText, and the view type is ignored, so every row of every channel
         * looks the same.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(EditText(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}

        /**
         * A holder is reused for other positions, so the watcher from its previous binding must go
         * first; left in place, the setText below would write this contact's value into the old
         * contact and could raise requiresConsent.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val field = holder.itemView as EditText
            val contact = contacts[position]
            (field.tag as? TextWatcher)?.let { field.removeTextChangedListener(it) }
            // The text is set before the new watcher is added, so showing a loaded value is not
            // counted as an edit and asks for no consent.
            field.setText(contact.value)
            field.hint = getResourceString(if (contact.isEmail) R.string.ML_Channel_Email else R.string.ML_SrvcRqust_txtbx_Contact)
            // Whatever error the contact carries is shown again each time the row is bound, so it
            // survives scrolling.
            field.error = contact.error
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    contact.value = s.toString()
                    // A new number for texts or calls needs the user's consent again.
                    if (!contact.isEmail) requiresConsent = true
                }
            }
            // Kept in the view's tag so the next binding of this view can find and remove it.
            field.tag = watcher
            field.addTextChangedListener(watcher)
        }

        /**
         * bind leaves at least one entry in every list, so each channel shows at least one field
         * once data is bound.
         */
        override fun getItemCount(): Int = contacts.size
    }

    lateinit var viewModel: NotificationPreferenceViewModel
    /**
     * Null until onCreateView; bind and updatePreferences do their work only when it is set.
     */
    var binding: Binding? = null

    /** The preferences being edited; null until they are loaded. */
    var preferenceData: NotificationPreference? = null

    /** The category shown (e.g. "Billing", "HighUsage"). */
    var moduleId: String = ""
    /**
     * Compared without case, like the category lookups in bind and updatePreferences.
     */
    val isHighUsageAlert: Boolean get() = moduleId.equals("HighUsage", ignoreCase = true)

    /**
     * Each list is handed to its adapter below, so bind clears and refills it in place and then
     * notifies the adapter.
     */
    val emailPreferences = ArrayList<PreferenceContact>()
    val textPreferences = ArrayList<PreferenceContact>()
    val ivrPreferences = ArrayList<PreferenceContact>()
    val whatsAppPreferences = ArrayList<PreferenceContact>()
    val emailPreferenceAdapter = ContactAdapter(emailPreferences)
    val textPreferenceAdapter = ContactAdapter(textPreferences)
    val ivrPreferenceAdapter = ContactAdapter(ivrPreferences)
    val whatsAppPreferenceAdapter = ContactAdapter(whatsAppPreferences)

    /** The text, IVR and WhatsApp switches as loaded: a change asks for consent. */
    var initialTextChecked = false
    /**
     * Written only in bind, after the switches take the loaded values.
     */
    var initialIvrChecked = false
    var initialWhatsAppChecked = false
    /**
     * Raised when a text, IVR or WhatsApp contact is edited, and cleared each time bind loads
     * data.
     */
    var requiresConsent = false
    var isConsentAccepted = false

    /** The high-usage thresholds by service type; only electricity ("E") is offered. */
    val serviceTypes = listOf("E")
    var hasThresholdValue = false
    var thresholdField: InputFieldController? = null
    /**
     * The only threshold field this class creates, in onViewCreated and only for HighUsage;
     * saveHighUsageAlert sends its masked value, or empty text while it is null.
     */
    var electricityThresholdField: InputFieldController? = null
    var gasThresholdField: InputFieldController? = null
    var waterThresholdField: InputFieldController? = null
    var waterAltThresholdField: InputFieldController? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Notification_Preferences))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(NotificationPreferenceViewModel::class.java)
    }

    override fun observeViewModel() {
        // The loaded answer rebinds the whole screen, so the contact lists are refilled from the
        // data and unsaved edits are replaced.
        viewModel.preferenceLiveData.observe(this, LiveDataObserver { hideLoader(); bind(it) })
        // Saving, the threshold answer and errors share one observer class, told apart by actions
        // 0, 1 and 2.
        viewModel.updatePreferenceLiveData.observe(this, PreferenceObserver(this, 0))
        viewModel.highUsageStringLiveData.observe(this, PreferenceObserver(this, 1))
        viewModel.errorLiveData.observe(this, PreferenceObserver(this, 2))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_notification_preference, container, false)
        binding = Binding(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty when the argument is missing.
        moduleId = arguments?.getString("com.pelnelio.scm.KEY_MODULE_ID").orEmpty()
        // The heading is the label at the category's index in CATEGORIES, so moduleId must match
        // an entry there exactly, case included.
        view.findViewById<TextView>(R.id.tvCategory).text = getResourceString(AlertSettingsFragment.LABELS[AlertSettingsFragment.CATEGORIES.indexOf(moduleId)])
        // Pairs each channel's list view with its adapter; each gets its own vertical layout
        // manager.
        listOf(R.id.rvEmail to emailPreferenceAdapter, R.id.rvText to textPreferenceAdapter, R.id.rvIvr to ivrPreferenceAdapter,
            R.id.rvWhatsApp to whatsAppPreferenceAdapter).forEach { (id, adapter) ->
            view.findViewById<RecyclerView>(id).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        }
        // Email and WhatsApp follow app-wide feature flags, while text and IVR are enabled per
        // category.
        show(FeatureFlags.isEnabled("MyAccount.Settings.Email"), R.id.switchEmail, R.id.rvEmail)
        show(NotificationFeatures.isTextEnabled(moduleId), R.id.switchText, R.id.rvText)
        show(NotificationFeatures.isIvrEnabled(moduleId), R.id.switchIvr, R.id.rvIvr)
        show(FeatureFlags.isEnabled("Notification.Whatsapp"), R.id.switchWhatsApp, R.id.rvWhatsApp)
        // Other categories leave the threshold view as the layout has it and
        // electricityThresholdField null.
        if (isHighUsageAlert) {
            view.findViewById<View>(R.id.etThreshold).visibility = View.VISIBLE
            electricityThresholdField = InputFieldController(requireActivity(), view.findViewById(R.id.etThreshold)).apply {
                configureInputType(3, 1)
                setHint(getResourceString(R.string.ML_Threshold))
                addValidations(MessageValidator(4, getResourceString(R.string.ML_Enter_Threshold_Value)))
                // Prefilled with the electricity threshold that AlertSettingsFragment passed, if
                // it had one.
                setTextInternal(arguments?.getString(AlertSettingsFragment.KEY_THRESHOLD))
            }
        }
        // Save is action 0 and cancel is action 1; the consent dialog's answers use 2 and 3 of the
        // same listener.
        view.findViewById<View>(R.id.btnSave).setOnClickListener(PreferenceClickListener(this, 0))
        view.findViewById<View>(R.id.btnCancel).setOnClickListener(PreferenceClickListener(this, 1))
        @Suppress("DEPRECATION")
        val data = arguments?.getParcelable<NotificationPreference>("com.pelnelio.scm.PREFERENCE_DATA")
        // Passed-in preferences are shown at once with no request; otherwise they are fetched and
        // bound when they arrive.
        if (data != null) bind(data) else loadPreferences()
    }

    private fun show(shown: Boolean, vararg ids: Int) {
        // Uses requireView, so it is only called once the view exists, as in onViewCreated.
        ids.forEach { requireView().findViewById<View>(it).visibility = if (shown) View.VISIBLE else View.GONE }
    }

    /** Shows the category's channels of [data]: a contact per channel entry, and at least one (blank) per channel. */
    private fun bind(data: NotificationPreference) {
        // Stored even when there is no view, in which case the rest is skipped.
        preferenceData = data
        val binding = binding ?: return
        listOf(emailPreferences, textPreferences, ivrPreferences, whatsAppPreferences).forEach { it.clear() }
        // If the preferences have no entry for this category, the channels are empty: every list
        // gets one blank contact and every switch is off.
        val channels = data.notificationTypes.firstOrNull { it.notificationType.equals(moduleId, ignoreCase = true) }?.channels.orEmpty()
        // One channel entry may hold contacts for several channels, and each non-empty one goes to
        // its list; an entry with an email and an SMS number adds one contact to each.
        channels.forEach { c ->
            if (c.email.isNotEmpty()) emailPreferences.add(PreferenceContact(c.email, true))
            if (c.sms.isNotEmpty()) textPreferences.add(PreferenceContact(c.sms, false))
            if (c.ivr.isNotEmpty()) ivrPreferences.add(PreferenceContact(c.ivr, false))
            if (c.whatsapp.isNotEmpty()) whatsAppPreferences.add(PreferenceContact(c.whatsapp, false))
        }
        listOf(emailPreferences to true, textPreferences to false, ivrPreferences to false, whatsAppPreferences to false).forEach { (list, email) ->
            if (list.isEmpty()) list.add(PreferenceContact("", email))
        }
        // A switch is on when any entry of its channel is on; two email entries, one on and one
        // off, show the email switch on.
        binding.switchEmail.isChecked = channels.any { it.emailStatus }
        binding.switchText.isChecked = channels.any { it.smsStatus }
        binding.switchIvr.isChecked = channels.any { it.ivrStatus }
        binding.switchWhatsApp.isChecked = channels.any { it.whatsappStatus }
        // Taken after the switches are set, so they hold the loaded state and not an earlier one.
        initialTextChecked = binding.switchText.isChecked
        initialIvrChecked = binding.switchIvr.isChecked
        initialWhatsAppChecked = binding.switchWhatsApp.isChecked
        // Freshly loaded contacts need no new consent, and the row bindings that follow do not
        // raise it, because each setText runs before its watcher is added.
        requiresConsent = false
        // The lists are refilled wholesale, so every adapter is told that all its rows changed.
        listOf(emailPreferenceAdapter, textPreferenceAdapter, ivrPreferenceAdapter, whatsAppPreferenceAdapter).forEach { it.notifyDataSetChanged() }
    }

    /** Requests the preferences of the selected account (GET_PREFERENCE). */
    fun loadPreferences() {
        showLoader()
        viewModel.fetchPreference(AddressStore.getServiceAddress()?.utilityAccountNumber, UserSession.getUserId())
    }

    /** Puts the category's switches and contacts into the preferences and saves them all (UPDATE_PREFERENCE). */
    fun updatePreferences() {
        // Does nothing before the preferences are loaded or while there is no view.
        val data = preferenceData ?: return
        val binding = binding ?: return
        // A category missing from the loaded preferences gets a new entry appended, so its
        // channels are saved as well.
        val type = data.notificationTypes.firstOrNull { it.notificationType.equals(moduleId, ignoreCase = true) }
            ?: NotificationPreference.TypePreference(moduleId).also { data.notificationTypes.add(it) }
        // Replaces this category's channels with one entry per non-blank, trimmed contact, each
        // carrying only its own channel field and that channel's switch state. Two text numbers
        // with the text switch on give two entries with smsStatus true, and a blank placeholder
        // from bind is dropped.
        type.channels = ArrayList<NotificationPreference.Channel>().apply {
            emailPreferences.filter { it.value.isNotBlank() }.forEach { add(NotificationPreference.Channel(email = it.value.trim(), emailStatus = binding.switchEmail.isChecked)) }
            textPreferences.filter { it.value.isNotBlank() }.forEach { add(NotificationPreference.Channel(sms = it.value.trim(), smsStatus = binding.switchText.isChecked)) }
            ivrPreferences.filter { it.value.isNotBlank() }.forEach { add(NotificationPreference.Channel(ivr = it.value.trim(), ivrStatus = binding.switchIvr.isChecked)) }
            whatsAppPreferences.filter { it.value.isNotBlank() }.forEach { add(NotificationPreference.Channel(whatsapp = it.value.trim(), whatsappStatus = binding.switchWhatsApp.isChecked)) }
        }
        // The other categories go back as loaded, because the whole preference object is sent.
        data.updatedBy = UserSession.getUserId()
        // The local time, written with US-locale digits and no time zone.
        data.timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(Date())
        showLoader()
        // The answer comes back through updatePreferenceLiveData to PreferenceObserver with action
        // 0.
        NotificationPreferenceViewModel.sendPreferenceUpdate(viewModel, data)
    }

    /** Saves the electricity threshold (SET_HIGH_USAGE_DATA); the preferences are saved after it. */
    fun saveHighUsageAlert() {
        showLoader()
        // Mode and ServiceType are fixed, the account number is empty when no address is selected,
        // and the threshold is empty when there is no field.
        val params = hashMapOf<String, Any?>(
            "UserId" to UserSession.getUserId(),
            "AccountNumber" to AddressStore.getServiceAddress()?.accountNumber.orEmpty(),
            "LanguageCode" to AppUtils2.getLanguageCode(),
            "Mode" to "1",
            "ServiceType" to "E",
            "Threshold" to electricityThresholdField?.getMaskedValue().orEmpty(),
        )
        (viewModel.highUsageApi.get() as UsageRepository).requestWithOptions(HIGH_USAGE_URL, "SET_HIGH_USAGE_DATA", params)
    }

    /** Asks the user to agree to texts and calls on the numbers given (agree: action 2, disagree: action 3). */
    fun showConsentDialog() {
        DialogHelper.showDialog(
            getResourceString(R.string.ML_Notification_Consent), requireActivity(), false,
            getResourceString(R.string.ML_I_Agree), PreferenceClickListener(this, 2),
            getResourceString(R.string.ML_Disagree), PreferenceClickListener(this, 3)
        )
    }

    companion object {
        /**
         * The endpoint that saveHighUsageAlert posts the threshold to.
         */
        const val HIGH_USAGE_URL = "https://api.utility.example/API/Usage/GetSetHighUsageAlert"
    }
}
