/*
 * Walks the efficiency hub and its saving tips through the driver. The first test checks which hub
 * rows appear, including that a feature-switched row stays hidden, and opens the tips list. The
 * second test likes and adds a tip, checks the AddDeleteSavingTips parameters, and checks the list
 * card after going back. It then unlikes and removes the tip and reopens the list through
 * SAVING_TIPS, so the final counts come from a fresh load.
 */
package efficiency

import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** The ways-to-save hub from the menu and its saving tips: list, view, like, add, unlike, delete, shown after reload. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class WaysToSaveTest {

    private val driver = signedInWithEfficiency()

    @After
    fun stop() = driver.stop()

    @Test
    fun theHubListsItsRowsByFeatureAndARowOpensItsScreen() {
        driver.tap("Menu").tap("Efficiency")
        assertEquals(EfficiencyActivity::class.java, driver.activity.javaClass)
        val rows = driver.texts()
        assertTrue(rows.toString(), rows.containsAll(listOf("Ways To Save", "Annual Goal", "Demand Response", "Efficiency Rank", "Footprint")))
        assertFalse("WaysToSave.HomeReport is off: $rows", "My Home Report" in rows)
        driver.tap("Ways To Save")
        assertTrue(driver.texts().toString(), "Switch to LED lighting" in driver.texts())
    }

    @Test
    fun aTipIsViewedLikedAndAddedAndTheListShowsItAfterReload() {
        driver.tap("Menu").tap("Efficiency").tap("Ways To Save").tap("Read more")
        // Views and likes are read as the text following each label; the test expects 13 and 1
        // before its own like.
        assertEquals(listOf("13", "1"), listOf(driver.texts()[driver.texts().indexOf("Views") + 1], driver.texts()[driver.texts().indexOf("Likes") + 1]))
        driver.click("btnLike").click("btnEnroll")
        assertEquals("Remove", driver.texts().last())
        val add = driver.backend.requests().last { it.endpoint() == "AddDeleteSavingTips" }.params
        assertEquals(listOf("101", "1001", "false"), listOf(add["PromotionId"], add["Userid"], add["IsDeleted"]))
        driver.back()
        // The card is cut from this tip's title up to the next tip's title, so its counts cannot
        // be confused with the other card's.
        val card = driver.texts().let { it.subList(it.indexOf("Switch to LED lighting"), it.indexOf("Set the AC to 24 degrees")) }
        assertTrue(card.toString(), card.containsAll(listOf("13", "2", "Tip added")))
        driver.tap("Read more").click("btnLike").click("btnEnroll")
        assertTrue(driver.backend.requests().any { it.endpoint() == "LikeSavingTip" && it.params["IsLike"] == "0" })
        assertEquals("true", driver.backend.requests().last { it.endpoint() == "AddDeleteSavingTips" }.params["IsDeleted"])
        driver.back().back().open("SAVING_TIPS")
        val again = driver.texts().let { it.subList(it.indexOf("Switch to LED lighting"), it.indexOf("Set the AC to 24 degrees")) }
        // After the reload the card must show 14 and 1 and no Tip added label, so both the unlike
        // and the removal show up in freshly loaded data.
        assertTrue(again.toString(), again.containsAll(listOf("14", "1")) && "Tip added" !in again && "Saving tips" in driver.texts())
    }
}
