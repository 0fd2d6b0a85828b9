package com.pelnelio.scm.module.billing.model

/** One prepaid payment (recharge) summary row. */
class PrePaidPaymentSummaryData
