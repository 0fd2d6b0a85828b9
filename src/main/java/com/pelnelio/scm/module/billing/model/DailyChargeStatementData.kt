package com.pelnelio.scm.module.billing.model

/** One day of the prepaid daily charge statement. */
class DailyChargeStatementData
