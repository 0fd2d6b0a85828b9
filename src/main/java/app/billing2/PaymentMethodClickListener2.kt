/*
 * Handles clicks on PaymentMethodStepThreeFragment, with the action set at construction. Action 0
 * turns the fragment's current choice into a map of payment details and saves it with the selected
 * plan. Action 1 moves the navigator to the next step. Any other action opens a single-select
 * dialog: three fixed new-method entries, then, when linked methods exist, a header and one row
 * for each linked method. The current choice is preselected, and the result goes to
 * PaymentMethodCallback in mode 1.
 */
package app.billing2

import android.view.View
import app.selection.ActivityResult as DialogTags
import app.selection.ActivityResult
import app.billing5.DialogHelper
import java.util.ArrayList
import java.util.HashMap

class PaymentMethodClickListener2(
    private val fragment: PaymentMethodStepThreeFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Each branch returns Unit, so the when is returned only as a Unit expression.
        return when (action) {
            0 -> submitPaymentMethod()
            1 -> submitPayment()
            else -> openPaymentMethodDialog()
        }
    }

    private fun openPaymentMethodDialog() {
        // The layout is fixed: indices 0 to 2 hold MANUAL, DC and DD, index 3 holds the header
        // when linked methods exist, and linked methods start at index 4.
        val payments = ArrayList<DialogTags>()
        var selectedValue: ActivityResult? = null
        payments.add(
            DialogTags(
                "MANUAL",
                "Manual Pay"
            )
        )
        payments.add(
            DialogTags(
                "DC",
                "Direct debit from credit card"
            )
        )
        payments.add(
            DialogTags(
                "DD",
                "Direct debit from bank account"
            )
        )
        val dd = fragment.directDebitItems
        if (dd.isNotEmpty()) {
            payments.add(
                DialogTags(
                    "001",
                    "Choose Existing Payment Method",
                    isHeader = true
                )
            )
            for (item in dd) {
                payments.add(
                    DialogTags(
                        item.profileId,
                        item.label.split("-")[0] + "- " + if (item.paymentType.equals(
                                "DD",
                                ignoreCase = true
                            )
                        ) item.bankAccountNumber else item.creditCardNumber
                    )
                )
            }
        }
        // Manual is preselected only if there are no linked methods or a manual payment is
        // flagged. Otherwise, or if no profile id matches below, nothing is preselected.
        if (fragment.paymentMethod == "MANUAL") {
            if (dd.isEmpty() || fragment.hasManualPayment) {
                selectedValue = payments[0]
            }
        } else {
            // A linked method's position i in directDebitItems maps to payments[i + 4] because the
            // three fixed entries and the header come first; for example, the second method (i =
            // 1) is payments[5]. Profile ids are compared ignoring case, and a null dataStore
            // leaves nothing preselected.
            fragment.dataStore?.let { store ->
                selectedValue = dd.indexOfFirst { it.profileId.equals(store.profileId, ignoreCase = true) }.let { i -> if (i >= 0) payments[i + 4] else null }
            }
        }
        val dialogBuilder = SelectionDialogBuilder()
        dialogBuilder.title = "Edit your payment details"
        dialogBuilder.buttonLabel = "NEXT"
        // Copied into a val because selectedValue is a var assigned inside a lambda, so Kotlin
        // cannot smart-cast it to non-null.
        val selected = selectedValue
        val callback = PaymentMethodCallback(
            fragment,
            1
        )
        dialogBuilder.itemList = payments
        // With no match the builder's own activityResultList is left as it is.
        if (selected != null) {
            dialogBuilder.activityResultList = arrayListOf(selected)
        }
        dialogBuilder.listener = callback
        dialogBuilder.message = null
        dialogBuilder.isMultiSelect = false
        dialogBuilder.show(fragment.childFragmentManager)
    }

    private fun submitPayment() {
        // Does nothing when the navigator is null.
        fragment.navigator?.onNext()
    }

    private fun submitPaymentMethod() {
        val paymentDetails = HashMap<String, Any?>()
        // Without a manual-payment flag, no details are built and the user is asked to edit the
        // payment method first.
        if (fragment.hasManualPayment) {
            when (fragment.paymentMethod) {
                "MANUAL" -> {
                    // A MANUAL choice is sent with "BPAY" as the payment method.
                    paymentDetails["paymentMethod"] = "BPAY"
                    paymentDetails["paymentMethodDescription"] = "Manual payment"
                }

                "DD" -> {
                    // When stepState is null, an error dialog is shown and the map stays empty, so
                    // the save at the end is skipped.
                    fragment.stepState?.let {
                        paymentDetails["paymentMethod"] = "DD"
                        paymentDetails["paymentMethodDescription"] =
                            "Direct Debit"
                        paymentDetails["bankAccountHolderName"] =
                            it.bankDetails.accountHolderName
                        paymentDetails["bankBranchNumber"] = it.bankDetails.branchNumber
                        paymentDetails["bankAccountNumber"] = it.bankDetails.accountNumber
                        paymentDetails["isNewMethod"] = true
                    } ?: DialogHelper.showDialog(fragment.errorMessage, fragment.requireActivity())
                }

                "DC" -> {
                    fragment.stepState?.let {
                        paymentDetails["paymentMethod"] = "DC"
                        paymentDetails["paymentMethodDescription"] =
                            "Direct Credit"
                        paymentDetails["creditCardHolderName"] = it.cardDetails.holderName
                        // The card type becomes "1" when it equals VISA ignoring case and "2" for
                        // any other value.
                        paymentDetails["creditCardType"] =
                            if (it.cardDetails.cardType.equals(
                                    "VISA",
                                    ignoreCase = true
                                )
                            ) "1" else "2"
                        paymentDetails["creditCardNumber"] = it.cardDetails.cardNumber
                        paymentDetails["creditCardExpiry"] = it.cardDetails.expiry
                        // New methods are marked with isNewMethod; linked methods below send
                        // linkedPaymentMethod with their profile id instead.
                        paymentDetails["isNewMethod"] = true
                    } ?: DialogHelper.showDialog(fragment.errorMessage, fragment.requireActivity())
                }

                else -> {
                    // an existing linked payment method was chosen
                    fragment.dataStore?.let {
                        // The linked method's paymentType picks the fields to send: DD sends the
                        // bank fields, DC sends the card fields, and any other type shows the
                        // error dialog with an empty map.
                        when {
                            it.paymentType.equals("DD", ignoreCase = true) -> {
                                fragment.dataStore?.let {
                                    paymentDetails["paymentMethod"] = "DD"
                                    paymentDetails["paymentMethodDescription"] =
                                        "Direct Debit"
                                    paymentDetails["linkedPaymentMethod"] =
                                        it.profileId
                                    paymentDetails["bankAccountHolderName"] =
                                        it.bankAccountHolderName
                                    paymentDetails["bankBranchNumber"] =
                                        it.bankBranchNumber
                                    paymentDetails["bankAccountNumber"] =
                                        it.bankAccountNumber
                                }
                            }

                            it.paymentType.equals("DC", ignoreCase = true) -> {
                                fragment.dataStore?.let {
                                    paymentDetails["paymentMethod"] = "DC"
                                    paymentDetails["paymentMethodDescription"] =
                                        "Direct Credit"
                                    paymentDetails["linkedPaymentMethod"] =
                                        it.profileId
                                    paymentDetails["creditCardHolderName"] =
                                        it.creditCardHolderName
                                    // Unlike the new-card path, the stored card type is passed
                                    // through without mapping to "1" or "2".
                                    paymentDetails["creditCardType"] =
                                        it.creditCardType
                                    paymentDetails["creditCardNumber"] =
                                        it.creditCardNumber
                                    paymentDetails["creditCardExpiry"] =
                                        it.creditCardExpiry
                                }
                            }

                            else -> {
                                DialogHelper.showDialog(fragment.errorMessage, fragment.requireActivity())
                            }
                        }
                    } ?: DialogHelper.showDialog(fragment.errorMessage, fragment.requireActivity())
                }
            }
            // The plan chosen in step one is saved with these payment details.
            val plan = fragment.paymentHost?.selected
            // Saved only when a plan is selected and the map has entries; with no plan, nothing is
            // saved and no message is shown.
            if (plan != null && paymentDetails.isNotEmpty()) fragment.viewModel.savePaymentPlan(plan, paymentDetails)
        } else {
            DialogHelper.showDialog(
                "Please click on edit icon to update your payment method first.",
                fragment.requireActivity()
            )
        }
    }
}
