/*
 * Checks demand-response events in two places: the login screen's link before sign-in and the
 * hub's row after sign-in. The driver is a nullable field because each test builds its own. The
 * first test uses a fresh Backend on the default data file, and the second uses
 * signedInWithEfficiency. stop then ends whichever driver was set.
 */
package efficiency

import backend.Backend
import com.pelnelio.scm.module.efficiency.view.DRActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Demand-response events before sign-in (the login screen's link) and after (the hub's row), and an event's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class DemandResponseTest {

    private var driver: AppDriver? = null

    @After
    fun stop() = driver!!.stop()

    @Test
    fun beforeSignInTheLoginLinkListsThePeakEventsAndOneOpens() {
        val driver = AppDriver(Backend.start(Backend.defaultDataFile())).launchBehindGate().also { this.driver = it }
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
        driver.tap("Click here")
        assertEquals(DRActivity::class.java, driver.activity.javaClass)
        // Before sign-in the events request carries an empty UserID.
        assertEquals("", driver.backend.requests().last { it.endpoint() != "js" }.params["UserID"])
        assertTrue(driver.texts().toString(), "Ended 11/10/2026 15:00:00" in driver.texts())
        driver.tap("Ended 11/10/2026 15:00:00")
        // The texts are joined and split into lines, because one view can hold several lines of
        // the detail.
        assertTrue(driver.texts().toString(), "Duration: 3 hours" in driver.texts().joinToString("\n").lines())
    }

    @Test
    fun signedInTheAccountsDeviceEventsShowTheirSavingsAndTotals() {
        val driver = signedInWithEfficiency().also { this.driver = it }
        driver.tap("Menu").tap("Efficiency").tap("Demand Response")
        // Each row joins the device, its opt-in choice and the end time with middle dots.
        val event = "Voltas Split AC 1.5T · Opted in · Ended 11/10/2026 15:00:00"
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf(event, "Voltas Split AC 1.5T · Opted out · Ended 06/18/2026 14:00:00")))
        driver.tap(event)
        val detail = driver.texts().joinToString("\n").lines()
        // Split into lines as before, so labelled values held inside a multi-line view still
        // match.
        assertTrue(detail.toString(), detail.containsAll(listOf("Units saved: 4.2", "Incentive earned: 8.4")))
    }
}
