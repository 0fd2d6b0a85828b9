package permissions

import android.content.Context

/** Tells a runtime permission's state: granted, denied, or denied and to be explained first. */
interface PermissionChecker {
    fun checkPermissionState(context: Context, permission: String): Int
    fun checkPermissionStateWithRationale(context: Context, permission: String, deniedPreviously: Boolean): Int
}
