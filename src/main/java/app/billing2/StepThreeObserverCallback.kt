package app.billing2

/** The payment-plan step three's result handler under the name that screen uses (see [ReviewDialogCallback]). */
typealias StepThreeObserverCallback = ReviewDialogCallback
