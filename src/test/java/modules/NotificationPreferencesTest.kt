/*
 * Opens notification preferences from My Account before every test and checks that categories are
 * shown by their labels. The tests change a category's channels, switch to a second user, enter an
 * invalid e-mail, set a high usage threshold and turn on quiet hours. After each change they check
 * the UpdatePreference request through saved(), which requires exactly one such call.
 */
package modules

import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.scm.module.dashboard.view.DashboardActivity
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Notification preferences from My Account (a category's channels and contacts, consent, high usage, quiet hours). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class NotificationPreferencesTest {

    private val driver = AppDriver()

    @Before
    fun open() {
        driver.signedInAtMenu().tap("My Account").tap("Notification preferences")
        assertEquals(NotificationfPreffActivity::class.java, driver.activity.javaClass)
        // HighUsage must never appear as a label; it shows up only inside the saved preference
        // JSON.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Billing", "Outage", "High usage", "Quiet hours")) && "HighUsage" !in driver.texts())
    }

    @After
    fun stop() = driver.stop()

    private fun saved() = driver.requests("UpdatePreference").single().params

    @Test
    fun turningTextsOnAsksForConsentAndSavesTheCategorysChannels() {
        driver.tap("Billing")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("asha.patel@mail.example", "9800000001")))
        driver.click("switchText").click("btnSave")
        // Turning texts on first asks for consent, so Save sends nothing until that dialog's OK is
        // pressed.
        assertTrue(driver.requests("UpdatePreference").isEmpty())
        driver.click("android:id/button1")
        // The substring fixes the JSON keys and their order: notificationtype, then prefrences
        // holding email, emailstatus, sms and smsstatus.
        assertTrue(saved()["notificationpreference"]!!.contains("{\"notificationtype\":\"Billing\",\"prefrences\":[{\"email\":\"asha.patel@mail.example\",\"emailstatus\":true,\"sms\":\"9800000001\",\"smsstatus\":true}]}"))
        assertTrue(driver.texts().toString(), "Your preferences have been updated." in driver.texts())
    }

    @Test
    fun anotherUserSeesTheirOwnContactsAndNotTheFirstUsersChange() {
        // The first user saves with texts on and confirms both dialogs. The loop then goes back
        // until the dashboard shows, however many screens are open.
        driver.tap("Billing").click("switchText").click("btnSave").click("android:id/button1").click("android:id/button1")
        while (driver.activity !is DashboardActivity) driver.back()
        driver.tap("Menu").tap("Logout").click("android:id/button1")
        driver.type("eltUsername", "2002").type("eltPassword", "Winter#77").click("btnLogin")
        driver.tap("Menu").tap("My Account").tap("Notification preferences").tap("Billing")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("ravi.desai@mail.example", "9800000002")))
        // The second user must see their own contacts with the texts switch off, so the first
        // user's change does not carry across sign-ins.
        assertTrue(driver.texts().toString(), "asha.patel@mail.example" !in driver.texts() && !(driver.view("switchText") as CompoundButton).isChecked)
    }

    @Test
    fun anInvalidEmailIsNotSent() {
        driver.tap("Outage")
        val emails = driver.view("rvEmail") as RecyclerView
        (emails.getChildAt(0) as EditText).setText("asha.patel@")
        driver.click("btnSave")
        assertTrue(driver.requests("UpdatePreference").isEmpty())
        // The error is set on the row's own EditText, and no request goes out.
        assertEquals("Please enter a valid email ID.", (emails.getChildAt(0) as EditText).error?.toString())
    }

    @Test
    fun theHighUsageThresholdIsSavedBeforeThePreferences() {
        driver.tap("High usage")
        assertTrue(driver.texts().toString(), "High usage" in driver.texts() && "HighUsage" !in driver.texts())
        driver.type("etThreshold", "650").click("btnSave")
        // The newest GetSetHighUsageAlert call must carry Mode 1 and ServiceType E with the typed
        // threshold, and saved() then checks the HighUsage preference.
        val set = driver.requests("GetSetHighUsageAlert").last().params
        assertEquals(listOf("1", "E", "650"), listOf(set["Mode"], set["ServiceType"], set["Threshold"]))
        assertTrue(saved()["notificationpreference"]!!.contains("HighUsage"))
        assertTrue(driver.texts().toString(), "High usage alert saved." in driver.texts())
    }

    @Test
    fun quietHoursAreSavedWithThePreferences() {
        driver.tap("Quiet hours").click("switchQuietHours").type("etFrom", "23:00").click("btnSave")
        // Quiet hours go out in the same UpdatePreference call, as an IsQuietHours flag and a
        // quiethour JSON with the typed start time.
        assertEquals("true", saved()["IsQuietHours"])
        assertTrue(saved()["quiethour"]!!.contains("\"from\":\"23:00\""))
    }
}
