/*
 * Tests the compare screens of the usage module after a real sign-in. A module id is expected to
 * open UsageActivity holding a CompareFragment, whose graph series are read directly alongside the
 * backend requests. One test compares the account with its own previous months and then with its
 * ZIP code average. The other starts the dashboard with a usage push extra and expects the same
 * compare screen.
 */
package usage

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.usage.view.UsageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver
import ui.CompareFragment

/** Compare (me against my previous months, and against neighbours) and the demand-response view, routed to the compare screen. */
@RunWith(RobolectricTestRunner::class)
class CompareTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    private fun compare(module: String): CompareFragment {
        driver.launchBehindGate().type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin").open(module)
        assertEquals(UsageActivity::class.java, driver.activity.javaClass)
        // The fragment is found by its tag; the cast fails the test if no fragment with that tag
        // exists.
        return (driver.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("CompareFragment") as CompareFragment
    }

    @Test
    fun meAgainstMyPreviousMonthsThenAgainstMyZipCodesAverage() {
        val screen = compare("USAGE_COMPARE")
        assertEquals("31001001", driver.backend.requests().last { it.endpoint() == "CompareElectric" }.params["AccountNumber"])
        val graph = screen.compareGraph
        // Against its own history, the compared series is the me series shifted by one month, so
        // compared[i] equals me[i-1]. For example, me = [10, 20, 30, 40, 50, 60] requires compared
        // to end with [10, 20, 30, 40, 50].
        assertEquals(6, graph.me.size)
        assertEquals(graph.me.dropLast(1), graph.compared.drop(1))
        assertTrue(driver.texts().toString(), "Neighbour averages are not shown for this comparison." in driver.texts())

        driver.tap("ZIP code average").tap("Apply")
        val zip = driver.backend.requests().last { it.endpoint() == "CompareElectricNeighbour" }.params
        // The neighbour request carries Type 1 with the account's postal code.
        assertEquals("1", zip["Type"])
        assertEquals("395001", zip["PostalCode"])
        assertEquals(6, screen.compareGraph.compared.size)
        // Each month's ZIP code average must lie below the account's own usage for that month.
        assertTrue(screen.compareGraph.compared.zip(screen.compareGraph.me).all { (zipAverage, me) -> zipAverage < me })
        assertTrue(driver.texts().toString(), driver.texts().none { it.startsWith("Neighbour averages") })
    }

    @Test
    fun aUsagePushOpensTheDemandResponseViewOverTheUsageTab() {
        driver.launchBehindGate().type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin")
        // The user id is stored under the push preference after sign-in and before the dashboard
        // is launched with the push extra.
        app.prefs.PreferenceHelper.setPreference("USERID_FROM_PUSH_NOTIFICATION", "1001")
        driver.launch(DashboardActivity::class.java.name, Intent().putExtra("PUSH_NOTIFICATION", "USAGE"))
        assertEquals(UsageActivity::class.java, driver.activity.javaClass)
        assertTrue((driver.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("CompareFragment") is CompareFragment)
        // Routing the push must also load the comparison data from the backend.
        assertTrue(driver.backend.requests().any { it.endpoint() == "CompareElectric" })
    }
}
