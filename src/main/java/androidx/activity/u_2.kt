@file:Suppress("ClassName")

package androidx.activity

import android.window.OnBackInvokedCallback

/** AndroidX Activity's OnBackInvokedCallback under its obfuscated name: runs [onBack] on a back gesture. */
class u_2(private val onBack: Runnable) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        onBack.run()
    }
}
