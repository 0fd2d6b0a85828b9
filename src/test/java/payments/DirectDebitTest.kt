package payments

import com.pelnelio.scm.module.billing.view.PreLoginEBillActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Direct debit / e-bill sign-up before sign-in (PreLoginEBillActivity, behind the launch gate). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class DirectDebitTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    @Test
    fun theCustomerIsFoundAndEnrolsInEBilling() {
        driver.launchBehindGate().launch(PreLoginEBillActivity::class.java.name)
        // A date of birth that is not the customer's is refused with the server's message.
        driver.type("eltCustomerName", "31001001").type("eltPostCode", "39500").type("eltDateOfBirth", "13/04/1988").click("submitButton")
        assertTrue(driver.texts().toString(), "We could not find a customer with these details." in driver.texts())
        driver.click("android:id/button1").type("eltDateOfBirth", "12/04/1988").click("submitButton")
        // Step 2 lists the customer's accounts; one of them goes to e-billing at an address.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Asha Patel", "31001001")))
        driver.tap("Asha Patel").type("eltTextField", "asha.patel@mail.example").click("btnDone")
        assertTrue(driver.texts().toString(), "Your bills will be sent to asha.patel@mail.example." in driver.texts())
        val sent = driver.backend.requests().last { it.endpoint() == "SetBillDelivery" }.params
        assertEquals(listOf("ebilling", "31001001"), listOf(sent["BillDeliveryOpt"], sent["Utilityaccountnumber"]))
    }
}
