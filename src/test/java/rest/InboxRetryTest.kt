/*
 * Opens the inbox, then posts an error with code 105 into the message list's view model, as a
 * failed request would. Tapping the retry text must then make exactly one more GetMessages request
 * than had been made before.
 */
package rest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.messages.MessagesFragment
import app.network.ApiError
import com.pelnelio.intellismart.dgvcl.R
import modules.requests
import modules.signedInAtMenu
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppDriver

/** Inbox: an error 105 on the message list offers the retry sheet, whose retry asks for the messages again (ActionTask). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = AppDriver.PHONE)
class InboxRetryTest {

    private val driver = AppDriver()

    @After
    fun stop() = driver.stop()

    /**
     * Searches depth-first: returns the first MessagesFragment among these fragments, otherwise
     * the first one found in any fragment's children, and null if there is none.
     */
    private fun inbox(fragments: List<Fragment>): MessagesFragment? =
        fragments.filterIsInstance<MessagesFragment>().firstOrNull() ?: fragments.firstNotNullOfOrNull { inbox(it.childFragmentManager.fragments) }

    @Test
    fun theRetryOfA105ErrorOnTheListAsksForTheMessagesAgain() {
        driver.signedInAtMenu().tap("Inbox")
        // Counted after the inbox has loaded, so the first load is not mistaken for the retry.
        val asked = driver.requests("GetMessages").size
        // postValue hands the error to the main thread, and settle() below lets it arrive before
        // the retry text is looked up.
        inbox((driver.activity as FragmentActivity).supportFragmentManager.fragments)!!.viewModel.errorLiveData
            .postValue(ApiError("GET_NOTIFICATIONS", "Please try again.", "105"))
        // Reads the retry label from the app's string resource, so the tap matches the text in the
        // running locale.
        driver.settle().tap(driver.activity.getString(R.string.ML_Retry))
        assertEquals(asked + 1, driver.requests("GetMessages").size)
    }
}
