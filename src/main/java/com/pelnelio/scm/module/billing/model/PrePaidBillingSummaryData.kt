package com.pelnelio.scm.module.billing.model

/** One prepaid billing summary row. */
class PrePaidBillingSummaryData
