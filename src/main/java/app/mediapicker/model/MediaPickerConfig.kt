/*
 * Carries one picker launch's settings across an Intent as a Parcelable: MediaPickerBuilder fills
 * it and MediaPickerActivity reads it back with getParcelableExtra. The parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, so adding or moving a field needs the
 * same change in both.
 */
package app.mediapicker.model

import android.os.Environment
import android.os.Parcel
import android.os.Parcelable

/**
 * Settings of one media-picker launch: images (mediaType 1) or videos (2), single or multiple
 * selection up to maxCount, the titles shown, and the request code the result comes back under.
 */
class MediaPickerConfig() : Parcelable {
    var showCamera: Boolean = false
    var rootDirectoryName: String = DEFAULT_ROOT_DIRECTORY_NAME
    var directoryName: String = ""
    var allowMultiple: Boolean = false
    var mediaType: Int = MEDIA_TYPE_IMAGE
    var toolbarTitle: String = ""
    var selectionTitle: String = ""
    var showAlbums: Boolean = true
    /**
     * With allowMultiple set, MediaPickerActivity treats values below 1 as 1; without it, only one
     * item is kept.
     */
    var maxCount: Int = 1
    /** Shown when more than maxCount items are picked. */
    var limitMessage: String = ""
    var requestCode: Int = 100

    constructor(parcel: Parcel) : this() {
        // Booleans travel as ints, 1 for true; any other value reads back as false.
        showCamera = parcel.readInt() == 1
        // orEmpty turns a null string back into "".
        rootDirectoryName = parcel.readString().orEmpty()
        directoryName = parcel.readString().orEmpty()
        allowMultiple = parcel.readInt() == 1
        mediaType = parcel.readInt()
        toolbarTitle = parcel.readString().orEmpty()
        selectionTitle = parcel.readString().orEmpty()
        showAlbums = parcel.readInt() == 1
        maxCount = parcel.readInt()
        limitMessage = parcel.readString().orEmpty()
        requestCode = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showCamera) 1 else 0)
        dest.writeString(rootDirectoryName)
        dest.writeString(directoryName)
        dest.writeInt(if (allowMultiple) 1 else 0)
        dest.writeInt(mediaType)
        dest.writeString(toolbarTitle)
        dest.writeString(selectionTitle)
        dest.writeInt(if (showAlbums) 1 else 0)
        dest.writeInt(maxCount)
        dest.writeString(limitMessage)
        dest.writeInt(requestCode)
    }

    /**
     * 0: the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        const val MEDIA_TYPE_IMAGE = 1
        const val MEDIA_TYPE_VIDEO = 2

        @JvmField
        val DEFAULT_ROOT_DIRECTORY_NAME: String = Environment.DIRECTORY_PICTURES

        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaPickerConfig> {
            override fun createFromParcel(source: Parcel): MediaPickerConfig = MediaPickerConfig(source)
            override fun newArray(size: Int): Array<MediaPickerConfig?> = arrayOfNulls(size)
        }
    }
}
