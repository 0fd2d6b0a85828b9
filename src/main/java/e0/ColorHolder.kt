package e0

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Holds the theme currently in use (0 = the default theme). */
object ColorHolder {
    @JvmField
    var value: Int = 0

    /** Registers [receiver] for [filter] on [context], open to system broadcasts. */
    @JvmStatic
    fun registerReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) =
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
}
