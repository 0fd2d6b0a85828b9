@file:Suppress("ClassName")

package y5

import android.content.Context
import com.google.android.gms.maps.model.MapStyleOptions

/** MapStyleOptions' factory under its obfuscated name: `w(context, rawRes)` = loadRawResourceStyle. */
object j_2 {
    @JvmStatic
    fun w(context: Context, resourceId: Int): MapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, resourceId)
}
