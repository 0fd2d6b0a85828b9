/*
 * Drives the success screens under Robolectric through AppDriver, which launches activities, reads
 * the texts on screen and clicks views by their id names. The first test launches SuccessActivity
 * with a SuccessScreenConfig bundle. It then shows a ServiceSuccessFragment dialog over that
 * activity and checks the dialog's copy and done buttons. The second test shows a SuccessFragment
 * dialog and recreates the activity to check that the dialog does not come back. Each test has its
 * own driver, which stop ends after the test.
 */
package account

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.pelnelio.scm.module.success.view.SuccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import listener.ActionListener
import servicesuccess.ServiceSuccessFragment
import start.AppDriver
import success.SuccessFragment
import success.SuccessScreenConfig

/** The success screens as a submitted request opens them (SuccessActivity with its config, ServiceSuccessFragment with the request id). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class SuccessScreensTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets a fresh driver and
     * no screen state carries over.
     */
    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    @Test
    fun theSuccessScreensShowTheRequestAndDoneReturns() {
        val config = SuccessScreenConfig().apply { title = "Request sent"; subtitle = "Confirmation#: 0000888"; message = "We will be in touch." }
        driver.launch(SuccessActivity::class.java.name, Intent().putExtras(config.toBundle()))
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Request sent", "Confirmation#: 0000888", "We will be in touch.")))
        driver.back()
        // Back alone does not finish the success activity; it finishes only after its own done
        // button is clicked at the end.
        assertFalse(driver.activity.isFinishing)

        // Set only by the dialog's ActionListener, so it proves that btnDone reaches the listener
        // given before show.
        var told = false
        val dialog = ServiceSuccessFragment().apply {
            arguments = bundleOf("com.pelnelio.scm_TRANSACTION_STATUS_LABEL" to "Submitted", "com.pelnelio.scm_TRANSACTION_ID" to "SR-42")
            this.listener = ActionListener { told = true }
        }
        dialog.show((driver.activity as FragmentActivity).supportFragmentManager, "ServiceSuccessFragment")
        // show commits the dialog asynchronously, so pending work must settle before its texts can
        // be read.
        driver.settle()
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Submitted", "Service request ID: SR-42")))
        driver.click("btnCopyRequestId")
        val clipboard = driver.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy button puts only the bare request id on the clipboard, without the label text
        // around it.
        assertEquals("SR-42", clipboard.primaryClip!!.getItemAt(0).text)
        driver.click("btnDone")
        assertTrue(told)
        // Once the dialog is gone, the activity's own done button finishes it.
        driver.click("btnSuccessDone")
        assertTrue(driver.activity.isFinishing)
    }

    @Test
    fun aSuccessDialogOpenAtARotationClosesRatherThanOfferADoneWithoutItsAction() {
        driver.launch(SuccessActivity::class.java.name, Intent().putExtras(SuccessScreenConfig().apply { title = "Request sent" }.toBundle()))
        val config = SuccessScreenConfig().apply { title = "Feedback sent"; message = "Thank you." }
        SuccessFragment.show((driver.activity as FragmentActivity).supportFragmentManager, config.toBundle(), ActionListener { })
        driver.settle()
        assertTrue(driver.texts().toString(), "Feedback sent" in driver.texts())
        // After recreate the dialog is not restored, because its listener would be lost, and the
        // activity's first title shows again.
        driver.recreate()
        assertTrue(driver.texts().toString(), "Feedback sent" !in driver.texts() && "Request sent" in driver.texts())
    }
}
