@file:Suppress("ClassName")

package c5

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailabilityLight

/** Play services' GoogleApiAvailabilityLight under its obfuscated name: `b` = isGooglePlayServicesAvailable. */
object h_2 {
    @JvmStatic
    fun b(context: Context, minApkVersion: Int): Int =
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minApkVersion)
}
