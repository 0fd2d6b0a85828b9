/*
 * Opens the inbox from the side menu before every test and checks both the screen texts and the
 * UpdateMessageDetails, MessageReply and GetMessages requests behind them. The tests open a
 * message and follow the unread count back to the menu, send a reply and find it under Sent, star,
 * trash and delete a message, and apply category filters. done() presses the filter's closing
 * button and advances the main looper, so the filter's delayed close runs before the next check.
 */
package modules

import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pelnelio.scm.module.message.view.MessagingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import start.AppDriver

/** The inbox from the side menu (messages by type, a message, reply, save, trash and delete, filter). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class InboxTest {

    private val driver = AppDriver()

    @Before
    fun open() {
        driver.signedInAtMenu().tap("Inbox")
        assertEquals(MessagingActivity::class.java, driver.activity.javaClass)
    }

    @After
    fun stop() = driver.stop()

    /**
     * Calls driver.texts() on every use, so each check sees the screen as it is after the previous
     * step.
     */
    private fun shown() = driver.texts()

    /** The filter's Done: it hands its result back and closes 90 ms later. */
    private fun done() {
        driver.click("btnCancel")
        // Advances the main looper's clock by 90 ms so the filter's delayed close runs; without it
        // the filter screen would still be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(90))
        driver.settle()
    }

    @Test
    fun openingAMessageMarksItReadShowsItsBodyAndTheMenuCountFollows() {
        assertTrue(shown().toString(), shown().containsAll(listOf("Your November bill is ready", "Planned maintenance in your area")))
        // The list first shown leaves out the Payment received message, which appears only once
        // the Text type is chosen below.
        assertTrue(shown().toString(), "Payment received" !in shown())
        driver.tap("Your November bill is ready")
        assertTrue(shown().toString(), "Your bill of 1840.50 is due on 11/25/2026." in shown())
        assertEquals("1", driver.requests("UpdateMessageDetails").single().params["IsRead"])
        driver.back()
        // Coming back must show the other message exactly once, so returning does not duplicate
        // list rows.
        assertEquals(shown().toString(), 1, shown().count { it == "Planned maintenance in your area" })
        driver.back().tap("Home").tap("Menu")
        // With one of the two listed messages now read, the menu must count just the one left.
        assertTrue(shown().toString(), "1 new messages" in shown())
        driver.tap("Inbox").tap("Text")
        assertTrue(shown().toString(), "Payment received" in shown() && "Your November bill is ready" !in shown())
    }

    @Test
    fun aReplyIsSentWithTheTypedTextAndListedAsSent() {
        driver.tap("Your November bill is ready").click("btnReply").click("btnSend")
        assertTrue(shown().toString(), "Please enter your message." in shown() && driver.requests("MessageReply").size == 1)
        driver.click("android:id/button1").type("eltMessage", "Can I pay in two parts?\nThanks").click("btnSend")
        val reply = driver.requests("MessageReply").last().params
        // The typed line break is sent as <br /> inside MessageBody, together with the id of the
        // opened message.
        assertEquals(listOf("501", "Can I pay in two parts?<br />Thanks"), listOf(reply["MessageID"], reply["MessageBody"]))
        driver.click("tvFolder").tap("Sent")
        assertTrue(shown().toString(), "Re: Your November bill is ready" in shown())
        driver.tap("Re: Your November bill is ready").back()
        // Going back from a sent message must keep the Sent folder chosen, not switch back to the
        // inbox.
        assertEquals("Sent", (driver.view("tvFolder") as TextView).text.toString())
        assertTrue(shown().toString(), "Re: Your November bill is ready" in shown() && "Planned maintenance in your area" !in shown())
    }

    @Test
    fun theStarSavesATickedMessageGoesToTheTrashAndIsDeletedThere() {
        driver.click("ivStar")
        assertEquals("1", driver.requests("UpdateMessageDetails").single().params["IsSaved"])
        // Ticking and deleting in the inbox sends IsTrashed, while the same action inside Trash
        // sends IsDelete and removes the message for good.
        driver.click("cbSelect").click("btnDelete")
        assertEquals("1", driver.requests("UpdateMessageDetails").last().params["IsTrashed"])
        assertTrue(shown().toString(), "Your November bill is ready" !in shown())
        driver.click("tvFolder").tap("Trash")
        assertTrue(shown().toString(), shown().contains("Your November bill is ready"))
        driver.click("cbSelect").click("btnDelete")
        assertEquals("1", driver.requests("UpdateMessageDetails").last().params["IsDelete"])
        assertTrue(shown().toString(), "Your November bill is ready" !in shown())
    }

    @Test
    fun theFilterShowsOnlyTheChosenCategory() {
        driver.click("btnFilter")
        val topics = driver.view("rcvFilterTopic") as RecyclerView
        (0 until topics.childCount).map { topics.getChildAt(it) as CheckBox }.filter { it.text != "Outage" }.forEach { it.performClick() }
        done()
        assertEquals(MessagingActivity::class.java, driver.activity.javaClass)
        // Unticking every topic except Outage leaves one category, expected as CategoryIds 2.
        assertEquals("2", driver.requests("GetMessages").last().params["CategoryIds"])
        assertTrue(shown().toString(), "Planned maintenance in your area" in shown() && "Your November bill is ready" !in shown())
        driver.click("btnFilter")
        (driver.view("cgCategory") as ChipGroup).children.first { (it as Chip).text == "Billing" }.performClick()
        done()
        // The Billing chip replaces the earlier choice rather than adding to it, so only
        // CategoryIds 1 is sent.
        assertEquals("1", driver.requests("GetMessages").last().params["CategoryIds"])
        assertTrue(shown().toString(), "Your November bill is ready" in shown() && "Planned maintenance in your area" !in shown())
        driver.click("btnFilter")
        val chip = (driver.view("cgCategory") as ChipGroup).children.first { (it as Chip).text == "Service request" } as Chip
        chip.performClick()
        // In the chip's current state its text colour must differ from its background colour, so a
        // checked chip's label stays readable.
        assertNotEquals("the checked chip's word on its background", chip.chipBackgroundColor!!.getColorForState(chip.drawableState, 0), chip.currentTextColor)
        done()
        assertEquals("3", driver.requests("GetMessages").last().params["CategoryIds"])
        assertTrue(shown().toString(), "Your request 4411 is closed" in shown() && "Your November bill is ready" !in shown())
    }
}
