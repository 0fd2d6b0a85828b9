package permission

/** Told when the permissions asked for were granted. */
interface PermissionGrantListener {
    fun onPermissionGranted()
}
