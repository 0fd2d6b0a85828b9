package registration

import permissions.PermissionRequester

/** Plays the registration tutorial video at [url] once storage permission is granted. */
class VideoPermissionCallback(private val fragment: RegistrationFragment, private val url: String) :
    PermissionRequester.PermissionResultListener {
    override fun onPermissionResult(granted: Boolean) {
        if (granted) fragment.openVideo(url)
    }
}
