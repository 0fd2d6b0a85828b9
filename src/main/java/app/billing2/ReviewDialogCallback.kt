/*
 * Handles results delivered to a payment step fragment, with behaviour fixed by the kind given at
 * construction. Kind 0 builds and shows a review dialog for an instalment plan. Kinds 2 and 3
 * refill one of the fragment's payment-method lists and redraw its details. Any kind other than 0
 * to 3 shows an API error in a dialog. The review dialog reads state the fragment must already
 * hold (payment host, method code, step state or data store), so that state has to be set before a
 * kind 0 result arrives.
 */
package app.billing2

import a8.StringFormatter
import app.billing.ItemList
import app.billing.PaymentDetails2 as SavedPaymentMethod
import app.network.ApiError
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.success.model.ReviewItem
import e0.ListUtils
import app.dialog.MessageDialogBuilder
import common.DialogLauncher.BundleMessageDialog as SuccessDialogFragment
import util.CollectionUtils
import app.billing.model.PaymentDataStore
import app.callbacks.AppUtils
import app.callbacks.reformatDate
import app.callbacks.LoadingUtils
import app.callbacks.StringUtils
import app.billing5.DialogHelper
import kotlin.collections.ArrayList

/**
 * Implements a one-argument function type, so an instance can be passed wherever a callback taking
 * the result is expected.
 */
class ReviewDialogCallback(
    private val fragment: PaymentMethodStepThreeFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                showReviewDialog(p1 as ItemList)
            }
            1 -> {
            }
            2, 3 -> {
                // Kinds 2 and 3 share this entry point, and onItemsLoaded checks kind again to
                // pick which list to fill.
                onItemsLoaded(p1 as ArrayList<*>)
            }
            else -> {
                onError(p1 as ApiError)
            }
        }
    }

    private fun showReviewDialog(y: ItemList) {
        // The plan is stored on the fragment and then read back. Nothing is shown unless the plan,
        // its item list and the entry returned by CollectionUtils.first are all non-null.
        fragment.flowHost = y
        LoadingUtils.hideLoader()
        val h = fragment.flowHost
        if (h != null) {
            val b = h.items
            if (b != null) {
                val n0 = CollectionUtils.first(b)
                if (n0 != null) {
                    // The title joins a fixed prefix with the payment host's label, formatted by
                    // formatAmount with 2 passed first. When the payment host is null, the label
                    // argument is null.
                    val title = ListUtils.concat(
                        "Instalment Amount: \$",
                        StringUtils.formatAmount(
                            2,
                            (fragment.paymentHost)?.label
                        )
                    )
                    // The start date is reformatted from yyyy-MM-dd to dd/MM/yyyy.
                    val subtitle = "plan start: ".plus(
                        reformatDate(
                            n0.startDate,
                            "yyyy-MM-dd",
                            "dd/MM/yyyy",
                            false
                        )
                    )
                    // Frequency code 1 maps to monthly, 2 to weekly and 4 to fortnightly. Any
                    // other code, 3 included, leaves an empty label after the prefix.
                    val v = when (n0.instalmentFrequency) {
                        "1" -> "monthly"
                        "2" -> "weekly"
                        "4" -> "fortnightly"
                        else -> ""
                    }
                    val instalmentLabel = "Instalment frequency: ".plus(v)
                    val builder = MessageDialogBuilder()
                    builder.title = title
                    builder.message = subtitle
                    builder.transactionStatusLabel = instalmentLabel
                    val b2 = fragment.paymentHost
                    val selected = b2?.selected
                    // Capacity is presized to the selected plan's instalment count, or 0 when no
                    // plan is selected. This only reserves space.
                    val items = ArrayList<ReviewItem>(
                        if (b2 != null && selected != null) selected.instalments.size else 0
                    )
                    (fragment.paymentHost)?.selected?.let {
                        // Rows are numbered from 1, so the first row reads Instalment 1. Each
                        // row's text joins the instalment's phone value (formatted with
                        // currencyFormat), " due on " and its name value reformatted as a date.
                        it.instalments.forEachIndexed { index, instalment ->
                            items.add(
                                ReviewItem(
                                    fragment.getString(R.string.scm_payment_method_bank),
                                    "Instalment ${index + 1}",
                                    StringFormatter.format(
                                        AppUtils.currencyFormat,
                                        instalment.phone,
                                        " due on ",
                                        reformatDate(
                                            instalment.name, "yyyy-MM-dd",
                                            "dd/MM/yyyy",
                                            false
                                        )
                                    )
                                )
                            )
                        }
                    }
                    val y2 = fragment.paymentMethod
                    // The method summary depends on the fragment's method code. DC or DD read the
                    // step state, MANUAL gives Manual Pay, and any other code reads the data
                    // store.
                    val s: String = when (y2) {
                        "DC", "DD" -> {
                            val c1 = fragment.stepState
                            if (c1 != null) {
                                // The step state's own methodType, compared case-insensitively,
                                // picks the text. A step state whose type is neither DC nor DD
                                // yields Manual Pay, and a null step state yields an empty string.
                                if ("DC".equals(c1.methodType, true)) {
                                    val cardDetails = c1.cardDetails
                                    // The expiry is split into characters 0–2 and 2–4, with min
                                    // clamping the bounds so short strings don't throw. For
                                    // example, 1234 gives 12 and 34, and 123 gives 12 and 3.
                                    val substring = cardDetails.expiry.substring(
                                        0,
                                        Math.min(2, cardDetails.expiry.length)
                                    )
                                    val c2 = cardDetails.expiry
                                    val substring2 = c2.substring(
                                        Math.min(2, c2.length),
                                        Math.min(4, cardDetails.expiry.length)
                                    )
                                    val a = cardDetails.cardType
                                    var creditCardNumber = cardDetails.cardNumber
                                    // Only the last four characters are kept when the number is
                                    // longer than four. A 16-digit number keeps its final 4, while
                                    // one of 4 or fewer is shown whole.
                                    if (creditCardNumber.length > 4) {
                                        creditCardNumber = creditCardNumber.substring(
                                            Integer.valueOf(
                                                creditCardNumber.length
                                            ) - Integer.valueOf(4)
                                        )
                                    }
                                    StringFormatter.buildString(
                                        "Direct Debit,",
                                        a,
                                        " ************",
                                        creditCardNumber,
                                        ", Exp "
                                    ).append(substring).append("/").append(substring2)
                                        .toString()
                                } else if ("DD".equals(c1.methodType, true)) {
                                    val cardDetails = c1.cardDetails
                                    cardDetails.expiry.substring(0, Math.min(2, cardDetails.expiry.length))
                                    cardDetails.expiry.substring(
                                        Math.min(2, cardDetails.expiry.length),
                                        Math.min(4, cardDetails.expiry.length)
                                    )
                                    val bankDetails = c1.bankDetails
                                    val a2 = bankDetails.bankName
                                    var accountNumber = bankDetails.accountNumber
                                    // The account number follows the same rule, so only its final
                                    // four characters go after the bank name when it is longer
                                    // than four.
                                    if (accountNumber.length > 4) {
                                        accountNumber = accountNumber.substring(
                                            Integer.valueOf(
                                                accountNumber.length
                                            ) - Integer.valueOf(4)
                                        )
                                    }
                                    StringFormatter.format(
                                        "Direct Debit,",
                                        a2,
                                        " ************",
                                        accountNumber
                                    )
                                } else {
                                    "Manual Pay"
                                }
                            } else ""
                        }
                        "MANUAL" -> "Manual Pay"
                        else -> {
                            // With any other method code, the data store supplies the text, again
                            // matching DC and DD case-insensitively. A null store gives an empty
                            // string and any other payment type gives Manual Pay.
                            val j = fragment.dataStore
                            if (j != null) {
                                if (j.paymentType.equals("DC", true)) {
                                    // The card expiry uses the same clamped 0–2 and 2–4 ranges as
                                    // the step-state path.
                                    val substring3 =
                                        j.creditCardExpiry.substring(0, Math.min(2, j.creditCardExpiry.length))
                                    val substring4 = j.creditCardExpiry.substring(
                                        Math.min(2, j.creditCardExpiry.length),
                                        Math.min(4, j.creditCardExpiry.length)
                                    )
                                    StringFormatter.buildString(
                                        "Direct Debit,", j.creditCardType,
                                        " creditCardNumber, Exp ",
                                        substring3, "/"
                                    ).append(substring4)
                                        .toString()
                                } else if (j.paymentType.equals("DD", true)) {
                                    // Unlike the step-state path, the bank account number here is
                                    // used as stored, not cut to its last four characters.
                                    StringFormatter.format(
                                        "Direct Debit,", j.bankName, " ",
                                        j.bankAccountNumber
                                    )
                                } else "Manual Pay"
                            } else ""
                        }
                    }
                    // The payment-method row is appended after all instalment rows, so it comes
                    // last in the dialog's list.
                    items.add(
                        ReviewItem(
                            fragment.getString(R.string.scm_payment_method_bank),
                            "Payment Method",
                            s
                        )
                    )
                    builder.items = items
                    val args = builder.build()

                    val fragmentManager = fragment.childFragmentManager
                    if (fragmentManager != null) {
                        SuccessDialogFragment().apply {
                            // Arguments are assigned before show, because a fragment's arguments
                            // cannot be set once it has been added.
                            arguments = args
                            show(
                                fragmentManager,
                                "SuccessDialogFragment"
                            )
                        }
                    }
                }
            }
        }
    }

    private fun onItemsLoaded(arrayList: ArrayList<*>) {
        when (kind) {
            2 -> {
                LoadingUtils.hideLoader()
                // The saved methods replace the pending list in place. stepState is then taken
                // from CollectionUtils.find over the new list, before populateDetails redraws.
                fragment.pendingItems.clear()
                fragment.pendingItems.addAll(arrayList as ArrayList<SavedPaymentMethod>)
                fragment.stepState = CollectionUtils.find(fragment.pendingItems)
                PaymentMethodStepThreeFragment.showUpdateSuccess(fragment)
                // hasManualPayment is set before populateDetails, so the redraw already sees it.
                fragment.hasManualPayment = true
                fragment.populateDetails()
            }
            else -> {
                LoadingUtils.hideLoader()
                fragment.directDebitItems.clear()
                fragment.directDebitItems.addAll(
                    (arrayList as ArrayList<PaymentDataStore>).filter {
                        StringUtils.hasValue(it.profileId) &&
                                (it.paymentType.equals("DD", true) ||
                                        it.paymentType.equals("DC", true))
                    }
                )
                fragment.populateDetails()
            }
        }
    }

    private fun onError(b: ApiError) {
        LoadingUtils.hideLoader()
        // Errors are reduced to their message text and shown in a plain dialog over the fragment's
        // activity.
        val message = b.errorMessage
        val activity = fragment.requireActivity()
        DialogHelper.showDialog(message, activity)
    }
}
