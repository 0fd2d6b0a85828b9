/*
 * Reaches Annual Goal through Menu and Efficiency for user 1001. It checks the goal percentage and
 * the total annual saving of the enlisted tips. A tip is removed either from the enlisted list or
 * from its detail's enroll button. Reopening the goal then shows the change.
 */
package efficiency

import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity
import com.pelnelio.scm.module.efficiency.view.EnlistDetailViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** The annual goal (saving to date against the enlisted tips' savings, removing a tip) and the enlist detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class AnnualGoalTest {

    /**
     * The navigation runs in the initializer, so each test starts on the goal screen.
     */
    private val driver = signedInWithEfficiency().tap("Menu").tap("Efficiency").tap("Annual Goal")

    @After
    fun stop() = driver.stop()

    @Test
    fun theGoalSetsSavingsAgainstTheEnlistedTipsAndARemovedTipLeavesTheList() {
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("GOAL  50.00%", "TOTAL ANNUAL SAVING  ₹80.00")))
        driver.tap("Enlisted tips")
        assertTrue(driver.texts().toString(), "Set the AC to 24 degrees" in driver.texts())
        driver.tap("Remove")
        // The last request that is not a js load removes tip 102, with IsDeleted set to true.
        assertEquals(listOf("102", "true"), driver.backend.requests().last { it.endpoint() != "js" }.params.let { listOf(it["PromotionId"], it["IsDeleted"]) })
        assertTrue(driver.texts().toString(), "The tip was removed from your saving tips." in driver.texts())
        // OK and then back return to the efficiency hub.
        driver.click("android:id/button1").back()
        assertEquals(EfficiencyActivity::class.java, driver.activity.javaClass)
        driver.tap("Annual Goal")
        // With the tip removed, the goal no longer has a percentage.
        assertTrue(driver.texts().toString(), "GOAL  NA" in driver.texts())
    }

    @Test
    fun anEnlistedTipOpensItsDetailWhereItCanBeRemoved() {
        driver.tap("Enlisted tips").tap("View detail")
        assertEquals(EnlistDetailViewActivity::class.java, driver.activity.javaClass)
        assertTrue(driver.texts().toString(), "Each degree higher saves about 6% of cooling energy." in driver.texts())
        // The enroll button on an enlisted tip's detail removes the tip, and back returns to
        // EfficiencyActivity.
        driver.click("btnEnroll").back()
        assertEquals(EfficiencyActivity::class.java, driver.activity.javaClass)
        // Reopening the enlisted list shows it without the removed tip.
        driver.back().tap("Annual Goal").tap("Enlisted tips")
        assertFalse(driver.texts().toString(), "Set the AC to 24 degrees" in driver.texts())
    }
}
