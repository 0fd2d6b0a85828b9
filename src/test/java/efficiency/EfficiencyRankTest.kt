/*
 * Opens Efficiency Rank for user 1001. It checks the rank request, the rank shown and that both
 * rank charts drew data. It then follows the rank to the graph of the home against its neighbours.
 */
package efficiency

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** The efficiency rank among the neighbourhood's homes, computed by the backend, and the neighbour recommendation graph it leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class EfficiencyRankTest {

    private val driver = signedInWithEfficiency()

    @After
    fun stop() = driver.stop()

    @Test
    fun theRankOfLastMonthShowsAndLeadsToTheNeighboursGraph() {
        driver.tap("Menu").tap("Efficiency").tap("Efficiency Rank")
        // The rank request is the last one that is not a js load, and it carries the user id.
        assertEquals("1001", driver.backend.requests().last { it.endpoint() != "js" }.params["UserID"])
        val shown = driver.texts()
        // The rank is the text that comes right after its label.
        assertEquals("#4", shown[shown.indexOf("Rank last month") + 1])
        assertTrue(shown.toString(), shown.containsAll(listOf("6 Similar homes", "1200 Square feet")))
        // Each chart must have a height and only non-empty data sets; data!! fails if no data was
        // ever set.
        assertTrue("both rank charts drawn", listOf("montlhyneighborRankBarchart", "yearlyrankLinechart").map { driver.view(it) as com.github.mikephil.charting.charts.CombinedChart }
            .all { it.height > 0 && it.data!!.dataSets().all { set -> set.entries.isNotEmpty() } })
        // The rank leads to the graph of the home against its neighbours.
        driver.tap("Compare with neighbours")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Your rating 3", "Period: From Sep 2026 To Nov 2026")))
        val chart = driver.view("chart")
        // The chart's content description lists its values, so the user's value and the one after
        // it are checked as text.
        assertTrue(chart.contentDescription.toString(), chart.contentDescription.contains("412.0 by You. 247.7"))
    }
}
