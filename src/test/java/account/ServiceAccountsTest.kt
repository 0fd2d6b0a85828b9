/*
 * Robolectric tests of the service account screens, reached after logging in as user 1001 and
 * choosing Service Addresses under My Account. One test opens an account's detail and mailing
 * address and links a second account, first with a wrong ZIP code and then with the right one. The
 * other sets the default account, changes bill delivery and tries to delete the only account.
 * Request parameters are read from the driver's backend by endpoint.
 */
package account

import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Service accounts (list, detail, mailing address, link) and account information (switch, bill delivery, delete), from My Account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class ServiceAccountsTest {

    private val driver = AppDriver()

    @Before
    fun toServiceAccounts() {
        driver.launchBehindGate()
        driver.type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin").click("android:id/button1")
        driver.tap("Menu").tap("My Account").tap("Service Addresses")
        assertEquals(ServiceAccountActivity::class.java, driver.activity.javaClass)
        // The list must show the logged-in user's account number before any test runs.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("31001001", "12 Ring Road, Surat")))
    }

    @After
    fun stop() = driver.stop()

    private fun sent(endpoint: String) = driver.backend.requests().filter { it.endpoint() == endpoint }

    @Test
    fun anAccountOpensItsDetailAndMailingAddressAndAnotherIsLinked() {
        // Tapping the first account's address row opens its detail, with nickname, mailing
        // address, delivery type and email.
        driver.tap("12 Ring Road, Surat")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Nickname", "Home", "Mailing address", "Paper", "asha.patel@mail.example")))
        driver.tap("Mailing address")
        assertTrue(driver.texts().toString(), driver.texts().any { it.endsWith("12 Ring Road\nSurat, Gujarat, 395001") })
        // Two backs return to the list, from the mailing address and then from the detail.
        driver.back().back().tap("Link an account")
        driver.type("etLinkAccountNumber", "31003003").type("etLinkZipCode", "395000").click("btnLinkAccount")
        assertTrue(driver.texts().toString(), "No account 31003003 with that ZIP code." in driver.texts())
        // Only the ZIP code is typed again; the account number from the failed attempt stays in
        // its field.
        driver.click("android:id/button1").type("etLinkZipCode", "395007").click("btnLinkAccount")
        assertTrue(driver.texts().toString(), "Account 31003003 is now linked to your user id." in driver.texts())
        driver.click("android:id/button1")
        // The reloaded list now holds both account numbers.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("31001001", "31003003")))
        driver.tap("7 Lake View, Surat")
        // The linked account's detail does not show the first account's nickname.
        assertTrue(driver.texts().toString(), "7 Lake View" in driver.texts() && "Home" !in driver.texts())
    }

    @Test
    fun anAccountIsSwitchedItsBillDeliveryChangedAndTheOnlyOneIsNotDeleted() {
        driver.tap("Make this my account")
        // Making an account the default sends Mode 0; the bill delivery change below sends Mode 2
        // to the same endpoint.
        assertEquals(listOf("0", "31001001"), sent("SetDefaultAccount").single().params.let { listOf(it["Mode"], it["AccountNumber"]) })
        assertTrue(driver.texts().toString(), "Account 31001001 is now your default account." in driver.texts())
        driver.click("android:id/button1")
        // Customer info is fetched twice: once on entry and again after the switch is confirmed.
        assertEquals(2, sent("GetCustomerInfo").size)
        driver.tap("Bill delivery").click("rb_EBilling").type("eltTextField", "asha@bills.example").click("btnDone")
        // Choosing e-billing with an email sends PaperlessOption 1, and last() takes this request
        // rather than the earlier switch.
        assertEquals(listOf("2", "asha@bills.example", "1"), sent("SetDefaultAccount").last().params.let { listOf(it["Mode"], it["EmailID"], it["PaperlessOption"]) })
        driver.click("android:id/button1").tap("Delete")
        assertEquals("31001001", sent("DeleteAccount").single().params["AccountNumber"])
        // The delete request is still sent; the refusal comes back as a message that the only
        // account cannot be deleted.
        assertTrue(driver.texts().toString(), "Your only account can not be deleted." in driver.texts())
    }
}
