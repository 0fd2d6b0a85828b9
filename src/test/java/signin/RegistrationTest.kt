/*
 * Drives the sign-up flow through AppDriver against the backend replacement, starting each test on
 * the login screen behind the launch gate and stopping the driver afterwards. The happy path finds
 * an account, reads the six-digit code from the last message the backend sent to the mobile
 * number, sets a user ID and password, then signs in with them. The other tests check that the
 * code channel chooser survives a recreate and that a mismatched mobile is refused.
 */
package signin

import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppDriver

/** Registration ("Sign up" on the login screen, behind the launch gate), against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    private val driver = AppDriver()

    @Before
    fun toLogin() {
        driver.launchBehindGate()
    }

    @After
    fun stop() = driver.stop()

    /**
     * Matches by prefix, so a longer on-screen text still counts, and a failure lists every
     * visible text.
     */
    private fun assertShown(text: String) = assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith(text) })

    /**
     * Fills the find-your-account step with a fixed account number and the given mobile, then
     * returns the driver so that calls can be chained.
     */
    private fun findAccount(mobile: String) =
        driver.tap("Sign up").type("Account number", "31005005").type("Registered mobile number", mobile).click("btnNext")

    @Test
    fun newUserSignsUpAndThenSignsIn() {
        findAccount("9800000005")
        assertShown("Verify it is you")
        driver.click("btnNext")
        // Takes the first six-digit run after the first ": " of the latest message addressed to
        // 9800000005; the !! fails the test when there is none.
        val code = Regex("\\d{6}").find(driver.backend.sentMessages().last { it.startsWith("to 9800000005:") }.substringAfter(": "))!!.value
        driver.type("Verification code", code).click("btnNext")
        assertShown("Kiran Mehta")
        driver.type("User ID", "kiran5").type("Password", "Autumn#55").click("btnNext")
        assertShown("Your registration is complete")
        driver.click("android:id/button1")
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
        driver.type("eltUsername", "kiran5").type("eltPassword", "Autumn#55").click("btnLogin")
        assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
        assertShown("Due date 11/25/2026 (Kindly ignore if already paid)")
    }

    @Test
    fun theChooserOfTheCodesChannelOutlivesARotation() {
        findAccount("9800000005").click("btnNext")
        // Past the allowed wrong codes the app offers the channels to send a new code on.
        repeat(4) {
            // Checks exact equality, unlike assertShown. Each round is skipped once the chooser is
            // up, so four rounds cover up to four wrong codes. The error dialog is dismissed only
            // while the chooser has not yet appeared.
            if ("Contact number" !in driver.texts()) {
                driver.type("Verification code", "000000").click("btnNext")
                if ("Contact number" !in driver.texts()) driver.click("android:id/button1")
            }
        }
        assertShown("Contact number")
        driver.recreate()
        assertShown("Contact number")
    }

    @Test
    fun wrongMobileNumberIsRefusedWithTheServersMessage() {
        findAccount("9800000001")
        assertShown("The account number and mobile number do not match our records.")
        driver.click("android:id/button1")
        assertShown("Find your account")
    }
}
