/*
 * Opens About My Home through Menu and Efficiency for user 1001, then checks the questions and the
 * saved answer. It changes two answers and submits them, then reopens the survey to see them load
 * again. checked finds a radio button by its text and reads its state.
 */
package efficiency

import android.widget.RadioButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** The about-my-home survey: questions and saved answers load, a changed answer is saved and loads again. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class AboutMyHomeTest {

    /**
     * The navigation runs in the initializer, so each test starts on the survey screen.
     */
    private val driver = signedInWithEfficiency().tap("Menu").tap("Efficiency").tap("About My Home")

    @After
    fun stop() = driver.stop()

    /** Whether the survey option [text] is checked on the screen. */
    private fun checked(text: String): Boolean {
        val found = ArrayList<android.view.View>()
        driver.activity.window.decorView.findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT)
        // single() fails when the text matches no view or several, and the cast fails when the
        // match is not a RadioButton.
        return (found.single() as RadioButton).isChecked
    }

    @Test
    fun theAnswersAreSavedAndShownAgain() {
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("About My Home", "What type of home do you live in?", "House", "Solar heater")))
        assertTrue("the saved answer", checked("House"))
        driver.tap("Apartment").tap("Solar heater").click("btnSubmit")
        // The chosen options are sent as one XML list of option ids.
        assertEquals("<OptionList><Option><OptionID>11</OptionID></Option><Option><OptionID>22</OptionID></Option></OptionList>",
            driver.backend.requests().last { it.endpoint() == "ManageAccountOption" }.params["OptionList"])
        assertTrue(driver.texts().toString(), "Your answer has been recorded." in driver.texts())
        driver.click("android:id/button1").back().tap("About My Home")
        // Reopening reloads the answers: Apartment replaces House in the same question, and Solar
        // heater stays checked.
        assertEquals(listOf(true, false, true), listOf(checked("Apartment"), checked("House"), checked("Solar heater")))
    }
}
