package com.pelnelio.scm.module.billing.model

/** The billing history: past bills and past payments, each list shown on its own tab. */
data class BillHistoryList(
    var bills: ArrayList<Any> = ArrayList(),
    var payments: ArrayList<Any> = ArrayList()
)
