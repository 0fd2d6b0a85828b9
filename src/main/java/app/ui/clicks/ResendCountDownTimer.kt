/*
 * Counts down the resend wait for BillingFragment2, updating the timer text each second. When the
 * count ends, it enables the resend text, hides the timer and clears the fragment's countDownTimer
 * reference.
 */
package app.ui.clicks

import android.os.CountDownTimer
import app.callbacks.StringUtils
import app.bindings.Handler2
import com.pelnelio.scm.application.widget.SCMTextView
import java.util.Locale
import java.util.concurrent.TimeUnit

class ResendCountDownTimer(
    private val binding: Handler2,
    private val fragment: BillingFragment2,
    millisInFuture: Long
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Minutes are taken modulo 60, so 90500 ms shows 01:30, and waits of an hour or more wrap
        // around.
        val time = String.format(
            Locale.US,
            " %02d:%02d ",
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        )

        (binding.tvtimer as SCMTextView).text = time
    }

    override fun onFinish() {
        (binding.tvResend as SCMTextView).isEnabled = true
        StringUtils.hide(binding.tvtimer as SCMTextView)
        fragment.countDownTimer = null
    }
}
