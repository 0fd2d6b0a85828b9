/*
 * Routes the results the text-to-pay screen receives into its fragment, picking the handling by a
 * fixed kind code. Kind 0 takes options info: a non-empty title stores it, removes the payment
 * method with that title, refreshes the UI and fetches the current bill, while an empty title
 * switches to the unenrolled layout. Kinds 1 and 2 pass a message string to onText, which shows it
 * in a dialog. Kind 3 stores a billing response, and any other kind stores a payment method, each
 * followed by a UI refresh. Every branch dismisses the progress dialog first.
 */
package app.billing.texttopay

import app.address.AddressStore as ServiceAddressProvider
import app.billing.OptionsInfo
import app.billing.model.PaymentMethod
import app.callbacks.ProgressDialogHolder
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.billing3.TextToPayViewModel
import com.braintreepayments.api.k_2
import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse

/**
 * The kind is fixed at construction and decides what type invoke casts its argument to, so a
 * payload that does not match the kind throws ClassCastException.
 */
class TextToPayCallback(
    val fragment: TextToPayFragment,
    val kind: Int,
) : (Any?) -> Unit {

    /**
     * Called with one payload; the branch below is chosen only by kind, never by inspecting the
     * payload itself.
     */
    override fun invoke(p1: Any?) {
        val p = kind
        val q1 = fragment
        when (p) {
            0 -> {
                val w0 = p1 as OptionsInfo
                AppUtils2.dismissProgressDialog()
                k_2.i("getTextToPayAsLiveData", w0.subtitle)
                // A non-empty title is treated as enrolled; an empty title falls through to the
                // unenrolled layout.
                if (w0.title.length > 0) {
                    q1.optionsInfo = w0
                    val c2 = w0.title
                    q1.dismissKeyboard()
                    val y: TextToPayViewModel = q1.viewModel
                    y.removePaymentMethod(c2)
                    // The UI is refreshed only after optionsInfo is set and the payment method
                    // removed, so the redraw sees both changes.
                    TextToPayFragment.refreshUi(q1)
                    q1.dismissKeyboard()
                    val y1: TextToPayViewModel = q1.viewModel
                    (y1.paymentRequest as app.parser.BillRequests).fetchCurrentBill()
                } else {
                    // Enrolled and unenrolled layouts are toggled together so only one is visible.
                    val d: app.billing.databinding.FragmentTextToPayBinding = q1.binding
                    val o1 = d.enrolled.llEnrolled
                    StringUtils.hide(o1)
                    val d1: app.billing.databinding.FragmentTextToPayBinding = q1.binding
                    val g = d1.unenrolled.clUnEnrolledTextToPay
                    StringUtils.show(g)
                    // The enroll button appears only for users with this role; otherwise it stays
                    // hidden even on the unenrolled layout.
                    if (AppUtils.hasRoleAccess("TextToPay.EnrollButton.EditOnly")) {
                        val d3: app.billing.databinding.FragmentTextToPayBinding = q1.binding
                        val f = d3.unenrolled.btnEnroll
                        StringUtils.show(f)
                    } else {
                        val d3: app.billing.databinding.FragmentTextToPayBinding = q1.binding
                        val f = d3.unenrolled.btnEnroll
                        StringUtils.hide(f)
                    }
                }
            }

            // Kinds 1 and 2 share onText, which tells them apart by kind again.
            1 -> onText(p1 as String)
            2 -> onText(p1 as String)
            3 -> {
                val u = p1 as UtilityBillingResponse
                AppUtils2.dismissProgressDialog()
                q1.utilityBillingResponse = u
                TextToPayFragment.refreshUi(q1)
            }

            else -> {
                val b = p1 as PaymentMethod
                AppUtils2.dismissProgressDialog()
                q1.paymentMethod = b
                TextToPayFragment.refreshUi(q1)
            }
        }
    }

    /**
     * Only kind 1 records a tracking event before showing the dialog; every other kind just shows
     * it.
     */
    fun onText(text: String) {
        val l1 = ProgressDialogHolder
        val p = kind
        val q1 = fragment
        when (p) {
            1 -> {
                AppUtils2.dismissProgressDialog()
                val address: ServiceAddress? = ServiceAddressProvider.getServiceAddress()
                // The address may be null; the safe call then hands null to sanitize rather than
                // failing here.
                val s1 = "Account Number: ${StringUtils.sanitize(address?.accountNumber)};Unenrolled from Text to Pay"
                q1.trackUserBehavior(
                    "Billing",
                    "Text to Pay",
                    "Click_Update_UnEnrollFromTextToPay",
                    "BIL_01_02_33",
                    s1,
                    " Account unenrolled from Text to Pay successfully"
                )
                val s2 = text.toString()
                val j0 = q1.requireActivity()
                // The holder carries the fragment and the code 5, which differs from the 6 used
                // for other kinds.
                l1.showDialog(
                    s2,
                    j0,
                    null,
                    false,
                    null,
                    ByteArrayArrayHolder(q1, 5)
                )
            }

            else -> {
                AppUtils2.dismissProgressDialog()
                val s = text.toString()
                val j1 = q1.requireActivity()
                l1.showDialog(
                    s,
                    j1,
                    null,
                    false,
                    null,
                    ByteArrayArrayHolder(q1, 6)
                )
            }
        }
    }
}
