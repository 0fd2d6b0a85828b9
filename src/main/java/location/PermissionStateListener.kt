package location

/** Told whether location permission was granted. */
interface PermissionStateListener {
    fun onPermissionResult(isGranted: Boolean)
}
