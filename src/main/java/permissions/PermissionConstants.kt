/*
 * Keeps the permission groups the screens ask for as shared arrays and hands a request for one
 * group to PermissionRequester, which asks only for the members not yet granted.
 */
package permissions

import android.Manifest
import androidx.fragment.app.FragmentActivity

/** The runtime permission groups the screens ask for. */
object PermissionConstants {

    @JvmField
    val NOTIFICATIONS: Array<String> = arrayOf("android.permission.POST_NOTIFICATIONS")

    @JvmField
    val storagePermissions: Array<String> =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Refers to the same array object as storagePermissions, so both names see any change made to
     * its elements.
     */
    @JvmField
    val storagePermission: Array<String> = storagePermissions

    @JvmField
    val locationPermissions: Array<String> =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** Asks for [permissions]; see [PermissionRequester.request]. */
    @JvmStatic
    fun request(activity: FragmentActivity, permissions: Array<String>, listener: Any?) =
        PermissionRequester.request(activity, permissions, listener)
}
