@file:Suppress("ClassName")

package e0

import android.content.Context
import androidx.core.content.ContextCompat

/** ContextCompat under its obfuscated name: `a(context, permission)` = checkSelfPermission. */
object j_2 {
    @JvmStatic
    fun a(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
