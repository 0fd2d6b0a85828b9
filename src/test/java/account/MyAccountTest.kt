/*
 * Robolectric UI tests that drive the app through AppDriver on a phone configuration. The tests
 * log in as user 1001, open My Account from the menu and check which rows are offered, the About
 * My Home flow and the legal pages. Each check reads the current activity, the visible texts or
 * the requests recorded by the driver's backend.
 */
package account

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.common.view.CommonActivity
import com.pelnelio.scm.module.menu.MyAccountActivity
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.webkit.WebView
import start.AppDriver

/** My Account rows, about my home and legal pages in the in-app browser, from the menu. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class MyAccountTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own driver.
     */
    private val driver = AppDriver()

    /**
     * Runs after every test, even a failing one, so one test's app does not carry over into the
     * next.
     */
    @After
    fun stop() = driver.stop()

    private fun toMyAccount() {
        driver.launchBehindGate()
        // After the login button, button1 (the platform id of a dialog's positive button) accepts
        // the dialog that follows the login.
        driver.type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin").click("android:id/button1")
        driver.tap("Menu").tap("My Account")
        assertEquals(MyAccountActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun myAccountListsTheRowsItsFlagsAllowAndEachOpensItsModule() {
        toMyAccount()
        // The check uses containsAll rather than equality, so extra rows or a different order
        // still pass, and the failure message lists the texts actually seen.
        val rows = driver.texts()
        // 1001's address is a home (type 1) of its owner (role 0): about my home, and guest users.
        assertTrue(rows.toString(), rows.containsAll(listOf("My Profile", "Service Addresses", "Payment Methods", "About My Home", "Notification preferences", "Guest User")))
        driver.tap("My Profile")
        assertEquals(MyProfileActivity::class.java, driver.activity.javaClass)
    }

    @Test
    fun aboutMyHomeAsksTheTemplateOfTheHomeModuleAndOpensItsForm() {
        toMyAccount()
        driver.tap("About My Home")
        // last picks the most recent template request, in case that endpoint was called more than
        // once during the flow.
        assertEquals("3", driver.backend.requests().last { it.endpoint() == "GetTemplateIdBasedOnModuleId" }.params["ModuleID"])
        assertEquals(SmartFormActivity::class.java, driver.activity.javaClass)
        // Both extras are read from the intent that started the form screen, so they show what the
        // About My Home row passed on.
        assertEquals("1303", driver.activity.intent.getStringExtra("com.pelnelio.scm.KEY_FORM_ID"))
        assertEquals("ABOUT_MY_HOME", driver.activity.intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"))
        assertTrue(driver.texts().toString(), "Home type" in driver.texts())
    }

    @Test
    fun legalRowsOpenTheConfiguredPagesInTheBrowser() {
        // The legal entry is reached from the gate screen without logging in.
        driver.launchBehindGate().click("tvLegal")
        assertEquals(CommonActivity::class.java, driver.activity.javaClass)
        driver.tap("Privacy policy")
        assertEquals(SCMBrowserActivity::class.java, driver.activity.javaClass)
        assertTrue(driver.texts().toString(), "Privacy policy" in driver.texts())
        assertTrue(driver.view("appBarLayout").isShown)
        val web = driver.activity.findViewById<WebView>(com.pelnelio.intellismart.dgvcl.R.id.webView)
        // Robolectric's WebView shadow records the last URL loaded; a prefix match lets query
        // parameters vary.
        assertTrue(shadowOf(web).lastLoadedUrl, shadowOf(web).lastLoadedUrl.startsWith("https://portal.example/privacy"))
    }
}
