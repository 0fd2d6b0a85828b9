/*
 * Handles the results observed by CurrentBillFragment, with caseIndex choosing the handler. invoke
 * casts each value and either handles it directly or routes strings to onQuerySubmitted and lists
 * to onListLoaded. All state lives on the owner fragment: billingResponse, billItems,
 * scheduledPayments, dataSource and hasScheduledPayments are written here, usually just before
 * owner.populateAdapter rebuilds the list. Case 5 stores bill items and then requests scheduled
 * payments. Case 6 stores scheduled payments and requests payment methods. Case 1 depends on
 * owner.scheduledPayments already being set, because it attaches payment methods to those entries.
 */
package app.billing2

import app.address.AddressStore
import app.billing.model.PaymentMethod
import app.billing5.DialogHelper
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.formatDate
import app.callbacks.getCalendar
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UserSession
import localization.ResourceStrings as LabelStore
import store.UtilityDataStore
import app.billing.BillDiscountDetails
import app.billing.SessionInfo
import app.prefs.PreferenceHelper
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.model.GetScheduledPayment
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import kotlin.jvm.internal.Lambda

// Observer callbacks of CurrentBillFragment; caseIndex selects which one runs.
class BillActionLambda(
    val owner: CurrentBillFragment,
    val caseIndex: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * The cast in each branch is unchecked against the value's real type, so a mismatch throws
     * ClassCastException. Indices 0, 4 and 7 expect a String; 1, 5 and 6 expect a list; 2 expects
     * UtilityBillingResponse; 3 expects BillDiscountDetails; 8 expects SessionInfo; any other
     * index expects a Boolean.
     */
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> onQuerySubmitted(value as String)
            1 -> onListLoaded(value as ArrayList<Any>)
            2 -> {
                owner.billingResponse = value as UtilityBillingResponse
                val calendar = getCalendar()
                formatDate("yyyy-MM-dd", calendar.time)
                formatDate("yyyy-MM-dd", calendar.time)
                // An active session loads the prepaid bill through the view model's API, and
                // otherwise the fragment refreshes its regular bills.
                UserSession.isSessionActive().let {
                    if (it) {
                        owner.viewModel.getApi().fetchPrepaidBill()
                    } else {
                        owner.refreshBills()
                    }
                }
            }
            3 -> {
                // The cast only checks the type; the discount details are not stored, and the
                // adapter is rebuilt from the owner's existing fields.
                value as BillDiscountDetails
                owner.populateAdapter()
            }
            4 -> onQuerySubmitted(value as String)
            5 -> onListLoaded(value as ArrayList<Any>)
            6 -> onListLoaded(value as ArrayList<Any>)
            7 -> onQuerySubmitted(value as String)
            8 -> (value as SessionInfo).also {
                AppUtils2.dismissProgressDialog()
                owner.dataSource = it
                owner.populateAdapter()
            }
            else -> (value as Boolean).also {
                owner.hasScheduledPayments = it
                UserSession.isSessionActive().let {
                    if (it) {
                        owner.viewModel.getApi().fetchPrepaidBill()
                    } else {
                        owner.refreshBills()
                    }
                }
            }
        }
    }

    /**
     * Only indices 0, 4 and 7 reach here from invoke. In all three the progress dialog is
     * dismissed before anything is shown.
     */
    fun onQuerySubmitted(listResponse: String) {
        when (caseIndex) {
            0 -> {
                AppUtils2.dismissProgressDialog()
                val data = UtilityDataStore.current
                val strBuilder = StringBuilder()
                // nullToEmpty keeps a missing store or URL from throwing. A base "base" with
                // response "abc" yields "base?q=abc&EncType=A", and with no base the URL starts at
                // "?q=".
                strBuilder.append(StringUtils.nullToEmpty(data?.viewBillUrl))
                strBuilder.append("?q=")
                strBuilder.append(listResponse)
                strBuilder.append("&EncType=A")
                // A null activity, such as a detached fragment, means no document opens, although
                // the progress dialog is already gone.
                owner.activity?.let {
                    val title = LabelStore.getString(R.string.Ml_Notification_Lbl_Attach_PDF)
                    AppUtils.loadDocumentAsync(it, strBuilder.toString(), title,
                        if (UserSession.isLoggedIn()) {
                            PreferenceHelper.getSecurePreference("ENC_KEY", "")
                        } else {
                            PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "")
                        },
                        (owner.pdfData?.pdfContent ?: ""))
                }
            }
            4 -> {
                val lock = ProgressDialogHolder
                AppUtils2.dismissProgressDialog()
                var activity = owner.requireActivity()
                // This call passes no listener in the seventh position, unlike the
                // listener-bearing call below.
                DialogHelper.showDialog(lock, listResponse, activity, null,
                    false, null, null, null, null, null,
                    null, 0, 0, 0, 0, 0, 524284)
            }
            else -> {
                val lock = ProgressDialogHolder
                AppUtils2.dismissProgressDialog()
                var activity = owner.requireActivity()
                // This listener is the only argument, apart from the trailing int, that differs
                // from the index 4 dialog.
                val dialogListener = com.google.android.material.datepicker.q_2(owner, 8)
                DialogHelper.showDialog(lock, listResponse, activity, null,
                    false, null, dialogListener, null, null, null,
                    null, 0, 0, 0, 0, 0, 524252)
            }
        }
    }

    /**
     * Only indices 1, 5 and 6 reach here from invoke.
     */
    fun onListLoaded(listResponse: ArrayList<Any>) {
        when (caseIndex) {
            1 -> {
                // Payment methods indexed by their code
                val paymentMethods = listResponse.associateBy { (it as PaymentMethod).code }
                for (scheduledPayment in owner.scheduledPayments as ArrayList<GetScheduledPayment>) {
                    // A scheduled payment whose code matches no method gets a null payment method.
                    scheduledPayment.setPaymentMethod(paymentMethods[scheduledPayment.getCode()] as PaymentMethod?)
                }
                // With no adapter attached, nothing is redrawn.
                owner.binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            5 -> {
                AppUtils2.dismissProgressDialog()
                owner.billItems = listResponse
                owner.populateAdapter()
                owner.viewModel.getScheduledPayments()
            }
            else -> {
                AppUtils2.dismissProgressDialog()
                owner.isInitialLoad = true
                owner.scheduledPayments = listResponse
                owner.populateAdapter()
                val address = AddressStore.getServiceAddress()
                // Without a service address, no payment methods are requested for the scheduled
                // payments just stored.
                if (address != null) {
                    val paymentViewModel = owner.paymentViewModel
                    paymentViewModel.getPaymentMethods(address.getPremiseNumber(), address.getAccountNumber(),
                        address.getZipCode(), "", false)
                }
            }
        }
    }
}
