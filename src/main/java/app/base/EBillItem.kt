package app.base

/** An e-bill row: its title and message (first, second) shown in the e-bill dialog. */
data class EBillItem(val eBillData: Pair<String, String>)
