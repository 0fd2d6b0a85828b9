package payments

import android.app.Activity
import android.content.Intent
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity
import efficiency.PaymentMethodArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppDriver

/** Job B15: choose a payment method (PaymentMethodActivity, as a payment step opens it for its result). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class ChoosePaymentMethodTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    @Test
    fun aSavedMethodIsChosenAndReturned() {
        driver.launchBehindGate().type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin").click("android:id/button1")
        driver.launch(PaymentMethodActivity::class.java.name, Intent().putExtra("com.pelnelio.scm.PAYMENT_TYPE", 0))
        val chooser = driver.activity
        driver.tap("State Bank ****6789")
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).resultCode)
        val chosen = PaymentMethodArgs.getPaymentMethod(shadowOf(chooser).resultIntent.extras)!!
        assertEquals(listOf("BANK", "PM-1001-2"), listOf(chosen.type, chosen.token))
    }
}
