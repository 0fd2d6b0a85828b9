/*
 * Opens the ELECTRIC_VEHICLE module for a signed-in user, checks one vehicle's battery detail,
 * then goes back to the charging stations. It checks the radius sent for the station lookup, the
 * order of the returned stations, and one station's detail text. signedIn and requests come from
 * the package's AppDriver extensions.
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

/** Electric vehicles and charging stations, from the module ELECTRIC_VEHICLE. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class ElectricVehicleTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    @Test
    fun vehiclesAndTheNearestChargingStationsOpenTheirDetail() {
        driver.signedIn().open("ELECTRIC_VEHICLE").tap("MG ZS EV (2023)")
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith("Battery: 50.3 kWh") })
        driver.back().tap("Charging stations")
        // single() also asserts that the station lookup ran exactly once.
        assertEquals("50", driver.requests("GetGPSChargingStation").single().params["Radius"])
        val titles = listOf("Market Square Garage", "Capital City Mall", "Hershey Park Lot", "Lancaster Station Square", "Philadelphia 30th Street")
        // Within 50 miles only, the nearest first: the Philadelphia station is about 95 miles away.
        assertEquals(titles.dropLast(1), driver.texts().filter { it in titles })
        driver.tap("Hershey Park Lot")
        // The station's detail is one text block, so its status and connector lines are checked
        // together with the blank lines between them.
        assertTrue(driver.texts().toString(), driver.texts().single { it.startsWith("100 W Hersheypark") }.contains("Status: Busy\n\nDC fast: none\n\nLevel 1: 2 NEMA 5-20"))
    }
}
