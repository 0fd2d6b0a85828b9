package app.mediapicker.model

/** Settings of the media picker: what to pick (1 images, 2 videos), how many, titles, camera / albums, and where captures are saved. */
class MediaPickerConfig {
    var mediaType: Int = 1
    var allowMultiple: Boolean = false
    var maxCount: Int = 1
    var showCamera: Boolean = false
    var showAlbums: Boolean = true
    var toolbarTitle: String = ""
    var selectionTitle: String = ""
    /** Message shown when more than [maxCount] items are chosen. */
    var limitMessage: String = ""
    var rootDirectoryName: String = DEFAULT_ROOT_DIRECTORY_NAME
    var directoryName: String = ""
    var requestCode: Int = 0

    companion object {
        /** Captures are saved under the device's pictures folder by default. */
        const val DEFAULT_ROOT_DIRECTORY_NAME: String = "Pictures"
    }
}
