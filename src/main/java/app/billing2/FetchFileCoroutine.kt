package app.billing2

/** The direct debit screen's lookup observer under the name that screen uses (see [PaymentStateObserver]). */
internal typealias FetchFileCoroutine = PaymentStateObserver
