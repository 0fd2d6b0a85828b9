package com.pelnelio.scm.module.billing.model

import app.billing.Transaction

/** The billing history: past bills and past payments, each list shown on its own tab. */
data class BillHistoryList(
    var billHistory: ArrayList<Transaction>? = ArrayList(),
    var paymentHistory: ArrayList<Transaction>? = ArrayList()
)
