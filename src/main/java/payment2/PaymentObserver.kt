/*
 * Observes results for BankDetailFragment; kind fixes the type each instance expects and casts to,
 * and every branch first dismisses the progress dialog. Kind 0 confirms a saved payment method,
 * and 1 handles a routing lookup. Kind 2 continues the step recorded in noSelection once a token
 * arrives, 3 fills the form from account types and paymentMethodData, and 4 receives debit items.
 * Any other kind reports an API error. The branches write back into the fragment's fields and
 * inputs, so the observer must be attached while those exist.
 */
package payment2

import androidx.lifecycle.Observer
import app.billing.DebitItem
import app.billing.NameValue
import app.billing5.AppHelper
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.clicks.ClickDispatcher
import app.clicks.ResultRunnable
import com.google.android.material.snackbar.Snackbar
import com.pelnelio.intellismart.dgvcl.R
import app.network.ApiError
import ib.DialogTags

/**
 * If kind does not match the observed data, the cast in onChanged throws ClassCastException.
 */
class PaymentObserver(private val owner: BankDetailFragment, private val kind: Int) :
    Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val res = it as app.billing.model.PaymentRemoveEvent
                AppUtils2.dismissProgressDialog()
                // subAction 4 and 3 get fixed localized texts, and any other value shows the
                // server's message from the event.
                val message = when (owner.subAction) {
                    4 -> owner.getResourceString(R.string.ML_Setting_Msg_SuccesfulProfileUpdate)
                    3 -> owner.getResourceString(R.string.ML_PAYMENT_METHOD_SUCCESS)
                    else -> res.message
                }
                owner.activity?.let {
                    // Only when the user dismisses the dialog is paymentMethodData passed to the
                    // selection callback as the added method.
                    ProgressDialogHolder.showMessageDialog(
                        message = message,
                        activity = it,
                        clickListener = { owner.paymentSelectionCallback?.onPaymentMethodAdded(owner.paymentMethodData) })
                }
            }
            1 -> {
                val model2 = it as model.BankRouting?
                AppUtils2.dismissProgressDialog()
                owner.bankRoutingData = model2
                // A code of "0" shows the result's message in a dialog, while any other code, or a
                // null result, goes to setBankRoutingText.
                if (model2?.code == "0") {
                    val BROADCAST_PDF = owner.bankRoutingData
                    ProgressDialogHolder.showMessageDialog(
                        message = BROADCAST_PDF?.message!!,
                        activity = owner.requireActivity())
                } else {
                    owner.setBankRoutingText()
                }
            }
            2 -> {
                val model = it as app.billing.model.PaymentToken?
                AppUtils2.dismissProgressDialog()
                // The token itself is not read: noSelection alone names the follow-up call, and
                // values outside 1 to 5 do nothing.
                when (owner.noSelection) {
                    1 -> owner.updatePaymentMethod()
                    2 -> owner.viewModel.submitPaymentMethod(owner.paymentMethodData)
                    3 -> owner.updateBankAccount()
                    4 -> owner.fetchAchTypes()
                    5 -> {
                        owner.fetchRoutingNumber()
                    }
                    else -> {

                    }
                }
            }
            3 -> {
                val items = it as ArrayList<NameValue>
                AppUtils2.dismissProgressDialog()
                // Codes "1".."4" get localized account-type names. Other codes keep the server
                // name. paymentMethods is cleared, then every item is appended to it.
                owner.paymentMethods.clear()
                // An empty list leaves paymentMethods empty, so the picker has no entries, but the
                // form below is still filled.
                if (items.size > 0) {
                    // For example, an item with code "2" takes the personal-savings string as its
                    // name and is then added as DialogTags with code "2" and that name.
                    for (i in items.indices) {
                        if (items[i].getCode() == "1") {
                            items[i].setName(owner.getResourceString(R.string.ML_PERSONAL_CHECKING))
                        } else if (items[i].getCode() == "2") {
                            items[i].setName(owner.getResourceString(R.string.ML_PERSONAL_SAVINGS))
                        } else if (items[i].getCode() == "3") {
                            items[i].setName(owner.getResourceString(R.string.ML_BUSINESS_CHECKING))
                        } else if (items[i].getCode() == "4") {
                            items[i].setName(owner.getResourceString(R.string.ML_BUSINESS_SAVINGS))
                        }
                        owner.paymentMethods.add(
                            DialogTags(
                                items[i].getCode(),
                                items[i].getName()))
                    }
                }
                owner.routingNumberInput?.setText(owner.paymentMethodData.routingNumber)
                owner.accountHolderInput?.let { inputField ->
                    val editText = inputField.editText
                    // The selection callback and validation watcher are removed before the saved
                    // name is set, so filling the field does not run that watcher;
                    // setupCopyPasteBlock is then called after the text is in place.
                    editText.customSelectionActionModeCallback = null
                    inputField.validationWatcher?.let { editText.removeTextChangedListener(it) }
                }
                owner.accountHolderInput?.setText(owner.paymentMethodData.accountHolderName)
                owner.accountHolderInput?.setupCopyPasteBlock()
                owner.bankNameInput?.setText(owner.paymentMethodData.bankName)
                owner.bankAccountInput?.setText(owner.paymentMethodData.bankAccountNumber)
                owner.billingAddressInput?.setText(owner.paymentMethodData.billingAddress)
                owner.firstNameInput?.setText(owner.paymentMethodData.firstName)
                owner.lastNameInput?.setText(owner.paymentMethodData.lastName)
                owner.cityInput?.setText(owner.paymentMethodData.city)
                owner.stateInput?.setText(owner.paymentMethodData.state)
                owner.zipInput?.setText(owner.paymentMethodData.zipCode)
                if (app.callbacks.StringUtils.hasText(owner.paymentMethodData.accountType)) {
                    // The saved accountType is matched against the picker keys ignoring case; with
                    // no match, nothing is preselected.
                    val item1 = owner.paymentMethods.firstOrNull {
                        it.key().equals(
                            owner.paymentMethodData.accountType,
                            true)
                    }
                    item1?.let { owner.accountTypeWatcher.selectItem(it) }
                }
                // When a saved account number exists, the routing, bank-name and account inputs
                // are disabled so those values can't be edited here.
                if (app.callbacks.StringUtils.hasText(owner.paymentMethodData.bankAccountNumber)) {
                    owner.routingNumberInput?.setEnabledState(false)
                    owner.bankNameInput?.setEnabledState(false)
                    owner.bankAccountInput?.setEnabledState(false)
                }
                // The help popups are attached only after the city and state texts have been set.
                owner.showHelpPopup(owner.cityInput, "0")
                owner.showHelpPopup(owner.stateInput, "1")
            }
            4 -> {
                val items2 = it as ArrayList<DebitItem>
                AppUtils2.dismissProgressDialog()
                // An empty list yields no first item.
                if (items2.firstOrNull()?.code == owner.paymentMethodData.debitItemCode) {
                }
            }
            else -> {
                val model3 = it as ApiError
                AppUtils2.dismissProgressDialog()
                // Codes 102 and 103 show an indefinite snackbar whose retry button hands action 19
                // and the error to ClickDispatcher, and 105 opens a bottom sheet; every code not
                // listed shows the message in a dialog.
                when (model3.errorCode) {
                    102, 103 -> {
                        owner.activity?.let {
                            AppHelper.showSnackBarOnActivity(
                                it, message = model3.errorMessage.orEmpty(),
                                duration = Snackbar.LENGTH_INDEFINITE,
                                positiveButtonText = owner.getResourceString(R.string.ML_Retry),
                                positiveCallback = ClickDispatcher(19, owner, model3))
                        }
                    }
                    105 -> owner.showBottomSheet(ResultRunnable(owner, model3, 6))
                    // A 401 shows the session-expired screen only while logged in; when logged out
                    // this branch shows nothing at all.
                    401 -> if (app.callbacks.UserSession.isLoggedIn()) {
                        ProgressDialogHolder.showSessionExpired(
                            owner.requireActivity())
                    }
                    else -> {
                        owner.activity?.let { ProgressDialogHolder.showMessageDialog(
                            message = model3.errorMessage, activity = it) }
                    }
                }
            }
        }
    }
}
