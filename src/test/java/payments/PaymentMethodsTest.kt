package payments

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Jobs B16 (manage payment methods), B17 (add or edit a card, bank account or wallet) and B15 (choose one). */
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
}
