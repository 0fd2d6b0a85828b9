package notifications2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A file attached to a message, form field or help item: its display name, media type
 * (1 image, 2 pdf, 3 video, 4 other) and where it is (a URL or local path, and a content Uri).
 */
class Attachment : Parcelable {
    var attachmentId: Int = 0
    var messageId: String? = null

    /** The path the server gave (AttachmentPath), before it is made into a full URL. */
    var attachmentPath: String = ""

    /** The file's name as shown to the user. */
    var fileName: String? = null

    /** 1 image, 2 pdf, 3 video, 4 other. */
    var mediaType: Int = 4

    /** Where the file can be read: a full URL, or a local file path. */
    var fileUrl: String = ""
    var fileUri: Uri? = null
    var fileSize: Long = 0L
    var duration: Long = 0L

    /** The form value the file was picked for. */
    var value: String = ""

    /** Sets where the file is read from (null becomes empty). */
    fun updateFilePath(path: String?) {
        fileUrl = path.orEmpty()
    }

    override fun describeContents(): Int = 0

    /** The order AttachmentCreator reads: id, url, uri, name, type, size, duration, name. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(attachmentId)
        parcel.writeString(fileUrl)
        parcel.writeParcelable(fileUri, flags)
        parcel.writeString(fileName)
        parcel.writeInt(mediaType)
        parcel.writeLong(fileSize)
        parcel.writeLong(duration)
        parcel.writeString(fileName)
    }

    companion object {
        @JvmField
        val CREATOR = AttachmentCreator()

        /** The attachment for a picked file [item]: its name, type, uri, location and size. */
        @JvmStatic
        fun from(item: media.AttachmentItem): Attachment = Attachment().apply {
            fileName = item.name
            mediaType = item.mediaType
            fileUri = item.uri
            fileUrl = item.path
            value = item.value
            fileSize = item.fileSize
            duration = item.duration
        }
    }
}
