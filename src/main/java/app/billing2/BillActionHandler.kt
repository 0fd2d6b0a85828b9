/*
 * Routes three callbacks to whichever screen created the handler, picking a branch by the integer
 * kind fixed at construction. run() asks the owner to reload its data, onListLoaded() reports a
 * list size for some kinds, and submit() reads the owner's form fields and sends a billing
 * request. That request can be a bill-delivery setting, a budget bill amount, a direct-debit or
 * e-billing lookup, an encrypted payment hand-off to a browser, or a one-time payment check. The
 * same kind number names different owner types in run() and submit(), so an instance only works
 * with the method whose branch matches its owner. Every branch casts owner, and a mismatched owner
 * throws ClassCastException.
 */
package app.billing2

import app.address.AddressStore
import app.billing2.PreLoginMakePaymentFragment as DisclaimerFragment
import app.billing2.PayBillStepOneFragment as PaymentFragment
import app.billing5.BillingDataParser
import app.billing5.CommonUtils
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.reformatDate
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UserSession
import localization.ResourceStrings
import store.UtilityDataStore
import app.prefs.CryptoConfig
import app.prefs.PreferenceHelper
import app.response.ActionRunnable
import app.response.ResponseDialogFragment
import app.menu.MenuFragment
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMRadioButton
import org.json.JSONObject
import password.validation.DataCallback
import androidx.fragment.app.Fragment
import ui.ConsumptionChartFragment
import ui.ResourceProvider
import ui.UsageOverviewFragment
import app.efficiency2.EnergyFragment
import app.contact.ContactFormFragment
import app.contact.ContactListFragment
import notifications.NotificationPreferenceFragment
import notifications.AlertSettingsFragment

/**
 * Nothing is stored beyond owner and kind. Any kind not listed in a method falls to that method's
 * else branch.
 */
class BillActionHandler(
    val owner: Fragment,
    val kind: Int,
) : DataCallback, ActionRunnable {

    /**
     * Kinds 9 and above, and negative kinds, reach the else branch and need a
     * UsageOverviewFragment owner.
     */
    override fun run() {
        when (kind) {
            0 -> (owner as EnergyFragment).loadData()
            // Kinds 1 and 2 request data again by passing the owner's own stored type, key and
            // params back to its fetchData.
            1 -> (owner as ContactFormFragment).let {
                it.fetchData(
                    it.dataType,
                    it.dataKey,
                    it.dataParams
                )
            }

            2 -> (owner as ContactListFragment).let {
                it.fetchData(
                    it.dataType,
                    it.dataKey,
                    it.dataParams
                )
            }

            3 -> (owner as ResponseDialogFragment).reload()
            4 -> (owner as MenuFragment).fetchMailCount()
            5 -> (owner as NotificationPreferenceFragment).loadPreferences()
            6 -> (owner as AlertSettingsFragment).loadData()
            7 -> (owner as ConsumptionChartFragment).loadCompareData()
            8 -> (owner as ResourceProvider).loadResources()
            else -> (owner as UsageOverviewFragment).refreshUsageData()
        }
    }

    /**
     * Kinds 0 to 5 do nothing. Any other kind, negatives included, passes a fixed tag and the list
     * size as text to an external call.
     */
    override fun onListLoaded(list: ArrayList<*>) {
        when (kind) {
            0, 1, 2, 3, 4, 5 -> {}
            else -> com.braintreepayments.api.k_2.j("Tag", list.size.toString())
        }
    }

    override fun submit(list: ArrayList<*>) {
        when (kind) {
            0 -> {
                val ownerFragment = owner as IcvFragment
                // With no delivery listener the request is skipped entirely, but the dialog is
                // still dismissed below.
                ownerFragment.deliveryListener?.let {
                    // A checked delivery radio means paper delivery, otherwise e-billing.
                    val deliveryType = if ((ownerFragment.binding.deliveryRadio as SCMRadioButton).isChecked) "paper" else "ebilling"
                    val isAllAccCheck = (ownerFragment.binding.selectAllCheckBox as SCMCheckBox).isChecked
                    // For paper delivery an empty email is sent, so whatever is in the email field
                    // is ignored.
                    val emailId = if ((ownerFragment.binding.deliveryRadio as SCMRadioButton).isChecked) "" else ownerFragment.icvTextField.getMaskedValue()
                    // With no selected account, the account number is sent as an empty string
                    // rather than null.
                    val utilityAccNo = ownerFragment.selectedAccount?.accountNumber ?: ""
                    val billDeliveryFragment = it.billDeliveryFragment
                    billDeliveryFragment.dismissKeyboard()
                    val viewModel = billDeliveryFragment.viewModel
                    val customerNumber = billDeliveryFragment.customerNumber
                    val repository = viewModel.apiLazy.get()
                    val params = HashMap<String, Any?>()
                    params["BillDeliveryOpt"] = deliveryType
                    params["IsSelectedAllAcc"] = isAllAccCheck
                    params["EmailId_BillDelivery"] = emailId
                    params["Utilityaccountnumber"] = utilityAccNo
                    params["LanguageCode"] = AppUtils2.getLanguageCode()
                    // UserId and IsPrelogin are fixed, so this call is always sent as a pre-login
                    // request identified by the customer number.
                    params["UserId"] = "0"
                    params["IsPrelogin"] = "1"
                    params["CustomerNo"] = customerNumber
                    repository.requestWithOptions(
                        "https://api.utility.example/API/Account/SetBillDelivery",
                        "SET_BILLING_INFO",
                        params
                    )
                }
                // This runs whether or not the request was sent. dismissAllowingStateLoss avoids
                // the exception a plain dismiss throws after the fragment's state has been saved.
                ownerFragment.dismissAllowingStateLoss()
            }

            1 -> {
                val ownerFragment = owner as BudgetMyBillFragment
                ownerFragment.dismissKeyboard()
                // budgetId must be non-null or the !! throws. If viewModel is null, nothing is
                // sent. If seekBar is null, toString() on the null value yields the text "null" as
                // the amount.
                ownerFragment.viewModel?.setBudgetBill(
                    ownerFragment.budgetId!!,
                    ownerFragment.seekBar?.value.toString()
                )
            }

            2 -> {
                val ownerFragment = owner as DirectDebitFragment
                // The date field's text is converted from the owner's display format to
                // MM/dd/yyyy. An absent field gives an empty input.
                var date = reformatDate(ownerFragment.dobField?.getMaskedValue() ?: "", ownerFragment.dateFormat, "MM/dd/yyyy", false)

                // Type 2 means the radioAbn button is checked. Type 1 covers every other state.
                val type = if (ownerFragment.binding.radioAbn.isChecked) 2 else 1
                // These three fields must exist: each !! throws on a null field, even when its
                // value is cleared below.
                var file = ownerFragment.abnField?.getMaskedValue()!!
                val identity = ownerFragment.customerNumberField?.getMaskedValue()!!
                val authority = ownerFragment.postCodeField?.getMaskedValue()!!

                // Only one identifier survives. Type 1 keeps the date and clears file, while type
                // 2 keeps file and clears the date. For example, with radioAbn checked, date
                // becomes "" and file keeps the typed value.
                when (type) {
                    1 -> file = ""
                    2 -> date = ""
                }

                ownerFragment.dismissKeyboard()

                // type is sent in string form, "1" or "2".
                ownerFragment.viewModel.fetchDirectDebit(
                    identity,
                    authority,
                    type.toString(),
                    date,
                    file
                )
            }

            // Same steps as kind 2, except that identity comes from the customer-name field and
            // the view model's getDirectDebit is called.
            3 -> {
                val ownerFragment = owner as EBillingFragment
                var date = reformatDate(ownerFragment.dobField?.getMaskedValue() ?: "", ownerFragment.dateFormat, "MM/dd/yyyy", false)

                val type = if (ownerFragment.binding.radioAbn.isChecked) 2 else 1
                var file = ownerFragment.abnField?.getMaskedValue()!!
                val identity = ownerFragment.customerNameField?.getMaskedValue()!!
                val authority = ownerFragment.postCodeField?.getMaskedValue()!!

                when (type) {
                    1 -> file = ""
                    2 -> date = ""
                }

                ownerFragment.dismissKeyboard()

                ownerFragment.viewModel.getDirectDebit(identity, authority, type.toString(), date, file)
            }

            4 -> {
                val ownerFragment = owner as PaymentFragment
                // Nothing is sent until the terms box is checked. Otherwise a dialog asks the user
                // to accept the online payment terms.
                if (ownerFragment.binding.agreeCheckBox.isChecked) {
                    // The key is read from one of two secure preferences, depending on whether a
                    // user is logged in.
                    val encryptionKey = if (UserSession.isLoggedIn()) PreferenceHelper.getSecurePreference("ENC_KEY", "") as String
                    else PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "") as String
                    val `object` = JSONObject()
                    // If no service address is set, null is passed. JSONObject.put with a null
                    // value removes the key, so the field is left out of the JSON.
                    `object`.put("UtilityAccountNumber", AddressStore.getServiceAddress()?.utilityAccountNumber)
                    `object`.put("AccountNumber", AddressStore.getServiceAddress()?.accountNumber)
                    `object`.put("Amount", ownerFragment.amountEditor?.editText?.text.toString())
                    `object`.put("UtilityName", "DEMOUTILITY")
                    `object`.put("UtilityId", UtilityDataStore.current?.utilityId.toString())
                    `object`.put("AccountType", AppUtils.getServiceAddressType())
                    // A stored email holding the literal text "null" is sent as an empty string.
                    `object`.put("Email", if (UserSession.loginResponse?.email == "null") "" else UserSession.loginResponse?.email)
                    `object`.put("MobilePhone", UserSession.loginResponse?.mobilePhone)
                    `object`.put("FirstName", UserSession.loginResponse?.firstName)
                    `object`.put("LastName", UserSession.loginResponse?.lastName)
                    `object`.put("CustomerName", UserSession.loginResponse?.customerName)
                    `object`.put("BillDueDate", "")
                    // IsPreLogin is the inverse of the session's login state.
                    `object`.put("IsPreLogin", !UserSession.isLoggedIn())
                    `object`.put("Osversion", AppUtils2.androidMajorVersion)
                    // True only when the service address type is exactly "0". A missing address
                    // gives false, because the nullable equals returns false for null.
                    `object`.put("IsPrepaid", AddressStore.getServiceAddress()?.type.equals("0", ignoreCase = false))
                    `object`.put("Vendor", "2")
                    `object`.put("Channel", "Android")
                    `object`.put("BuildVersion", AppUtils2.getAppVersionName())
                    `object`.put("LanguageCode", AppUtils2.getLanguageCode())

                    // The request is encrypted with the session key and passed to the payment portal in the URL
                    val rawJson = `object`.toString()
                    // Both the key and the IV are hex strings, converted to bytes before
                    // encryption. The result is Base64 text.
                    val encrypted = BillingDataParser.encryptToBase64(
                        rawJson,
                        BillingDataParser.hexToBytes(encryptionKey),
                        BillingDataParser.hexToBytes(CryptoConfig.ivKey)
                    )

                    // Line feeds in the Base64 output are turned into carriage returns before the
                    // text is placed in the query string.
                    val encrypted1 = encrypted.replace('\n', '\r')
                    val lang = AppUtils2.getLanguageCode()
                    val url = "https://portal.utility.example/portal/PaymentRequestHandlerMobile.aspx?EncQuery=$encrypted1&EncType=$encryptionKey&langCode=$lang"
                    val data1 = url
                    CommonUtils.openBrowser(
                        ownerFragment.requireActivity(),
                        data1,
                        ResourceStrings.getString(R.string.ML_RecurringBill_lbl_MakePayment),
                        false,
                        true
                    )
                    // The hosting activity is finished right after the browser opens, so this form
                    // is closed.
                    ownerFragment.requireActivity().finish()
                } else {
                    ProgressDialogHolder.showDialog(ResourceStrings.getString(R.string.ML_Agree_Online_Payment_TandC), ownerFragment.requireActivity())
                }
            }

            5 -> {
                // Same flow as kind 4, but the account comes from payBillData and the email and
                // phone from the form. The name fields are left empty and AccountType is fixed at
                // 0.
                val ownerFragment = owner as DisclaimerFragment
                if (ownerFragment.binding.agreeCheckBox.isChecked) {
                    val encryptionKey = if (UserSession.isLoggedIn()) PreferenceHelper.getSecurePreference("ENC_KEY", "") as String
                    else PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "") as String

                    val jsonObject = JSONObject()
                    jsonObject.put("UtilityAccountNumber", StringUtils.normalize(ownerFragment.payBillData?.account?.utilityAccountNumber))
                    jsonObject.put("AccountNumber", ownerFragment.payBillData?.account?.accountNumber)
                    jsonObject.put("Amount", ownerFragment.amountField?.editText?.text.toString())
                    jsonObject.put("UtilityName", "DEMOUTILITY")
                    jsonObject.put("UtilityId", UtilityDataStore.current?.utilityId.toString())
                    jsonObject.put("AccountType", 0)
                    jsonObject.put("Email", ownerFragment.emailField?.editText?.text.toString())
                    jsonObject.put("MobilePhone", ownerFragment.contactField?.editText?.text.toString())
                    jsonObject.put("FirstName", "")
                    jsonObject.put("LastName", "")
                    jsonObject.put("CustomerName", "")
                    jsonObject.put("BillDueDate", "")
                    jsonObject.put("IsPreLogin", !UserSession.isLoggedIn())
                    jsonObject.put("Osversion", AppUtils2.androidMajorVersion)
                    // IsPrepaid still reads the stored service address, not payBillData.
                    jsonObject.put("IsPrepaid", AddressStore.getServiceAddress()?.type.equals("0", ignoreCase = false))
                    jsonObject.put("Vendor", "2")
                    jsonObject.put("Channel", "Android")
                    jsonObject.put("BuildVersion", AppUtils2.getAppVersionName())
                    jsonObject.put("LanguageCode", AppUtils2.getLanguageCode())

                    // The request is encrypted with the session key and passed to the payment portal in the URL
                    var rawJson = jsonObject.toString()
                    val encrypted = BillingDataParser.encryptToBase64(
                        rawJson,
                        BillingDataParser.hexToBytes(encryptionKey),
                        BillingDataParser.hexToBytes(CryptoConfig.ivKey)
                    )

                    val encrypted1 = encrypted.replace('\n', '\r')
                    val lang = AppUtils2.getLanguageCode()
                    val url = "https://portal.utility.example/portal/PaymentRequestHandlerMobile.aspx?EncQuery=$encrypted1&EncType=$encryptionKey&langCode=$lang"
                    val data1 = url
                    CommonUtils.openBrowser(
                        ownerFragment.requireActivity(),
                        data1,
                        ResourceStrings.getString(R.string.ML_RecurringBill_lbl_MakePayment),
                        false,
                        true
                    )
                    ownerFragment.requireActivity().finish()
                } else {
                    ProgressDialogHolder.showDialog(ResourceStrings.getString(R.string.ML_Agree_Online_Payment_TandC), ownerFragment.requireActivity())
                }
            }

            else -> {
                // Any previously chosen payment method is cleared before verification. Missing
                // inputs are sent as empty strings.
                val ownerFragment = owner as PreLoginPaymentStepOneFragment
                ownerFragment.payBillData?.method = null
                ownerFragment.dismissKeyboard()
                ownerFragment.viewModel.verifyOneTimePayment(
                    ownerFragment.accountNumberInput?.getMaskedValue() ?: "",
                    ownerFragment.phoneNumberInput?.getMaskedValue() ?: ""
                )
            }
        }
    }
}
