package app.base

/** The auto-pay enrollment a row's menu acts on. */
data class AutoPayData(val contractId: String = "", val accountNumber: String = "")
