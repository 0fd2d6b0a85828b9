/*
 * Signs in the prepaid account 3003 and lists its daily statements and its recharge transactions,
 * then opens one recharge's detail activity. The transactions request is read back from the
 * backend replacement to check the form of the account number and that the start time is midnight.
 */
package billing

import com.pelnelio.scm.module.billing.view.TransactionDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** A prepaid account's statements and a recharge's transaction detail, for the prepaid account 3003. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class PrepaidHistoryTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    private fun assertShown(vararg texts: String) = assertTrue(driver.texts().toString(), driver.texts().containsAll(texts.toList()))

    @Test
    fun statementsAndRechargesListTheirDaysAndARechargeOpensItsDetail() {
        // The final click closes the first-run disclaimer.
        driver.launchBehindGate().type("eltUsername", "3003").type("eltPassword", "Summer#33").click("btnLogin").click("android:id/button1")
        // rbStatement switches the history to per-day statement amounts.
        driver.tap("Billing").tap("Billing History").click("rbStatement")
        assertShown("12/13/2026", "312.40", "12/14/2026", "293.30")
        driver.click("rbTranscations")
        val sent = driver.backend.requests().last { it.endpoint() == "GetTransactionsDetails" }.params
        // The transactions request sends the account number with a leading A.
        assertEquals("A31003003", sent["AccountNumber"])
        // Only the format is checked, a day at midnight, because the day itself depends on the
        // clock.
        assertTrue(sent["startDateTime"]!!.matches(Regex("\\d{4}-\\d\\d-\\d\\dT00:00:00")))
        assertShown("04 November, 2026 09:30", "02 December, 2026 18:45", "300.00  Success")
        // Tapping a row's date and time opens TransactionDetailActivity for that recharge.
        driver.tap("02 December, 2026 18:45")
        assertEquals(TransactionDetailActivity::class.java, driver.activity.javaClass)
        assertShown("TXN3003-1202", "₹300.00", "Success", "Card", "Web", "Meena Shah", "31003003", "Recharge")
    }
}
