/*
 * Handles two asynchronous results for the alert settings screen, picked by the action code fixed
 * at construction. Action 0 takes a NotificationPreference, stores it on the fragment as
 * preferenceData, and then either requests high usage alert data for the current service account
 * when the ConfigUsage flag is on, or refreshes the views straight away. Any other action takes a
 * HighUsageData result, keeps the alerts for the selected account, refreshes the views and may
 * open the HighUsage category.
 */
package notifications

import app.address.AddressStore
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.features.FeatureFlags
import app.notification.model.NotificationPreference
import app.usage.HighUsageData

internal class AddressFilterLambda(private val fragment: AlertSettingsFragment, private val action: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        with(fragment) {
            when (action) {
                0 -> {
                    value as NotificationPreference
                    AppUtils2.dismissProgressDialog()
                    preferenceData = value
                    if (FeatureFlags.isEnabled("MyAccount.Settings.ConfigUsage")) {
                        showLoader()
                        // The cast throws a ClassCastException if highUsageApi holds another type.
                        val repository = viewModel.highUsageApi.get() as app.data.parsing.UsageRepository
                        val params = HashMap<String, Any?>()
                        params["LanguageCode"] = AppUtils2.getLanguageCode()
                        params["AccountNumber"] = StringUtils.nullToEmpty(AddressStore.getServiceAddress()?.accountNumber)
                        params["UserId"] = UserSession.getUserId()
                        params["Mode"] = "2"
                        // GET_HIGH_USAGE_DATA is the request tag, and Mode "2" is sent as a
                        // string.
                        repository.requestWithOptions("https://api.utility.example/API/Usage/GetSetHighUsageAlert", "GET_HIGH_USAGE_DATA", params)
                    } else {
                        refreshViews()
                    }
                }
                else -> {
                    value as HighUsageData
                    // Clearing first makes each result replace the previous alerts instead of
                    // adding to them.
                    highUsageAlerts.clear()
                    // Keep only the alerts of the selected account
                    highUsageAlerts.addAll(value.items.filter { item ->
                        item.accountNumber.equals(AddressStore.getServiceAddress()?.accountNumber, false)
                    })
                    refreshViews()
                    AppUtils2.dismissProgressDialog()
                    // The comparison is case-sensitive, so only an exact "HighUsage" opens that
                    // category, and only after the filtered alerts and views are in place.
                    if (pendingCategory.equals("HighUsage", false)) {
                        openCategory("HighUsage")
                    }
                }
            }
        }
    }
}
