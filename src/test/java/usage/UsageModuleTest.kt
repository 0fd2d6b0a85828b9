/*
 * Tests the Usage tab on the dashboard and the usage module ids after a real sign-in. The first
 * test checks the three snapshot cards. It then checks that USAGE_FILTER opens UsageActivity with
 * a UsageHistoryFragment and leaves no further activity start pending, and that after Apply and
 * the home energy survey row "Projected usage" is shown. The second test drives the usage data
 * download and checks the Export and GetUsageGeneration requests the backend received.
 */
package usage

import androidx.fragment.app.FragmentActivity
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.usage.view.UsageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppDriver
import ui.UsageHistoryFragment

/**
 * The Usage tab and the usage module's ids, the snapshot's cards, the usage data download
 * and the "You may also" rows, from the app's screens against the backend.
 */
@RunWith(RobolectricTestRunner::class)
class UsageModuleTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    private fun signIn() = driver.launchBehindGate().type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin")

    @Test
    fun theTabAndTheRowsShowTheSnapshotCardsAndUsageFilterOpensTheSheetOverTheUsage() {
        signIn().tap("Usage")
        assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
        // The snapshot list must hold exactly three cards; the !! fails if the list has no
        // adapter.
        assertEquals(3, (driver.view("rcvUsageSnapshot") as androidx.recyclerview.widget.RecyclerView).adapter!!.itemCount)
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Projected usage", "Past usage")))

        driver.open("USAGE_FILTER")
        assertEquals(UsageActivity::class.java, driver.activity.javaClass)
        // Robolectric queues started activities, so null here means opening the filter started no
        // activity beyond UsageActivity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertTrue((driver.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("UsageHistoryFragment") is UsageHistoryFragment)
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Apply", "Monthly", "Daily")))

        driver.click("btnApply").tap("Take a home energy survey")
        assertTrue(driver.texts().toString(), "Projected usage" in driver.texts())
    }

    @Test
    fun usageDataDownloadExportsTheChosenMetersDays() {
        signIn().open("USAGE_HISTORY").tap("Download your energy usage data")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Select Meter", "Electric E-1001-A", "Download data")))
        // clSelectMeter opens the meter list; the water meter is picked before btnDownload.
        driver.click("clSelectMeter").tap("Water W-1001").click("btnDownload")
        val export = driver.backend.requests().last { it.endpoint() == "Export" }.params
        assertEquals("W-1001", export["MeterNumber"])
        assertEquals("Water", export["ServiceType"])
        // Choosing the water meter must also switch the usage request to type W.
        assertEquals("W", driver.backend.requests().last { it.endpoint() == "GetUsageGeneration" }.params["UsageType"])
        // The saved message names the file with the account number as prefix.
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith("Saved Usage_31001001_") })
    }
}
