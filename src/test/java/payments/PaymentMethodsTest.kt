package payments

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.braintreepayments.api.t_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Manage payment methods, add or edit a card, bank account or wallet, and choose one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class PaymentMethodsTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    private fun toPaymentMethods() {
        driver.launchBehindGate().type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin")
            .click("android:id/button1").tap("Menu").tap("My Account").tap("Payment Methods")
    }

    @Test
    fun theListSetsADefaultAndRemovesAMethod() {
        toPaymentMethods()
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Visa ****1111", "State Bank ****6789")))
        // The card is the default: only the bank account offers "Set as default"; confirmed, then the message.
        driver.tap("Set as default").click("android:id/button1")
        assertTrue(driver.texts().toString(), "Default payment method updated." in driver.texts())
        driver.click("android:id/button1")
        // The first row's Delete (the card), confirmed: the list reloads without it.
        driver.tap("Delete").click("android:id/button1").click("android:id/button1")
        val shown = driver.texts()
        assertTrue(shown.toString(), "State Bank ****6789" in shown && "Default" in shown && "Visa ****1111" !in shown)
    }

    @Test
    fun aNewCardIsCheckedSavedAndListed() {
        toPaymentMethods()
        driver.tap("+ Add payment method").tap("Card")
        driver.type("eltCardNumber", "5555555555554445").type("eltCardHolderName", "Asha Patel").type("eltExpiryDate", "12/29")
            .type("eltCvv", "123").type("eltAddressLine1", "12 Ring Road").type("eltCity", "Surat").type("eltState", "Gujarat")
            .type("eltZipCode", "395001").type("eltCountry", "India").click("btnNext")
        // A number that fails the card check is refused with the server's message; corrected, it is saved.
        assertTrue(driver.texts().toString(), "Please enter a valid card number." in driver.texts())
        driver.click("android:id/button1").type("eltCardNumber", "5555555555554444").click("btnNext")
        assertTrue(driver.texts().toString(), "Your card was saved." in driver.texts())
        driver.click("android:id/button1")
        assertTrue(driver.texts().toString(), "Mastercard ****4444" in driver.texts())
    }

    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /** Clicks the last button showing [text] (the last row's). */
    private fun clickLast(text: String) {
        all(driver.activity.window.decorView).last { it.isShown && it is TextView && it.text.toString() == text }.performClick()
        driver.settle()
    }

    @Test
    fun theBankAccountIsEditedAndANewOneAdded() {
        toPaymentMethods()
        clickLast("Edit")
        driver.type("eltAccountHolderName", "Asha R Patel").click("btnNext")
        assertTrue(driver.texts().toString(), "Your profile has been updated." in driver.texts())
        driver.click("android:id/button1")
        val update = driver.backend.requests().last { it.endpoint() == "Bank" }.params
        assertEquals(listOf("PM-1001-2", "Asha R Patel"), listOf(update["customerRefNum"], update["customerName"]))

        driver.tap("+ Add payment method").tap("Bank account")
        // A number pasted (through the keyboard) into the empty confirm field is taken out again: it has to be typed.
        val confirm = all(driver.view("eltConfirmRoutingNumber")).first { it is EditText } as EditText
        confirm.onCreateInputConnection(EditorInfo())!!.commitText("011000139", 1)
        assertEquals("", confirm.text.toString())
        for ((field, text) in listOf("eltRoutingNumber" to "011000139", "eltConfirmRoutingNumber" to "011000139", "eltAccountHolderName" to "Asha Patel",
                "eltBankName1" to "Bank of America", "eltBankAccountNumber" to "123456789", "eltConfirmBankAccountNumber" to "123456789")) driver.type(field, text)
        // The account type field opens its picker.
        all(driver.view("eltBankAccountType")).first { it is EditText }.performClick()
        driver.settle().tap("Personal checking").click("btnNext")
        // A routing number that fails the check digit is refused with the server's message.
        assertTrue(driver.texts().toString(), "Please enter a valid routing number." in driver.texts())
        driver.click("android:id/button1").type("eltRoutingNumber", "011000138").type("eltConfirmRoutingNumber", "011000138").click("btnNext")
        driver.click("android:id/button1")
        assertTrue(driver.texts().toString(), "Bank of America ****6789" in driver.texts())
    }

    @Test
    fun aPayPalWalletIsApprovedAndAdded() {
        toPaymentMethods()
        // Left as it is, the wallet has the user cancel: the flow ends back at the methods to add.
        driver.tap("+ Add payment method").tap("PayPal account")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Select payment method", "PayPal account", "Venmo account")))
        // The wallet (a stand-in for PayPal), set by this test's own call, approves the signed-in user's account; Add keeps it with its nonce.
        t_2.approveWallets(true)
        try {
            driver.tap("PayPal account")
            assertTrue(driver.texts().toString(), "asha.patel@mail.example" in driver.texts())
            driver.click("btnNext")
        } finally {
            t_2.approveWallets(false)
        }
        val added = driver.backend.requests().last { it.endpoint() == "AddWalletProfile" }.params
        assertTrue(added.toString(), added["type"] == "PAYPAL" && added["token"]!!.startsWith("nonce-"))
        assertTrue(driver.texts().toString(), "PAYPAL" in driver.texts())
    }
}
