package app.efficiency2

import app.form.list.EnlistedTipData

/** Told when the user removes an enlisted tip or opens its detail. */
interface EnlistedTipClickListener {
    fun onDeleteTip(item: EnlistedTipData)

    fun onTipDetail(item: EnlistedTipData)
}
