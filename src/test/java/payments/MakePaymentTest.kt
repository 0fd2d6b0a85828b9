package payments

import android.util.Base64
import android.webkit.WebView
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.AppDriver
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Make a payment from the dashboard's bill card; the payment page's receipt reloads the bill. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class MakePaymentTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    companion object {
        /** The payment request the hosted page gets: EncQuery, encrypted with the key sent as EncType (portal IV: 12 zero bytes). */
        fun paymentRequest(url: String): JSONObject {
            val key = url.substringAfter("EncType=").substringBefore('&')
            val query = Base64.decode(url.substringAfter("EncQuery=").substringBefore("&EncType").replace('\r', '\n'), Base64.DEFAULT)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key.chunked(2).map { it.toInt(16).toByte() }.toByteArray(), "AES"), GCMParameterSpec(128, ByteArray(12)))
            return JSONObject(String(cipher.doFinal(query)))
        }
    }

    @Test
    fun payFromTheBillCardOpensThePaymentPageAndItsReceiptReloadsTheBill() {
        driver.launchBehindGate().type("eltUsername", "1001").type("eltPassword", "Secret#2024").click("btnLogin")
            .click("android:id/button1").tap("Make payment")
        assertEquals(BillingActivity::class.java, driver.activity.javaClass)
        // A postpaid account's amount due shows and is prefilled.
        assertTrue(driver.texts().toString(), driver.texts().count { it.contains("1840.50") } >= 2)
        // No amount (zero) stays on the screen, the field marked with its rule's message (the field's name); so does less than the amount due; a quick pick above it passes.
        driver.type("edtPrepaidAmount", "0").click("chkTermsAndCond").click("btnNext")
        assertTrue(driver.texts().toString(), BillingActivity::class.java == driver.activity.javaClass && "Recharge amount" in driver.texts())
        driver.tap("500").click("btnNext")
        assertTrue(driver.texts().toString(), BillingActivity::class.java == driver.activity.javaClass && "The amount must be greater than the last amount." in driver.texts())
        driver.tap("2000").click("btnNext")
        assertEquals(SCMBrowserActivity::class.java, driver.activity.javaClass)
        val url = driver.activity.intent.getStringExtra("com.pelnelio.scm.KEY_LAUNCH_URL")!!
        assertTrue(url, url.startsWith("https://portal.utility.example/portal/PaymentRequestHandlerMobile.aspx?"))
        val request = paymentRequest(url)
        assertEquals("2000.00", request.getString("Amount"))
        assertEquals("31001001", request.getString("AccountNumber"))

        // The page reports the finished payment; the bill below reloads.
        val bills = driver.backend.requests().count { it.endpoint() == "GetBill" }
        val bridge = shadowOf(driver.view("webView") as WebView).getJavascriptInterface("TPApp")
        bridge.javaClass.getMethod("downloadReceipt", String::class.java).invoke(bridge, """{"TransactionId":"T1","Amount":"500.00"}""")
        driver.back()
        assertTrue(driver.backend.requests().count { it.endpoint() == "GetBill" } > bills)
    }
}
