/*
 * Opens the real-time read from the side menu and checks the shown meter number and active power
 * against a single GetRealTimeRead request for that meter. It then checks that the refresh control
 * sends a second request.
 */
package modules

import com.pelnelio.scm.module.common.view.CommonActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** The real-time meter read, from the side menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class MeterReadTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    @Test
    fun thePrimaryMetersReadingShowsAndReadsAgainOnRefresh() {
        driver.signedInAtMenu().tap("Real Time Read")
        assertEquals(CommonActivity::class.java, driver.activity.javaClass)
        val texts = driver.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Meter number", "E-1001-A", "Active power", "1.240 kW")))
        assertEquals("E-1001-A", driver.requests("GetRealTimeRead").single().params["MeterNumber"])
        // Clicking btnlayout must read the meter again, which the count of two requests shows.
        driver.click("btnlayout")
        assertEquals(2, driver.requests("GetRealTimeRead").size)
    }
}
