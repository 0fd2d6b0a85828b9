package prompt

import android.app.Activity
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import androidx.annotation.RequiresApi
import app.callbacks.AppUtils
import com.pelnelio.intellismart.dgvcl.R
import java.util.concurrent.Executor

/** The system fingerprint/face prompt of touch login: shows it and reports the outcome to [callback] on [executor]. */
@RequiresApi(Build.VERSION_CODES.P)
class AddressItem(
    private val activity: Activity,
    private val executor: Executor,
    private val callback: BiometricPrompt.AuthenticationCallback
) {
    private var cancellation: CancellationSignal? = null

    /** Shows the prompt; a running one is cancelled first. */
    fun authenticate() {
        cancel()
        val prompt = BiometricPrompt.Builder(activity)
            .setTitle(AppUtils.getLabelText(R.string.ML_Touch_Login))
            .setNegativeButton(activity.getString(android.R.string.cancel), executor) { _, _ -> cancel() }
            .build()
        val signal = CancellationSignal()
        cancellation = signal
        prompt.authenticate(signal, executor, callback)
    }

    /** Closes the prompt if it is showing. */
    fun cancel() {
        cancellation?.cancel()
        cancellation = null
    }
}
