package app.payment

/**
 * A step flow's host (payment, auto pay, paperless enrolment): its steps move it on and back, and its
 * review step submits or shows the terms. Each move has several names; the defaults lead to the one
 * a host overrides.
 */
interface PaymentNavigator {

    /** A step finished with [data]; the host shows the next step. */
    fun goToNextStep(data: Any?) = advanceStep()

    fun advanceStep() = onNext()

    fun onNext() {}

    /** Back one step (or out of the flow at its first step). */
    fun onPrevious() {}

    fun onPreviousClicked() = onPrevious()

    fun onBack() = onPrevious()

    fun onBackClicked() = onBack()

    fun onCancel() = onPrevious()

    /** A step's content is shown. */
    fun onStepReady() {}

    /** The review step's submit. */
    fun submitEnrollment() {}

    fun showConfirmation() = submitEnrollment()

    /** The review step's terms link. */
    fun showTermsDialog() {}

    fun showTerms() = showTermsDialog()

    /** The wallet payment option was picked. */
    fun onWalletClicked() {}
}
