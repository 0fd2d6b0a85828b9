/*
 * Checks the Billing tab and the home bill card for account 1001 against the backend replacement
 * in driver.backend. That backend records each request with its endpoint and params. signIn runs
 * before every test: it types the credentials, taps login, closes the first-run disclaimer and
 * asserts that the dashboard shows. Each test then taps and clicks through the screens and checks
 * both the shown texts and what was sent. Helpers read the last request to an endpoint, count the
 * requests, and find a fragment among the activity's fragments and their children.
 */
package billing

import androidx.fragment.app.FragmentActivity
import app.billing2.BillingFilterData
import app.billing2.BillingHistoryFragment
import app.billing2.CurrentBillFragment
import app.billing2.DateFormatter
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The Billing tab and the home bill card of a signed-in user (1001), against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class BillingTest {

    private val driver = AppDriver()

    @Before
    fun signIn() {
        // The last click on android:id/button1 closes the first-run disclaimer; without it the
        // dashboard is not reached.
        driver.launchBehindGate().type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin").click("android:id/button1")
        assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
    }

    @After
    fun stop() = driver.stop()

    private fun shown() = driver.texts()

    private fun assertShown(vararg texts: String) = assertTrue(shown().toString(), shown().containsAll(texts.toList()))

    /**
     * Takes the last matching request, so the newest params of a repeated call win; it throws if
     * the endpoint was never called.
     */
    private fun sent(endpoint: String) = driver.backend.requests().last { it.endpoint() == endpoint }.params

    private fun count(endpoint: String) = driver.backend.requests().count { it.endpoint() == endpoint }

    /**
     * Looks one level down into each fragment's child manager, where tab fragments can sit;
     * single() fails when no instance or more than one instance is found.
     */
    private fun <T> fragment(type: Class<T>): T = (driver.activity as FragmentActivity).supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }.filterIsInstance(type).single()

    @Test
    fun billingTabShowsTheCurrentBillWithItsBreakdown() {
        driver.tap("Billing")
        assertShown("Bill dashboard", "Billing History", "1840.50", "Bill summary", "05 November, 2026", "412", "View bill PDF", "Power", "Water", "Gas", "Solid waste")
        assertEquals("1001", sent("GetBill")["UserID"])
        // The bill request is keyed by the user id, while the prepaid data request is keyed by the
        // account number.
        assertEquals("31001001", sent("GetPrePaidBillData")["AccountNumber"])
        // Make payment has no tab here: the billing tabs hand it to BillingActivity's pay step.
        driver.click("btnPayBill")
        assertEquals(BillingActivity::class.java, driver.activity.javaClass)
        assertEquals("Pay_Bill", driver.activity.intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"))
    }

    @Test
    fun viewBillPdfValidatesTheBillsDocumentAndOpensIt() {
        driver.tap("Billing").click("txtViewPDF")
        val reference = driver.backend.requests().map { it.endpoint() }
        // Filtering to these three endpoints keeps other calls out of the comparison, so only
        // their order is checked: the duration lookup, then the validation, then the document
        // fetch.
        assertEquals(listOf("GetBillingDuration", "GetValidateAttachment", "bill"), reference.filter { it in setOf("GetBillingDuration", "GetValidateAttachment", "bill") })
        // The attachment id is the account number, a hyphen, then the bill date's digits.
        assertEquals("31001001-20261105", sent("GetValidateAttachment")["AttachmentId"])
        assertEquals("A", sent("bill")["EncType"])
        // The fetched document is stored under the cache's documents folder, named by the bill
        // date, and it holds the bill's JSON.
        val document = File(driver.activity.cacheDir, "documents/Bill-2026-11-05.pdf")
        assertTrue(document.readText().contains("\"BillAmount\":1840.5"))
    }

    @Test
    fun paymentExtensionIsGrantedOnceForTheAmountDue() {
        driver.tap("Billing").click("txtPaymentExtension")
        // The BillingId param carries the amount due as text.
        assertEquals("1840.50", sent("SetPaymentExtension")["BillingId"])
        assertShown("Your payment extension is approved. The new due date is 12/05/2026.")
        // OK closes the approval; a second tap gets the already-granted message, so the extension
        // is granted once.
        driver.click("android:id/button1").click("txtPaymentExtension")
        assertShown("A payment extension was already granted until 12/05/2026.")
    }

    @Test
    fun aCreditBalanceAsksForNoExtension() {
        driver.tap("Billing")
        // The loaded response is edited in place through the fragment: field 24's display value
        // gets a CR suffix, so the next tap sees a credit balance without a new request.
        val bill = fragment(CurrentBillFragment::class.java).billingResponse!!
        bill.billDetails!!["BillDetails"]!!.getM_lstBillingUtility().first { it.getFieldId() == "24" }.setDisplayValue("150.00CR")
        driver.click("txtPaymentExtension")
        assertShown("No payment extension is available.")
        // For the credit balance the app answers on its own and sends no extension request.
        assertEquals(0, count("SetPaymentExtension"))
    }

    @Test
    fun historyListsTheLastYearsBillsAndPayments() {
        driver.tap("Billing").tap("Billing History")
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val today = Calendar.getInstance()
        // ToDate is today and FromDate is the same day one year back, both in yyyy-MM-dd, so the
        // check follows the clock.
        assertEquals(day.format(today.time), sent("GetBillingHistoryList")["ToDate"])
        today.add(Calendar.YEAR, -1)
        assertEquals(day.format(today.time), sent("GetBillingHistoryList")["FromDate"])
        assertShown("Bill date 11/05/2026", "1840.50  Due date 11/25/2026", "Bill date 10/05/2026")
        // The payments radio button switches the same history list over to payments.
        driver.click("rbPayments")
        assertShown("10/19/2026", "1622.00  Net banking  Success", "09/18/2026")
    }

    @Test
    fun aCustomRangeRequestsAndShowsOnlyItsHistory() {
        driver.tap("Billing").tap("Billing History")
        val history = fragment(BillingHistoryFragment::class.java)
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        // Applies the filter straight through DateFormatter, as the filter dialog would, with a
        // range index and explicit start and end dates.
        DateFormatter(history).onFilterApplied(BillingFilterData().apply {
            selectedRange = 5
            fromDate = day.parse("2026-11-01")
            toDate = day.parse("2026-12-01")
        })
        // The filter's request has to complete before its params are read.
        driver.settle()
        assertEquals("2026-11-01" to "2026-12-01", sent("GetBillingHistoryList").let { it["FromDate"] to it["ToDate"] })
        assertShown("Bill date 11/05/2026")
        // The earlier bill falls outside the range, so it must not be listed.
        assertTrue(shown().toString(), "Bill date 10/05/2026" !in shown())
    }

    @Test
    fun homeCardOpensTheBillAndHandsPaymentToThePayStep() {
        driver.click("txtViewBill")
        assertShown("Bill dashboard", "Bill summary")
        // From Home the pay button hands off to BillingActivity with module Pay_Bill, the same as
        // from the Billing tab.
        driver.tap("Home").click("btnPayBill")
        assertEquals(BillingActivity::class.java, driver.activity.javaClass)
        assertEquals("Pay_Bill", driver.activity.intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"))
    }
}
