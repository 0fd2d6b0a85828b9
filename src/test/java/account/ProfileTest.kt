/*
 * Robolectric tests of the profile screen, reached after logging in as user 1001 and going through
 * Menu, My Account and My Profile. Edits are made through each profile row's Edit button, and each
 * save is checked against the parameters recorded by the driver's backend, by endpoint. Some tests
 * follow a save with the reload or the dialog that comes after it.
 */
package account

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.password.ChangePasswordFragment
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.login.view.LoginActivity
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** My profile, from My Account: details load, fields are edited and saved, the options ask and post. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class ProfileTest {

    private val driver = AppDriver()

    /**
     * Runs before each test, so every test starts on the profile screen with its details already
     * loaded.
     */
    @Before
    fun toProfile() {
        driver.launchBehindGate()
        driver.type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin").click("android:id/button1")
        driver.tap("Menu").tap("My Account").tap("My Profile")
        assertEquals(MyProfileActivity::class.java, driver.activity.javaClass)
    }

    @After
    fun stop() = driver.stop()

    /** Clicks Edit on the profile row labelled [label]. */
    private fun edit(label: String) {
        // Only rows the RecyclerView has laid out are its children, so the label must be on
        // screen; first throws NoSuchElementException when no row matches.
        val list = driver.activity.findViewById<RecyclerView>(R.id.rcvProfile)
        val row = (0 until list.childCount).map(list::getChildAt).first { it.findViewById<TextView>(R.id.tvProfileLabel).text == label }
        row.findViewById<View>(R.id.btnProfileEdit).performClick()
        // settle lets the work queued by the click run before the test looks at the screen.
        driver.settle()
    }

    /**
     * Keeps the recorded requests in the order they were sent, so single() also checks that
     * exactly one such request was made.
     */
    private fun sent(endpoint: String) = driver.backend.requests().filter { it.endpoint() == endpoint }

    @Test
    fun theDetailsLoadAndAnEditedEmailShowsAfterTheReload() {
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Asha Patel", "9800000001", "asha.patel@mail.example")))
        edit("Primary email")
        driver.type("android:id/edit", "asha@new.example").click("android:id/button1")
        assertEquals("asha@new.example", sent("SetMyAccountProfile").single().params["EmailId"])
        // Two profile loads: the first when the screen opened and a second after the save
        // succeeded.
        assertEquals(2, sent("GetMyAccountProfile").size)
        assertTrue(driver.texts().toString(), "asha@new.example" in driver.texts())
        edit("Password")
        // The password dialog is searched for among the child fragments of each top-level
        // fragment, since it is not in the activity's own list.
        val dialogs = (driver.activity as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(dialogs.toString(), dialogs.any { it is ChangePasswordFragment })
    }

    @Test
    fun thePrimaryPhoneMustHaveTenDigits() {
        edit("Contact number")
        // Nine digits are rejected before any request is sent; the ten-digit number below does get
        // sent.
        driver.type("eltPhone", "980000009").click("btnNext")
        assertTrue(sent("SetMyAccountProfile").isEmpty())
        driver.type("eltPhone", "9811111111").click("btnNext")
        val update = sent("SetMyAccountProfile").single().params
        assertEquals("9811111111", update["MobilePhone"])
        // The update also carries the home phone as loaded, unchanged, along with the edited
        // mobile number.
        assertEquals("(261) 234-5678", update["HomePhone"])
        driver.click("android:id/button1")
        assertTrue(driver.texts().toString(), "9811111111" in driver.texts())
    }

    @Test
    fun aNewUserIdAndSecurityQuestionAreSaved() {
        edit("Customer ID")
        driver.type("android:id/edit", "asha.p").click("android:id/button1")
        assertEquals("asha.p", sent("UpdateUserIdNet").single().params["NewUserId"])
        assertTrue(driver.texts().toString(), "asha.p" in driver.texts())
        // The first button1 closes the confirmation of the user id save, and then the first
        // security question is opened.
        driver.click("android:id/button1").click("tvSecurityQuestion1")
        driver.tap("What is your favourite food?").type("eltSecurityAnswer", "Khaman").click("btnNext")
        val update = sent("SetMyAccountProfile").single().params
        // The chosen question's id and answer are sent, and the second question keeps its id of 2.
        assertEquals(listOf("3", "Khaman", "2"), listOf(update["SecurityQuestionId"], update["HintsAns"], update["SecurityQuestionId2"]))
        driver.click("android:id/button1")
        // endsWith is used because the shown text has something before the question.
        assertTrue(driver.texts().toString(), driver.texts().any { it.endsWith("What is your favourite food?") })
    }

    @Test
    fun forgetMeAsksThenPostsAndDownloadSavesTheData() {
        driver.click("btnProfileOptions").tap("Download data")
        assertEquals("1001", sent("GetPersonalInfo").single().params["UserId"])
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith("Your data is saved in") })
        // Forget me asks for confirmation first, so nothing has been posted before button1 is
        // clicked.
        driver.click("android:id/button1").click("btnProfileOptions").tap("Forget me")
        assertTrue(sent("DeletePersonalData").isEmpty())
        driver.click("android:id/button1")
        assertEquals("31001001", sent("DeletePersonalData").single().params["AccountNumber"])
        driver.click("android:id/button1")
        // After the deletion is confirmed, the app goes back to the login screen.
        assertEquals(LoginActivity::class.java, driver.activity.javaClass)
    }
}
