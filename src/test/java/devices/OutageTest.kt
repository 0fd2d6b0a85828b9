package devices

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Jobs O1 and O2: reporting an outage (OUTAGE_REPORT), the outage list and map (OUTAGE). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class OutageTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    @Test
    fun aReportForTheDefaultAddressIsCheckedThenNumberedByTheServer() {
        driver.signedIn().open("OUTAGE_REPORT").click("btnNext")
        assertTrue(driver.texts().toString(), "Please enter you name." in driver.texts())
        assertTrue(driver.requests("ReportOutage").isEmpty())
        driver.type("eltYourName", "Asha Patel").type("eltPhone", "9876543210").click("btnNext")
        val sent = driver.requests("ReportOutage").single().params
        assertEquals(listOf("31001001", "12 Ring Road", "Asha Patel"), listOf(sent["AccountNumber"], sent["Address"], sent["Name"]))
        assertTrue(driver.texts().toString(), "Thank you. Your outage report RPT-1001 for 12 Ring Road has been received." in driver.texts())
    }
}
