/*
 * Edits the quiet hours of a notification preference received as an argument. onViewCreated fills
 * the switch, the from / to fields and the time zone label, then loads the time zones; tapping the
 * label offers them once they have loaded. Save writes the edited values back into that preference
 * object and sends it. On success the companion's isUpdated and updatedValue are set and a dialog
 * leads back. Those two fields are static, so they outlive this screen and are shared by every
 * instance.
 */
package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing5.DialogHelper
import app.notification.NotificationPreferenceViewModel
import app.notification.model.NotificationPreference
import app.preference.PreferenceApi
import app.ui.search.LiveDataObserver
import com.pelnelio.intellismart.dgvcl.R

/**
 * Quiet hours of the notification preferences passed in (PREF_QUIET_HOURS, argument PREFERENCE_DATA): on or off,
 * from / to and the time zone (picked among GET_TIMEZONES); saved with the preferences (UPDATE_PREFERENCE). An error
 * retry is ClickDispatcher action 14.
 */
class SettingsFragment : BaseFragment() {

    /** One setting being edited: its name and new value. */
    data class Setting(val key: String, val value: String?)

    lateinit var viewModel: NotificationPreferenceViewModel
    /** The setting last changed on this screen. */
    var settings: Setting? = null
    /**
     * Null when the argument is missing; the fields then start empty and Save does nothing.
     */
    private var preference: NotificationPreference? = null
    /**
     * Empty until the GET_TIMEZONES answer arrives; until then a tap on the time zone label opens
     * no picker.
     */
    private val timeZones = ArrayList<String>()

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Quiet_Hours))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(NotificationPreferenceViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.timezonesLiveData.observe(this, LiveDataObserver { zones ->
            hideLoader()
            timeZones.clear()
            timeZones.addAll(zones.map { it.toString() })
        })
        viewModel.updatePreferenceLiveData.observe(this, LiveDataObserver {
            hideLoader()
            // updatedValue takes the value updatePreference recorded just before sending, e.g.
            // "22:00-06:00"; it is empty if nothing was recorded.
            isUpdated = true
            updatedValue = settings?.value ?: ""
            // Confirming the success dialog leaves the screen.
            DialogHelper.showDialog(getResourceString(R.string.ML_PreferenceUpdateSuccess), requireActivity(), positiveListener = View.OnClickListener { goBack() })
        })
        viewModel.errorLiveData.observe(this, LiveDataObserver { error ->
            hideLoader()
            showError(error)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_quiet_hours, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        preference = arguments?.getParcelable("com.pelnelio.scm.PREFERENCE_DATA")
        val quiet = preference?.quietHours
        // On only when isQuietHours is exactly true; a missing preference leaves it off.
        view.findViewById<CompoundButton>(R.id.switchQuietHours).isChecked = preference?.isQuietHours == true
        view.findViewById<EditText>(R.id.etFrom).setText(quiet?.from)
        view.findViewById<EditText>(R.id.etTo).setText(quiet?.to)
        val zone = view.findViewById<TextView>(R.id.tvTimeZone)
        zone.text = quiet?.timezone
        zone.setOnClickListener {
            // The picked zone is written into the label, which updatePreference reads back as the
            // time zone to save.
            if (timeZones.isNotEmpty()) AlertDialog.Builder(requireContext())
                .setItems(timeZones.toTypedArray()) { _, which -> zone.text = timeZones[which] }.show()
        }
        view.findViewById<View>(R.id.btnSave).setOnClickListener { updatePreference() }
        // Runs on every new view, so the zones are fetched again each time.
        loadTimeZones()
    }

    /** Loads the time zones offered (GET_TIMEZONES). */
    fun loadTimeZones() {
        showLoader()
        (viewModel.preferenceApi.get() as PreferenceApi).requestWithOptions(
            baseUrl = "https://api.portal.example/NotificationPreference/api/NotificationPreference/GetTimeZones",
            tag = "GET_TIMEZONES",
            body = mapOf<String, Any?>(),
            headers = mapOf("isTFAEnable" to "false")
        )
    }

    /** Saves the quiet hours with the preferences. */
    fun updatePreference() {
        // With no preference or no view this returns before the loader is shown, so nothing is
        // sent.
        val preference = preference ?: return
        val view = view ?: return
        val from = view.findViewById<EditText>(R.id.etFrom).text.toString().trim()
        val to = view.findViewById<EditText>(R.id.etTo).text.toString().trim()
        // Writes into the preference field itself; no new preference object is built.
        preference.isQuietHours = view.findViewById<CompoundButton>(R.id.switchQuietHours).isChecked
        preference.quietHours = NotificationPreference.QuietHours(from, to, view.findViewById<TextView>(R.id.tvTimeZone).text.toString())
        // Records the change as key quiethour with the two trimmed times joined by a dash, e.g.
        // from "22:00" and to "06:00" give "22:00-06:00"; the success observer copies it to
        // updatedValue.
        settings = Setting("quiethour", "$from-$to")
        showLoader()
        NotificationPreferenceViewModel.sendPreferenceUpdate(viewModel, preference)
    }

    companion object {
        /** Whether a setting was saved since the flag was last read, and its value. */
        @JvmStatic
        var isUpdated: Boolean = false

        @JvmStatic
        var updatedValue: String = ""
    }
}
