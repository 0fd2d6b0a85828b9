/*
 * Exercises the login screen's extras through AppDriver against the backend replacement:
 * remember-me with fingerprint login, two-factor and one-time-code sign-in, forgot user ID, and a
 * forced password change. Each test starts behind the launch gate and stops the driver afterwards.
 * Codes and temporary passwords are read back from the messages the backend records as sent.
 * Per-endpoint request counts show which calls the app made or held back.
 */
package signin

import android.os.Looper
import com.pelnelio.scm.module.common.view.mfa.MFAActivity
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import start.AppDriver
import java.time.Duration

/**
 * Remember me and touch login, two-factor sign-in, sign-in help and change password, from
 * the login screen behind the launch gate, against the backend replacement.
 */
@RunWith(RobolectricTestRunner::class)
class SignInExtrasTest {

    private val driver = AppDriver()

    @Before
    fun toLogin() {
        driver.launchBehindGate()
    }

    @After
    fun stop() = driver.stop()

    private fun shown() = driver.texts()

    private fun assertShown(text: String) = assertTrue(shown().toString(), shown().any { it.startsWith(text) })

    private fun signIn(user: String, password: String) =
        driver.type("eltUsername", user).type("eltPassword", password).click("btnLogin")

    /** The last message the backend sent to [to], after its ": ". */
    private fun lastSent(to: String) = driver.backend.sentMessages().last { it.startsWith("to $to:") }.substringAfter(": ")

    /**
     * Always reads from 9800000004, the phone that toCodeEntry shows masked as ******0004 for user
     * 4004. The one-time-code test reads 9800000002 on its own instead.
     */
    private fun lastCode() = Regex("\\d{6}").find(lastSent("9800000004"))!!.value

    /**
     * Counts recorded requests by endpoint name, so that tests can assert how many calls of one
     * kind reached the backend.
     */
    private fun requests(endpoint: String) = driver.backend.requests().count { it.endpoint() == endpoint }

    @Test
    fun rememberedUserSignsInAgainByTouchAfterEnablingItOnTheDashboard() {
        driver.click("cb_remember_me")
        signIn("1001", "Secret#2024")
        assertShown("Would you like to use Touch ID")
        // Enables touch login, then logs out from the menu and confirms the dialog.
        driver.tap("Enable").tap("Menu").tap("Logout").click("android:id/button1")
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
        assertShown("WELCOME TO YOUR UTILITY ACCOUNT Asha")
        // A remembered user gets a greeting in place of the user name field.
        assertFalse(driver.view("eltUsername").isShown)
        assertShown("Log in with fingerprint")
        driver.click("llTouchId")
        // Robolectric's biometric shadow completes the pending prompt, and settle then lets the
        // resulting sign-in run.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        driver.settle()
        assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
        // The fingerprint sign-in must send the remembered user ID 1001.
        assertEquals("1001", driver.backend.requests().last { it.endpoint() == "ValidateUserLogin" }.params["UserId"])
    }

    /** Signs in the two-factor user 4004 and asks for a code on the phone: the code entry step. */
    private fun toCodeEntry() {
        signIn("4004", "Spring#44")
        assertEquals(MFAActivity::class.java, driver.activity.javaClass)
        assertShown("Send the code to my phone ******0004")
        driver.click("btnSubmit")
        assertShown("I agree to the terms and conditions.")
        // The first submit without the terms box checked only shows the terms prompt, and no token
        // request has gone out yet.
        assertEquals(0, requests("CreateUserTwoFactorAuthenticationToken"))
        driver.click("chkTermsAndCond").click("btnSubmit")
        assertShown("Enter the verification code sent to you.")
    }

    @Test
    fun twoFactorUserEntersTheCodeSentToThePhoneAndReachesTheDashboard() {
        toCodeEntry()
        driver.type("passCodeView", lastCode()).click("btnSubmit")
        assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
        // The settings request for user 4004 uses the key UserID, while ValidateUserLogin uses
        // UserId.
        assertEquals("4004", driver.backend.requests().last { it.endpoint() == "GetUserSetting" }.params["UserID"])
    }

    @Test
    fun aRotationAtTheCodeEntryKeepsTheCodeStep() {
        toCodeEntry()
        // The code step's state survives the recreate, and the code sent before it still signs in.
        driver.recreate()
        assertShown("Enter the verification code sent to you.")
        driver.type("passCodeView", lastCode()).click("btnSubmit")
        assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun oneTimeCodeSignInSendsACodeToThePhoneAndTheCodeSignsIn() {
        driver.type("eltUsername", "2002").click("btnloginotp")
        assertShown("Send the code to my phone ******0002")
        driver.click("chkTermsAndCond").click("btnSubmit")
        driver.type("passCodeView", Regex("\\d{6}").find(lastSent("9800000002"))!!.value).click("btnSubmit")
        assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun wrongCodesShowTheServersMessageUntilTheFailedScreen() {
        toCodeEntry()
        driver.type("passCodeView", "000000").click("btnSubmit")
        // After the first wrong code, the server's message shows the attempts left. Each error
        // dialog is closed with button1 before the next try, so three wrong codes reach the failed
        // screen.
        assertShown("The verification code is not correct. 2 attempts left.")
        driver.click("android:id/button1").type("passCodeView", "000000").click("btnSubmit")
            .click("android:id/button1").type("passCodeView", "000000").click("btnSubmit")
        assertShown("Too many wrong attempts.")
        driver.back()
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun resendWaitsForTheCountdownAndIsLimited() {
        toCodeEntry()
        // Resend stays disabled while the countdown runs.
        assertFalse(driver.view("tvResend").isEnabled)
        repeat(3) {
            // Advancing the main looper's clock by two minutes lets the countdown finish before
            // each resend, and button1 closes the confirmation.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
            driver.click("tvResend").click("android:id/button1")
        }
        // The first send plus three resends makes four token requests.
        assertEquals(4, requests("CreateUserTwoFactorAuthenticationToken"))
        val code = lastCode()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        driver.click("tvResend")
        assertShown("You have exceeded the maximum number of attempts.")
        // The refused fourth resend sends no new message, so the latest code is unchanged.
        assertEquals(code, lastCode())
    }

    @Test
    fun forgotUserIdSendsTheIdToTheAccountsEmailAndAnEmptyFieldSendsNothing() {
        // Submitting the empty field shows the validation message without a ForgotUserId request.
        driver.tap("Forgot user ID?").click("btnSubmit")
        assertShown("Please enter a valid email ID.")
        assertEquals(0, requests("ForgotUserId"))
        driver.click("android:id/button1").type("eltHelpValue", "asha.patel@mail.example").click("btnSubmit")
        // The on-screen address is masked, while the full ID goes only in the email.
        assertShown("Your user ID has been sent to a*********@mail.example.")
        assertEquals("Your user ID: 1001.", lastSent("asha.patel@mail.example"))
        driver.click("android:id/button1")
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun aResetPasswordMustBeChangedAtTheNextSignIn() {
        driver.tap("Forgot password?").type("eltHelpValue", "1001").click("btnSubmit").click("android:id/button1")
        // Cuts the temporary password from the email: the text after "password is " up to the next
        // ". ".
        val temporary = lastSent("asha.patel@mail.example").substringAfter("password is ").substringBefore(". ")
        signIn("1001", temporary)
        assertShown("Change password")
        driver.type("eltCurrentPassword", "Secret#2024").type("eltNewPassword", "Monsoon#2025").type("eltConfirmPassword", "Monsoon#2025")
            .click("btnNext")
        // The original password is refused as the current one after the reset.
        assertShown("The current password is not correct.")
        driver.click("android:id/button1").type("eltCurrentPassword", temporary).type("eltNewPassword", "Monsoon#2025").type("eltConfirmPassword", "Monsoon#2024")
            .click("btnNext")
        assertShown("The passwords do not match.")
        // Only the wrong-current-password attempt reached the server, because the mismatch was
        // caught before any request.
        assertEquals(1, requests("ChangeUsersPassword"))
        driver.type("eltConfirmPassword", "Monsoon#2025").click("btnNext")
        assertShown("Your password has been changed.")
        driver.click("android:id/button1")
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
        // The temporary password no longer signs in, and its error dialog is closed before the new
        // password is tried.
        signIn("1001", temporary)
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
        driver.click("android:id/button1")
        signIn("1001", "Monsoon#2025")
        assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun aWrongCurrentPasswordTooManyTimesSignsOutAtTheDialogsOk() {
        driver.tap("Forgot password?").type("eltHelpValue", "1001").click("btnSubmit").click("android:id/button1")
        signIn("1001", lastSent("asha.patel@mail.example").substringAfter("password is ").substringBefore(". "))
        repeat(3) {
            driver.type("eltCurrentPassword", "Secret#2024").type("eltNewPassword", "Monsoon#2025").type("eltConfirmPassword", "Monsoon#2025")
                .click("btnNext")
            // The third failure's dialog stays open, because pressing its OK is what signs out.
            if (it < 2) driver.click("android:id/button1")
        }
        assertShown("The current password was wrong too many times.")
        // No Logout request goes out until OK is pressed, and then exactly one does.
        assertEquals(0, requests("Logout"))
        driver.click("android:id/button1")
        assertEquals(1, requests("Logout"))
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
    }
}
