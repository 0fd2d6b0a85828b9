package app.passcode

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.bindings.Handler2

/**
 * The one-time code dialog: a full code goes to [listener]; the resend link is ClickDispatcher
 * action 26, and [resendCallback] restarts the resend countdown once a new code is sent.
 */
class PassCodeDialog(private val listener: PassCodeListener? = null) : DialogFragment() {

    /** Told when a new code was sent. */
    fun interface ResendCallback {
        fun onCodeResent()
    }

    lateinit var binding: Handler2
    private var timer: CountDownTimer? = null

    /** Restarts the countdown that keeps the resend link disabled. */
    val resendCallback = ResendCallback { startCountdown() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made again by the fragment manager (a rotation), the dialog has no listener for a code: it closes.
        if (listener == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = Handler2.inflate(layoutInflater, null, false)
        binding.passCodeView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val code = s?.toString().orEmpty()
                if (code.length == CODE_LENGTH) listener?.onPassCodeComplete(code)
            }
        })
        binding.tvResend.setOnClickListener(app.clicks.ClickDispatcher(26, listener, this))
        startCountdown()
        return AlertDialog.Builder(requireContext()).setView(binding.root).create()
    }

    private fun startCountdown() {
        timer?.cancel()
        binding.tvResend.isEnabled = false
        timer = object : CountDownTimer(RESEND_WAIT_MS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.tvtimer.text = String.format("00:%02d", millisUntilFinished / 1000)
            }

            override fun onFinish() {
                binding.tvtimer.text = ""
                binding.tvResend.isEnabled = true
            }
        }.start()
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    companion object {
        const val CODE_LENGTH = 6
        private const val RESEND_WAIT_MS = 30_000L
    }
}
