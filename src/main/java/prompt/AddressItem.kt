package prompt

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executor

/** The fingerprint/face prompt of touch login: androidx's BiometricPrompt under the name the sign-in screen uses. */
class AddressItem(
    activity: FragmentActivity,
    executor: Executor,
    callback: BiometricPrompt.AuthenticationCallback
) : BiometricPrompt(activity, executor, callback)
