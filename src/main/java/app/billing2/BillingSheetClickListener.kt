/*
 * Handles clicks for a BillingSheetHolder by kind. Kind 0 treats the holder's listener as an
 * AutoPayFragment, collapses its billing sheet and sends delete requests for its debit items. Any
 * other kind calls the holder's dismissSheet.
 */
package app.billing2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BillingSheetClickListener(
    val owner: BillingSheetHolder,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (owner.listener as BillingSheetListener?)?.let { listener ->
                    val autoPay = listener as AutoPayFragment
                    // Sets state 4, BottomSheetBehavior.STATE_COLLAPSED. With no billingSheet the
                    // collapse is skipped, but the loop still runs.
                    autoPay.billingSheet?.let { (it.sheetBehavior as BottomSheetBehavior<*>).setState(4) }
                    with(autoPay) {
                        // Iterate over a copy, the list itself is cleared inside the loop
                        for (debitItem in debitItems.toList()) {
                            debitItems.clear()
                            refreshItems()
                            dismissKeyboard()
                            // The id is stored in selectedDebit and then passed from there to
                            // deleteAutoPay.
                            selectedDebit = debitItem.getId()
                            viewModel.deleteAutoPay(selectedDebit)
                        }
                    }
                }
            }

            else -> {
                owner.dismissSheet()
            }
        }
    }
}
