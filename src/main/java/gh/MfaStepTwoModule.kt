package gh

import android.os.CountDownTimer
import android.view.View
import b9.CellBinding
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Holds the views of the second MFA step cell and runs its resend countdown. */
class MfaStepTwoModule {
    lateinit var binding: CellBinding
    private var countDown: CountDownTimer? = null

    /** Stops the resend countdown; the host screen runs it when it goes away. */
    val timerCallback: Runnable = Runnable {
        countDown?.cancel()
        countDown = null
    }

    /**
     * Starts the resend countdown: the resend link is disabled and the timer shows mm:ss until
     * [RESEND_WAIT_MILLIS] have passed, then the link is enabled and the timer hidden.
     */
    fun startTimer() {
        countDown?.cancel()
        val timer = binding.titleOrTimer
        val resend = binding.containerOrResendCode
        resend.isEnabled = false
        timer.visibility = View.VISIBLE
        countDown = object : CountDownTimer(RESEND_WAIT_MILLIS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                (timer as? android.widget.TextView)?.text = String.format(
                    Locale.US,
                    " %02d:%02d ",
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                )
            }

            override fun onFinish() {
                resend.isEnabled = true
                timer.visibility = View.GONE
                countDown = null
            }
        }.start()
    }

    companion object {
        /** How long the user waits before a new code can be requested. */
        const val RESEND_WAIT_MILLIS = 60_000L
    }
}
