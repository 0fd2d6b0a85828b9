package efficiency

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Job E4: the efficiency rank among the neighbourhood's homes, computed by the backend from their usage. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class EfficiencyRankTest {

    private val driver = signedInWithEfficiency()

    @After
    fun stop() = driver.stop()

    @Test
    fun theRankOfLastMonthAndItsTrendShow() {
        driver.tap("Menu").tap("Efficiency").tap("Efficiency Rank")
        assertEquals("1001", driver.backend.requests().last().params["UserID"])
        val shown = driver.texts()
        assertEquals("#4", shown[shown.indexOf("Rank last month") + 1])
        assertTrue(shown.toString(), shown.containsAll(listOf("6 Similar homes", "1200 Square feet")))
    }
}
