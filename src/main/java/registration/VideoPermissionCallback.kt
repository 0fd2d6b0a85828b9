package registration

import permission.PermissionGrantListener

/** Plays the registration tutorial video at [url] once storage permission is granted. */
class VideoPermissionCallback(private val fragment: RegistrationFragment, private val url: String) :
    PermissionGrantListener {
    override fun onPermissionGranted() {
        fragment.openVideo(url)
    }
}
