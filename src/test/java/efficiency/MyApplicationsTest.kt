/*
 * Opens the enrolled applications list from the menu and checks the request's CategoryId and Mode.
 * It then checks that an enrolled program and its status are shown while a saving tip is not, and
 * that Read more shows the program's description.
 */
package efficiency

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** My applications, the programs the user enrolled in (GET_EFFICIENCY mode 1), and an application's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class MyApplicationsTest {

    private val driver = signedInWithEfficiency()

    @After
    fun stop() = driver.stop()

    @Test
    fun theEnrolledProgramsAreListedAndOpenTheirDetail() {
        driver.tap("Menu").tap("Efficiency").tap("Efficiency My Application")
        // last() picks the newest GetEnergyEfficiency call, so an earlier call to that endpoint
        // with other parameters cannot satisfy the check.
        val request = driver.backend.requests().last { it.endpoint() == "GetEnergyEfficiency" }.params
        assertEquals(listOf("4", "1"), listOf(request["CategoryId"], request["Mode"]))
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Solar water heater rebate", "Enrolled")))
        assertFalse("a saving tip is no application", "Set the AC to 24 degrees" in driver.texts())
        driver.tap("Read more")
        assertTrue(driver.texts().toString(), "A rebate on approved solar water heaters." in driver.texts())
    }
}
