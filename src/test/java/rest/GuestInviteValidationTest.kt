/*
 * Fills the guest invite form's name, mobile, e-mail and role but leaves the service account
 * unpicked. No AddUpdateGuestAccessRequestUser request may be made, and the form's service account
 * message must show.
 */
package rest

import modules.requests
import modules.signedInAtMenu
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** The guest user invite form checks its picker fields with KeyPresenceFilter: without a service account nothing is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class GuestInviteValidationTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    @Test
    fun anInviteWithoutAServiceAccountIsNotSent() {
        // Starts from the signed-in menu and opens the invite form from the guest user list.
        driver.signedInAtMenu().tap("My Account").tap("Guest User").click("btnInvite")
        driver.type("eltName", "Dev Joshi").type("eltMobileNumber", "9833333333").type("eltEmail", "dev.joshi@mail.example")
        driver.click("eltUserRole").tap("View only").click("btnNext")
        // The list must be empty, not just unchanged: no invite request may have been made at any
        // point in the run.
        assertTrue(driver.requests("AddUpdateGuestAccessRequestUser").isEmpty())
        assertTrue(driver.texts().toString(), "There is a problem with this service account." in driver.texts())
    }
}
