/*
 * Drives the app through its login screen under Robolectric and checks sign-in, the bottom bar,
 * the menu, logout and the login input checks. Results are judged by what the screens show and by
 * what the backend records. Each test gets its own AppDriver: the @Before step brings it to
 * LoginActivity behind the launch gate, and the @After step stops it. Assertions read the visible
 * texts together with the latest toast through shown(), and the backend's recorded requests
 * through driver.backend. A test can therefore fail either on what appeared or on what was sent.
 */
package start

import android.view.View
import app.callbacks.UserSession
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.menu.MyAccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Sign in, the bottom bar, the home bill summary, the menu and log out, from the login screen reached behind the launch gate. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * JUnit 4 creates a new instance of the class for each test method, so every test works with a
     * fresh driver.
     */
    private val driver = AppDriver()

    @Before
    fun toLogin() {
        // Every test relies on starting from the login screen, so a wrong landing fails here
        // rather than later as a missing view in signIn.
        driver.launchBehindGate()
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
    }

    @After
    fun stop() = driver.stop()

    private fun signIn(user: String, password: String) {
        driver.type("eltUsername", user).type("eltPassword", password).click("btnLogin")
    }

    /**
     * A message can come as a toast rather than as a view text. getTextOfLatestToast gives null
     * when no toast was shown, and listOfNotNull drops that null so only real texts are compared.
     */
    private fun shown() = driver.texts() + listOfNotNull(ShadowToast.getTextOfLatestToast()?.toString())

    @Test
    fun goodCredentialsOpenTheDashboardWithTheAccountsBill() {
        signIn("1001", "Secret#2024")
        assertEquals(DashboardActivity::class.java, driver.activity.javaClass)
        // Passing shown().toString() as the assertion message makes a failure print everything
        // that was on screen.
        assertTrue(shown().toString(), "1840.50" in shown())
        // last picks the most recent GetBill request and throws NoSuchElementException if none was
        // sent, so this also proves the bill was requested.
        assertEquals("1001", driver.backend.requests().last { it.endpoint() == "GetBill" }.params["UserID"])
    }

    @Test
    fun theBottomBarFollowsTheFeaturesAndMenuListsItsEntriesWithTheMailCount() {
        signIn("1001", "Secret#2024")
        assertTrue(shown().toString(), shown().containsAll(listOf("Home", "Billing", "Usage", "Menu")))
        // The bar stands whole at the foot of the screen.
        fun bottomOf(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1] + v.height
        // bottomOf gives a view's bottom edge in window coordinates: its y from
        // getLocationInWindow plus its height. For example, a bar at y 1776 with height 144 ends
        // at 1920, the same as a content root at y 0 with height 1920. The height > 0 check makes
        // a collapsed bar fail.
        val bar = driver.view("bottomNavigation")
        assertTrue(bar.height > 0 && bottomOf(bar) == bottomOf(driver.activity.findViewById(android.R.id.content)))
        driver.tap("Menu")
        // The menu must show its entries and the unread mail count as text.
        assertTrue(shown().toString(), shown().containsAll(listOf("My Account", "Inbox", "2 new messages")))
        driver.tap("My Account")
        assertEquals(MyAccountActivity::class.java, driver.activity.javaClass)
        assertTrue(shown().toString(), "My Profile" in shown())
        // back leaves My Account for the dashboard, where the Billing tab is then tapped.
        driver.back().tap("Billing")
        assertTrue(shown().toString(), "Billing History" in shown())
    }

    @Test
    fun logOutFromTheMenuFooterConfirmsTellsTheBackendAndReturnsToLogin() {
        signIn("1001", "Secret#2024")
        driver.tap("Menu").tap("Logout")
        assertTrue(shown().toString(), "Are you sure you want to log out?" in shown())
        // android:id/button1 is the platform id of an AlertDialog's positive button.
        driver.click("android:id/button1")
        assertLoggedOut()
    }

    @Test
    fun backOnHomeAsksToLogOut() {
        signIn("1001", "Secret#2024")
        // The first click presses the positive button of a dialog the test expects right after
        // sign-in; only then does back reach the home screen's logout question.
        driver.click("android:id/button1").back()
        assertTrue(shown().toString(), "Are you sure you want to log out?" in shown())
        driver.click("android:id/button1")
        assertLoggedOut()
    }

    /**
     * A logout counts only if all four hold: the login screen is back, a Logout request was sent,
     * the backend has no signed-in user left, and the stored token is empty.
     */
    private fun assertLoggedOut() {
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
        assertTrue(driver.backend.requests().any { it.endpoint() == "Logout" })
        assertEquals(emptyList<String>(), driver.backend.signedInUsers())
        assertEquals("", UserSession.getAuthToken())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStays() {
        signIn("1001", "wrong")
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
        // startsWith lets the server's message carry more text after the expected words.
        assertTrue(shown().toString(), shown().any { it.startsWith("Invalid user id or password") })
    }

    @Test
    fun aBlankPasswordIsNotSent() {
        signIn("1001", "")
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
        // The blank password must be refused inside the app, so no login request may reach the
        // backend.
        assertTrue(driver.backend.requests().none { it.endpoint() == "ValidateUserLogin" })
        assertTrue(shown().toString(), shown().any { it == "Please enter your password." })
    }
}
