/*
 * Opens the paperless enrolment module through UiUtils.openModule instead of the menu and fills
 * the e-mail and mobile number through their dialogs. It then checks the review step's values and
 * the confirmation text.
 */
package efficiency

import app.callbacks.UiUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Paperless enrolment (openModule ENROLL_PAPERLESS_BILLING): the contact details step, checked, their review, then the confirmation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class PaperlessBillingTest {

    private val driver = signedInWithEfficiency()

    @After
    fun stop() = driver.stop()

    @Test
    fun theEnteredContactDetailsAreReviewed() {
        UiUtils.openModule(driver.activity, "ENROLL_PAPERLESS_BILLING", null)
        // Comes after openModule and before the first click, so the click below acts on the screen
        // the module opened.
        driver.settle()
        driver.click("clEmailDetail").type("custom", "asha.patel@mail").click("android:id/button1")
        // An address without a dotted domain must keep the dialog open, which the test sees as its
        // OK button still being on screen.
        assertTrue("an invalid e-mail stays in its dialog", driver.texts().contains("OK"))
        driver.type("custom", "asha.patel@mail.example").click("android:id/button1")
        driver.click("clMobileDetail").type("custom", "9800000001").click("android:id/button1").tap("Next")
        val review = driver.texts()
        // Each value is read as the text just after its label, so the review must show each label
        // directly followed by its value.
        assertEquals(listOf("asha.patel@mail.example", "9800000001"), listOf(review[review.indexOf("Email ID") + 1], review[review.indexOf("Mobile number") + 1]))
        driver.tap("Continue")
        assertTrue(driver.texts().toString(), driver.texts().any { it.endsWith("Confirmation#: 0000888") })
    }
}
