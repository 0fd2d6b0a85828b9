/*
 * Covers outage reporting through OUTAGE_REPORT and the outage list through OUTAGE, for user 1001.
 * Reports go to the backend replacement's ReportOutage endpoint, and both the recorded params and
 * the server's messages are checked. A second report of the same address gets the server's
 * refusal. The list tests search by ZIP code, open a ZIP row's paged outage detail, check the
 * map's play services message and check the home tab's page. Each test signs in through the
 * signedIn extension and stops its driver afterwards.
 */
package devices

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Reporting an outage (OUTAGE_REPORT), the outage list and map (OUTAGE). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class OutageTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    @Test
    fun aReportForTheDefaultAddressIsCheckedThenNumberedByTheServer() {
        driver.signedIn().open("OUTAGE_REPORT").click("btnNext")
        // An empty name is caught on the form itself, so no report request is sent.
        assertTrue(driver.texts().toString(), "Please enter you name." in driver.texts())
        assertTrue(driver.requests("ReportOutage").isEmpty())
        driver.type("eltYourName", "Asha Patel").type("eltPhone", "9876543210").click("btnNext")
        // single() also asserts that exactly one report was sent.
        val sent = driver.requests("ReportOutage").single().params
        assertEquals(listOf("31001001", "12 Ring Road", "Asha Patel"), listOf(sent["AccountNumber"], sent["Address"], sent["Name"]))
        // The report number in the message comes from the server's answer.
        assertTrue(driver.texts().toString(), "Thank you. Your outage report RPT-1001 for 12 Ring Road has been received." in driver.texts())
    }

    @Test
    fun aSecondReportOfTheSameAddressShowsOnlyTheServersRefusalOnce() {
        driver.signedIn().open("OUTAGE_REPORT").type("eltYourName", "Asha Patel").type("eltPhone", "9876543210").click("btnNext")
        // OK closes the thank-you message, and Next submits the same form a second time.
        driver.click("android:id/button1").click("btnNext")
        // Both reports reach the server, so the refusal comes from the server and not from a check
        // on the form.
        assertEquals(2, driver.requests("ReportOutage").size)
        assertTrue(driver.texts().toString(), "An outage at 12 Ring Road is already reported (RPT-1001)." in driver.texts())
        // Its OK leaves the form, with no other message behind it.
        driver.click("android:id/button1")
        // No success or refusal text is left on the form.
        assertTrue(driver.texts().toString(), driver.texts().none { it.startsWith("An outage at") || it.startsWith("Thank you.") })
    }

    @Test
    fun outagesByStateAndZipThenTheSearchedZipAndTheMapsMessage() {
        driver.signedIn().open("OUTAGE")
        // The last three texts are the state row: its name, the customers out and the customers
        // served.
        assertEquals(listOf("Gujarat", "255", "13200"), driver.texts().takeLast(3))
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith("4 outages: 255 of 13200 customers out\nPlanned outages\nPal (395007)") })
        // The server checks the ZIP code: five digits are refused.
        driver.type("Search by city", "3950").search("Search by city")
        // The server's refusal shows in a dialog, which is closed with button1 before the next
        // search.
        assertTrue(driver.texts().toString(), "Please enter a valid 6 digit ZIP code." in driver.texts())
        driver.click("android:id/button1").type("Search by city", "395001").search("Search by city")
        // The searched ZIP code's outages come in one text block after its heading; everything
        // after the heading is compared whole.
        val found = driver.texts().single { it.contains("Current outages in 395001") }.substringAfter("Current outages in 395001\n")
        assertEquals("Ring Road (395001): Tree on line, 12/16/2026 07:40 – 12/16/2026 13:00\nNanpura (395001): Transformer fault, 12/16/2026 08:15 – 12/16/2026 15:30", found)
        driver.tap("Show on map")
        // Under the test runtime the map shows the play services update message in place of a map.
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith("This app needs an updated version of Google Play services.") })
    }

    @Test
    fun theHomeScreensOutageTabOpensTheOutagePage() {
        driver.signedIn().tap("Outage")
        // The Outage tab puts an OutageNewWebViewFragment into the activity's fragment manager.
        assertTrue((driver.activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.any { it is outage.OutageNewWebViewFragment })
    }

    @Test
    fun aZipRowOpensItsOutagesOnePageAtATime() {
        driver.signedIn().open("OUTAGE").tap("Gujarat")
        // The row's eye button (a touch on the row itself only expands it).
        val eyes = ArrayList<android.view.View>()
        // Collects every view whose text contains Details; the first is the eye button of the
        // expanded row.
        driver.activity.window.decorView.findViewsWithText(eyes, "Details", android.view.View.FIND_VIEWS_WITH_TEXT)
        eyes.first().performClick()
        // The click's request and the paging view must settle before the checks.
        driver.settle()
        // The row's ZIP code is sent to GetOutages.json.
        assertEquals("395001", driver.requests("GetOutages.json").last().params["ZipCode"])
        assertTrue(driver.texts().toString(), "Outage 1 of 2" in driver.texts())
        // On the first of two pages only Next is enabled; on the last page only Previous is.
        assertEquals(listOf(false, true), listOf(driver.view("actionPrevious").isEnabled, driver.view("actionNext").isEnabled))
        driver.click("actionNext")
        assertTrue(driver.texts().toString(), "Outage 2 of 2" in driver.texts())
        assertEquals(listOf(true, false), listOf(driver.view("actionPrevious").isEnabled, driver.view("actionNext").isEnabled))
        driver.click("actionClose")
        // Close returns to the list, with its map link showing.
        assertTrue(driver.texts().toString(), "Show on map" in driver.texts())
    }
}
