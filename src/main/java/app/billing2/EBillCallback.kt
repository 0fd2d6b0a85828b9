package app.billing2

import androidx.fragment.app.Fragment
import app.ebill.EBillDialog
import app.ui.rows.EBillDetailData

/** Told when the user taps Edit on an e-bill enrollment row. */
interface EBillCallback {
    fun onEditEBill(item: EBillDetailData)

    /** The screen behind the rows, which opens the e-bill dialog. */
    val fragment: Screen

    /** The e-bill screen: its selected account and the answer to the e-bill dialog. */
    abstract class Screen : Fragment() {
        abstract val selectedAccount: Any?
        abstract val eBillCallback: EBillDialog.Listener?
    }
}
