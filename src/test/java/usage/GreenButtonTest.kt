/*
 * Tests the Green Button download module after signing in and opening it by module id. It checks
 * the meter choice, the date range rules, the saved XML file and the mail request the backend
 * receives. The helper open returns the AutoPayFragment found by tag in
 * GreenButtonDownloadActivity; its downloadPath names the saved file. Dates are set through the
 * platform DatePickerDialog that clicking a date field opens.
 */
package usage

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.usage.AutoPayFragment
import com.pelnelio.scm.module.greenbuttondownload.view.GreenButtonDownloadActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import start.AppDriver
import java.io.File
import java.util.Calendar

/** Green Button download and mail, from the module as the app opens it, against the backend. */
@RunWith(RobolectricTestRunner::class)
class GreenButtonTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    private fun open(user: String, password: String): AutoPayFragment {
        driver.launchBehindGate().type("eltUsername", user).type("eltPassword", password).click("btnLogin").open("GREEN_BUTTOON_DOWNLOAD")
        assertEquals(GreenButtonDownloadActivity::class.java, driver.activity.javaClass)
        return (driver.activity as FragmentActivity).supportFragmentManager.findFragmentByTag("AutoPayFragment") as AutoPayFragment
    }

    /** Picks the day [daysBack] days before today in the date field [field]. */
    private fun pick(field: String, daysBack: Int) {
        driver.click(field)
        // Calendar.add rolls across month and year ends, so 40 days back from 15 March lands in
        // early February.
        val day = Calendar.getInstance().apply { add(Calendar.DATE, -daysBack) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
            // Pressing the positive button delivers the chosen date to the screen, and settle lets
            // the screen react before the next step.
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        driver.settle()
    }

    @Test
    fun downloadSavesTheChosenMetersReadingsAsXml() {
        val screen = open("1001", "Secret#2024")
        assertTrue(driver.texts().toString(), "All services" in driver.texts())
        // The meter list opens from tvGreenButtonMeter; the water meter is picked and confirmed
        // before the download is pressed.
        driver.click("tvGreenButtonMeter").tap("Water W-1001").click("android:id/button1").click("btnGreenButtonDownload")
        assertEquals("W-1001", driver.backend.requests().last { it.endpoint() == "CheckGreenButtonDataCount" }.params["meterNumber"])
        // The !! fails the test if the screen set no download path.
        val file = File(screen.downloadPath!!)
        // The file name carries the account number and the chosen meter's service type.
        assertEquals("GreenButton_31001001_Water.xml", file.name)
        assertTrue(file.readText(), file.readText().contains("<title>W-1001</title>") && file.readText().contains("<espi:IntervalReading>"))
    }

    @Test
    fun anEndBeforeTheStartIsRefusedAndALongIntervalRangeIsMailed() {
        open("2002", "Winter#77")
        pick("tvGreenButtonTill", 40)
        driver.click("btnGreenButtonDownload")
        // The refused range must show its message and send no data count request.
        assertTrue(driver.texts().toString(), "Please select a date range within the allowed limit." in driver.texts())
        assertTrue(driver.backend.requests().none { it.endpoint() == "CheckGreenButtonDataCount" })

        // Closes the message dialog before the range is picked again.
        driver.click("android:id/button1")
        // The end is set to today first, then the start 60 days back. A range this long is
        // expected to be mailed rather than downloaded.
        pick("tvGreenButtonTill", 0)
        pick("tvGreenButtonFrom", 60)
        driver.click("btnGreenButtonDownload")
        val mail = driver.backend.requests().last { it.endpoint() == "GreenButtonSendMail" }.params
        assertEquals("ravi.desai@mail.example", mail["email"])
        // The mail request must carry periodicity "IN" and an empty agreement number.
        assertEquals("IN", mail["periodicity"])
        assertEquals("", mail["agreementNumber"])
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith("Your Green Button data request has been started.") })
    }
}
