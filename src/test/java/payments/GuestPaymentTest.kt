/*
 * Tests the guest payment flow, which the login screen opens without signing in. The @Before step
 * opens BillingActivity before each test. One test follows the account and phone check through the
 * overdue-bill prompt to the hosted payment page, then decodes its request with
 * MakePaymentTest.paymentRequest. The other test checks that a phone that does not match leaves
 * the server's refusal on screen.
 */
package payments

import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Pay without signing in, from the login screen's "Continue as guest". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class GuestPaymentTest {

    private val driver = AppDriver()

    @Before
    fun toGuestPayment() {
        driver.launchBehindGate().tap("Continue as guest")
        // Fails here if the guest entry did not reach BillingActivity, so no test runs its steps
        // on the wrong screen.
        assertEquals(BillingActivity::class.java, driver.activity.javaClass)
    }

    @After
    fun stop() = driver.stop()

    @Test
    fun theAccountAndPhoneAreVerifiedThenTheAmountStepOpensThePaymentPage() {
        driver.type("icvAccountNumberPreLogin", "31001001").type("icvPhoneNumberPreLogin", "9800000001").click("btnNext")
        // The account's bill is overdue: the step asks first.
        driver.click("android:id/button1")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Asha Patel", "1840.50")))
        driver.type("icvPreLoginPaymentsPrimaryPhone", "9800000001").click("chkTermsAndCond").click("btnNext")
        assertEquals(SCMBrowserActivity::class.java, driver.activity.javaClass)
        // The launch URL extra carries the encrypted payment request. The helper from
        // MakePaymentTest turns it back into JSON so its fields can be compared.
        val request = MakePaymentTest.paymentRequest(driver.activity.intent.getStringExtra("com.pelnelio.scm.KEY_LAUNCH_URL")!!)
        assertEquals("31001001", request.getString("UtilityAccountNumber"))
        // No amount is typed in this flow, so 1840.50 is the bill's amount due as shown in the
        // step.
        assertEquals("1840.50", request.getString("Amount"))
    }

    @Test
    fun aWrongPhoneShowsTheServersMessage() {
        // Uses the same account as the passing test but a different phone number, so only the
        // phone check can fail.
        driver.type("icvAccountNumberPreLogin", "31001001").type("icvPhoneNumberPreLogin", "9811111111").click("btnNext")
        assertTrue(driver.texts().toString(), "The account number and phone number do not match our records." in driver.texts())
    }
}
