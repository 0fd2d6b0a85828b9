/*
 * Opens the guest user screen from My Account before each test and fills the invite form through
 * invite(). The tests check the AddUpdateGuestAccessRequestUser parameters for a new guest and an
 * edited one. They also check the resend and revoke calls made with the guest's request id. The
 * last two tests check that form rules, or the owner's own address, keep the request from being
 * sent.
 */
package modules

import com.pelnelio.scm.module.guest_user.view.GuestUserActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Guest users from My Account (list, invite, edit, resend, revoke) and the invite form's rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class GuestUsersTest {

    private val driver = AppDriver()

    @Before
    fun open() {
        driver.signedInAtMenu().tap("My Account").tap("Guest User")
        assertEquals(GuestUserActivity::class.java, driver.activity.javaClass)
    }

    @After
    fun stop() = driver.stop()

    /** Fills the invite form: the first account, [name], [mobile], the first role and [email]; then submits. */
    private fun invite(name: String, mobile: String, email: String) {
        // The account and role are picked by their shown text, so invite() depends on those labels
        // in the backend's data.
        driver.click("btnInvite").click("eltServiceAccount").tap("31001001 - 12 Ring Road")
        driver.type("eltName", name).type("eltMobileNumber", mobile).type("eltEmail", email)
        driver.click("eltUserRole").tap("View only").click("btnNext")
    }

    @Test
    fun anInvitedGuestJoinsTheList() {
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Meera Shah", "Kiran Patel")))
        invite("Dev Joshi", "9833333333", "dev.joshi@mail.example")
        val sent = driver.requests("AddUpdateGuestAccessRequestUser").single().params
        // RequestId is expected as 0 for a new guest, while RoleID and UtilityAccountNumber must
        // follow the rows picked in invite().
        assertEquals(listOf("0", "9833333333", "2", "31001001"), listOf(sent["RequestId"], sent["InvitePhoneNumber"], sent["RoleID"], sent["UtilityAccountNumber"]))
        assertTrue(driver.texts().toString(), "Invitation sent to dev.joshi@mail.example." in driver.texts())
        driver.click("android:id/button1")
        assertTrue(driver.texts().toString(), "Dev Joshi" in driver.texts())
    }

    @Test
    fun aGuestsRoleIsChangedTheInvitationResentAndTheAccessRevoked() {
        driver.tap("Meera Shah").click("eltUserRole").tap("Full access").click("btnNext")
        // Changing an existing guest's role goes through the same endpoint; only the new RoleID is
        // checked.
        assertEquals("4", driver.requests("AddUpdateGuestAccessRequestUser").single().params["RoleID"])
        driver.click("android:id/button1").tap("Meera Shah").tap("Resend invitation")
        assertEquals("801", driver.requests("ResendGuestUserEmail").single().params["RequestID"])
        // After OK closes the resend result, btnCancel on the guest's screen leads to
        // RevokeGuestUserAccess once its dialog is confirmed.
        driver.click("android:id/button1").click("btnCancel").click("android:id/button1")
        assertEquals("801", driver.requests("RevokeGuestUserAccess").single().params["RequestID"])
        driver.click("android:id/button1")
        assertTrue(driver.texts().toString(), "Meera Shah" !in driver.texts() && "Kiran Patel" in driver.texts())
    }

    @Test
    fun aMobileNumberOfOtherThanTenDigitsOrABlankNameIsNotSent() {
        invite("Dev Joshi", "98333", "dev.joshi@mail.example")
        // Fixing the number while blanking the name must still block submission, so both rules are
        // exercised in one run with no request sent.
        driver.type("eltMobileNumber", "9833333333").type("eltName", "").click("btnNext")
        assertTrue(driver.requests("AddUpdateGuestAccessRequestUser").isEmpty())
    }

    @Test
    fun theOwnersOwnEmailIsRefused() {
        invite("Asha Patel", "9833333333", "asha.patel@mail.example")
        // The address is the signed-in account's own, so the form shows a message instead of
        // sending a request.
        assertTrue(driver.requests("AddUpdateGuestAccessRequestUser").isEmpty())
        assertTrue(driver.texts().toString(), "You cannot invite yourself as a guest." in driver.texts())
    }
}
