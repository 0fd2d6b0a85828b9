/*
 * Opens App Setting from the side menu before every test and checks which SaveSettings and
 * GetSettings requests the screen sends. The tests cover saving a changed billing type, a bottom
 * sheet across an activity re-creation, saving with nothing changed, and a language switch that
 * reloads the labels. requests() filters the recorded calls by endpoint, so a missing or repeated
 * save shows up as a wrong count.
 */
package modules

import androidx.fragment.app.FragmentActivity
import com.pelnelio.scm.module.common.view.CommonActivity
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** App settings from the side menu (billing type, language, save with its success dialog). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class AppSettingsTest {

    private val driver = AppDriver()

    @Before
    fun open() {
        driver.signedInAtMenu().tap("App Setting")
        assertEquals(CommonActivity::class.java, driver.activity.javaClass)
    }

    @After
    fun stop() = driver.stop()

    @Test
    fun aNewBillingTypeIsSavedWithItsSuccessDialogAndOkCloses() {
        assertTrue(driver.texts().toString(), "Monthly billing" in driver.texts())
        driver.tap("Configure payment").tap("Pay as you go").click("android:id/button1")
        assertTrue(driver.texts().toString(), "Pay as you go" in driver.texts())
        driver.tap("Save all")
        // single() fails on zero or several SaveSettings calls, so this also proves that Save all
        // sent exactly one.
        assertEquals("0", driver.requests("SaveSettings").single().params["BillingType"])
        assertTrue(driver.texts().toString(), "Your settings have been saved." in driver.texts())
        driver.click("android:id/button1")
        // Still one after OK, so closing the success dialog must not save a second time.
        assertEquals(1, driver.requests("SaveSettings").size)
        assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun theSheetOpenAtARotationClosesAndItsRowOpensItAgain() {
        driver.tap("Configure payment").recreate()
        // After recreate() no fragment tagged InfoBottomSheet may remain, and the row must still
        // be able to open a new sheet.
        assertNull((driver.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("InfoBottomSheet"))
        driver.tap("Configure payment").tap("Pay as you go").click("android:id/button1")
        assertTrue(driver.texts().toString(), "Pay as you go" in driver.texts())
    }

    @Test
    fun saveWithNothingChangedSendsNothingAndCloses() {
        driver.tap("Save all")
        assertTrue(driver.requests("SaveSettings").isEmpty())
        assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun aChosenLanguageIsKeptAndTheLabelsReloadInIt() {
        driver.tap("Language").tap("Hindi").tap("Update")
        // The newest GetSettings call must carry the chosen code, so the labels checked below come
        // from a reload in that language.
        assertEquals("HI", driver.requests("GetSettings").last().params["LanguageCode"])
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Bhasha", "Hindi", "Bhugtan vyavastha")))
    }
}
