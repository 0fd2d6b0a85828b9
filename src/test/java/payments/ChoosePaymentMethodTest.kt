/*
 * Signs in, opens the auto pay enrolment and its payment method chooser, then checks what reaches
 * the backend. Tapping the chooser entry must open PaymentMethodActivity, and picking a saved
 * method must return to BillingActivity. The enrolment request sent at the end must carry that
 * method's id and the chosen day.
 */
package payments

import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Choose a payment method (PaymentMethodActivity, as the auto pay enrolment opens it for its result). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class ChoosePaymentMethodTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    @Test
    fun aSavedMethodChosenInTheChooserIsTheOneEnrolled() {
        // Signs in as user 1001 and dismisses the dialog shown after the login, so the Billing tab
        // can be tapped.
        driver.launchBehindGate().type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin").click("android:id/button1")
        driver.tap("Billing").tap("Recurring payments").tap("Enroll in AutoPay").tap("Choose a payment method")
        assertEquals(PaymentMethodActivity::class.java, driver.activity.javaClass)
        driver.tap("State Bank ****6789")
        assertEquals(BillingActivity::class.java, driver.activity.javaClass)
        driver.tap("12").tap("Done").tap("Continue").tap("Continue")
        // Uses the last SetAccountRecurringPayment request, so any earlier call to that endpoint
        // in the run is ignored.
        val sent = driver.backend.requests().last { it.endpoint() == "SetAccountRecurringPayment" }.params
        assertEquals("PM-1001-2" to "12", sent["PayId"] to sent["RecPaymentDate"])
    }
}
