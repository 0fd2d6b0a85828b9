package notifications

import com.pelnelio.intellismart.dgvcl.R

/** The alert settings of the selected account: its notification preferences under the alerts title; [loadData] requests them. */
class AlertSettingsFragment : NotificationPreferenceFragment() {
    override val titleRes: Int = R.string.ML_Notifications

    /** Requests the preferences of the selected account (GET_PREFERENCE). */
    fun loadData() = loadPreferences()
}
