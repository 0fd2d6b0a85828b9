package com.pelnelio.scm.module.billing.model

/** One day of the prepaid daily energy statement: an [app.billing.AddressItem]. */
typealias DailyChargeStatementData = app.billing.AddressItem
