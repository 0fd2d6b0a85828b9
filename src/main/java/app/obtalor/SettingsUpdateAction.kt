/*
 * Handles results passed in as a single Any? argument, with the integer type picking the branch.
 * In type 0, the fragment's languageUpdating flag decides the path. When it is set, the flag is
 * cleared and the chosen language code is applied. Otherwise the argument is stored as the
 * fragment's SettingsData, and feature flags plus role access set which layouts are shown and
 * enabled. Billing and language state are then refreshed. Other types are save results: if
 * billingUpdated is set, they write the paperless value to the service address and start a billing
 * type update. They then show the message in a dialog whose confirmation calls saveSettings.
 */
package app.obtalor

import android.view.View
import app.address.AddressStore
import app.billing2.ActionDispatcher
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.billing5.DialogHelper
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.core.AppDispatchers
import app.core.CoroutineScopeFactory
import app.features.FeatureFlags
import localization.ResourceStrings
import app.resources.UpdateBillingTypeAction
import app.settings.SettingsData
import com.google.crypto.tink.internal.t_2
import com.pelnelio.intellismart.dgvcl.R

class SettingsUpdateAction(private val fragment: ByteArrayHolder, private val type: Int) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (type) {
            0 -> {
                // The progress dialog is dismissed first on every path, so a failure below still
                // leaves the screen usable.
                AppUtils2.dismissProgressDialog()
                if (fragment.languageUpdating) {
                    fragment.languageUpdating = false
                    // When languageResult or its code is null, the flag is still cleared but
                    // nothing is applied.
                    fragment.languageResult?.code?.let {
                        fragment.dismissKeyboard()
                        AppUtils2.setLanguage(it, ActionDispatcher(fragment, 0))
                    }
                } else {
                    fragment.languageUpdating = false
                    // This cast sits outside any try, so a non-SettingsData argument throws here.
                    fragment.settingsData = it as SettingsData
                    StringUtils.hide(fragment.binding.llAppSettings)

                    // If anything in this block throws, the rest of its steps are skipped, but the
                    // trace is printed and the later blocks still run.
                    try {
                        // Each row is visible only when both its feature flag and its edit role
                        // pass.
                        if (FeatureFlags.isEnabled("MyAccount.Settings.ConfigPayment") && AppUtils.hasRoleAccess("MyAccount.Settings.ConfigurePaymentIcon.EditOnly")) {
                            fragment.binding.configPaymentLayout.visibility = View.VISIBLE
                            fragment.binding.configPaymentLayout.isEnabled = AppUtils.hasRoleAccess("MyAccount.Settings.ConfigurePaymentIcon.EditOnly")
                        } else {
                            fragment.binding.configPaymentLayout.visibility = View.GONE
                        }
                        if (FeatureFlags.isEnabled("MyAccount.Settings.Language") && AppUtils.hasRoleAccess("MyAccount.Settings.Language.EditOnly")) {
                            fragment.binding.languageLayout.visibility = View.VISIBLE
                            fragment.binding.languageLayout.isEnabled = AppUtils.hasRoleAccess("MyAccount.Settings.Language.EditOnly")
                        } else {
                            fragment.binding.languageLayout.visibility = View.GONE
                        }
                        val isTouchOn = UserSession.isTouchIdEnabled()
                        if (!isTouchOn)
                            StringUtils.hide(fragment.binding.llTouchID)
                        else
                            StringUtils.show(fragment.binding.llTouchID)
                        // The save button is enabled by role alone, independent of the flags
                        // above.
                        fragment.binding.saveButton.isEnabled = AppUtils.hasRoleAccess("MyAccount.Settings.SaveButton.EditOnly")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    try {
                        // Each item overwrites the same label, so only the last item's billingType
                        // counts. For example, types [0, 1] end with the monthly billing label.
                        if (fragment.settingsData?.settingItems != null && fragment.settingsData?.settingItems!!.isNotEmpty()) {
                            fragment.settingsData?.settingItems?.let { list ->
                                list.forEachIndexed { index, item ->
                                    val billingLabel = fragment.binding.billingLabel
                                    // Only a billingType of 0 means pay-as-you-go. Any other value
                                    // is treated as monthly.
                                    if (list[index].billingType == 0) {
                                        billingLabel.text = ResourceStrings.getString(R.string.ML_PAY_AS_YOU_GO)
                                        fragment.binding.paperlessLayout.visibility = View.GONE
                                    } else {
                                        billingLabel.text = ResourceStrings.getString(R.string.ML_MONTHLY_BILLING)
                                        fragment.binding.paperlessLayout.visibility = View.VISIBLE
                                        if (FeatureFlags.isEnabled("MyAccount.Settings.PaperlessBill") && AppUtils.hasRoleAccess("MyAccount.Settings.PaperlessBill.EditOnly")) {
                                            fragment.binding.paperlessLayout.isEnabled = AppUtils.hasRoleAccess("MyAccount.Settings.PaperlessBill.EditOnly")
                                            fragment.binding.paperlessLayout.visibility = View.VISIBLE
                                        } else
                                            fragment.binding.paperlessLayout.visibility = View.GONE
                                    }
                                    // The paperless option ends up hidden whatever the checks above decided
                                    fragment.binding.paperlessLayout.visibility = View.GONE
                                }
                            }
                        }
                        // These run even when settingItems is empty, but not if the loop above
                        // threw.
                        fragment.updateBillingType()
                        fragment.updateLanguageState()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This shows the name of the language matching the current code, ignoring
                    // case. It is an empty string when none matches, and it throws when languages
                    // is null.
                    fragment.binding.languageText.text = fragment.settingsData?.languages!!.find {
                        AppUtils2.getLanguageCode().equals(it.getLanguageCode(), ignoreCase = true)
                    }?.getLanguageName() ?: ""
                    fragment.refreshLanguage()
                }
            }
            else -> {
                AppUtils2.dismissProgressDialog()
                if (fragment.billingUpdated) {
                    // The comparison is case-sensitive. A null billingResult or title also gives
                    // "0".
                    val value = if (fragment.billingResult?.getTitle().equals(fragment.getResourceString(R.string.ML_MONTHLY_BILLING), ignoreCase = false)) "1" else "0"
                    AddressStore.getServiceAddress()?.setPaperlessBill(value)
                    // With no service address, the paperless write is skipped and the account
                    // number falls back to an empty string, but the update below is still started.
                    val accountNumber = AddressStore.getServiceAddress()?.getAccountNumber() ?: ""
                    // t_2.q gets a scope made for AppDispatchers.IO and an UpdateBillingTypeAction
                    // carrying the account number and value.
                    t_2.q(CoroutineScopeFactory.create(AppDispatchers.IO), null, UpdateBillingTypeAction(accountNumber, value, null), 3)
                }
                // This branch expects the argument to be the message String; any other type throws
                // here.
                DialogHelper.showDialog(it as String, fragment.requireActivity(), positiveListener = SettingsClickListener(fragment, 3))
            }
        }
    }
}
