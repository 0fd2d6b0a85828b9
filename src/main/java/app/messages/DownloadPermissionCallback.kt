package app.messages

import permissions.PermissionRequester

/** The storage permission's answer before a message attachment is saved: once granted, downloads [path]. */
class DownloadPermissionCallback(private val fragment: MessageDetailFragment, private val path: String) :
    PermissionRequester.PermissionResultListener {
    override fun onPermissionResult(granted: Boolean) {
        if (granted) fragment.downloadAttachment(path)
    }
}
