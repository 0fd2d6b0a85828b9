/*
 * Covers the SMART_HOME module. User 2002 adds thermostats through the device picker, one through
 * a PIN and one through an authorization code. User 1001 sets the thermostat's mode, set point and
 * fan. Requests are read back from the backend replacement to check what was sent and how often.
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

/** Smart home, from its module (SMART_HOME). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class SmartHomeTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    @Test
    fun anEcobeeThermostatGetsAPinFromTheVendorList() {
        driver.signedIn("2002", "Winter#77").open("SMART_HOME")
        // User 2002 starts out with no connected device.
        assertTrue(driver.texts().contains("No smart device is connected yet."))
        driver.tap("Add smart device").tap("ecobee3 lite").tap("ecobee3 lite").click("btnNext")
        // Next sends a single PIN request.
        assertEquals(1, driver.requests("RequestPinMob").size)
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith("Enter this PIN in your thermostat maker's app: ") })
    }

    @Test
    fun theDevicePickerAddsAHoneywellThermostatWithItsAuthorizationCode() {
        driver.signedIn("2002", "Winter#77").open("SMART_HOME").tap("Add smart device")
        driver.tap("Honeywell Home T6 Pro").tap("Honeywell Home T6 Pro").click("btnNext").click("btnConnect")
        // Connect with an empty code sends no token request.
        assertTrue(driver.requests("GetToken").isEmpty())
        driver.type("eltAuthCode", "HW-9999").click("btnConnect")
        assertTrue(driver.texts().contains("The authorization code is not valid."))
        // After the refusal's OK, a valid code goes through, and the refresh token saved is the
        // one the backend returned for that code.
        driver.click("android:id/button1").type("eltAuthCode", "HW-2468").click("btnConnect")
        assertEquals("rt-HW-2", driver.requests("SaveRefreshToken").single().params["RefreshToken"])
        driver.click("android:id/button1")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Connected: Honeywell Home T6 Pro", "Hall, indoor 72.0°F")))
    }

    @Test
    fun theThermostatsModeSetPointAndFanAreSentAndShownAgain() {
        driver.signedIn().open("SMART_HOME")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Living room, indoor 70.0°F", "68", "Fan: Auto")))
        // Typing into arcView sets the cool set point, and fanCardView switches the fan from Auto
        // to On.
        driver.tap("Cool").type("arcView", "74").click("fanCardView").click("btnSetThermostat")
        val set = driver.requests("SetThermostat").single().params
        // Set points are sent as decimals.
        assertEquals(listOf("Cool", "74.0", "On"), listOf(set["Mode"], set["CoolSetPoint"], set["FanMode"]))
        assertTrue(driver.texts().contains("Thermostat set to Cool, heat 68, cool 74, fan On."))
        driver.click("android:id/button1")
        // OK reloads the locations, and this second load is what shows the new values.
        assertEquals(2, driver.requests("GetAllLocations").size)
        assertTrue(driver.texts().containsAll(listOf("74", "Fan: On")))
    }

    @Test
    fun aSetPointBeyondTheThermostatsLimitIsSentAtTheLimit() {
        driver.signedIn().open("SMART_HOME").type("arcView", "120").click("btnSetThermostat")
        // A typed 120 is held at the thermostat's limit of 90 and sent as the heat set point.
        assertEquals("90.0", driver.requests("SetThermostat").single().params["HeatSetPoint"])
    }
}
