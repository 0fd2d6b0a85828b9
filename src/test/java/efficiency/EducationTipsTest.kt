package efficiency

import app.efficiency.AutoCompleteItemParser
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.AppDriver

/** The educational tips screen (module EDUCATION_TIPS of the efficiency screen, opened by its intent: no row sends that id). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class EducationTipsTest {

    private val driver = signedInWithEfficiency()

    @After
    fun stop() = driver.stop()

    @Test
    fun theTipsShow() {
        val intent = AutoCompleteItemParser.createIntent(RuntimeEnvironment.getApplication(), "EDUCATION_TIPS", null)
        driver.launch(intent.component!!.className, intent)
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Educational tips", "Max savings", "Add to goal")))
    }
}
