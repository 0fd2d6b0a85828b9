package app.billing2

import app.ui.rows.EBillDetailData

/** Told when the user taps Edit on an e-bill enrollment row. */
fun interface EBillCallback {
    fun onEditEBill(item: EBillDetailData)
}
