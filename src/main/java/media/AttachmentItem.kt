package media

import android.content.ContentUris
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.OpenableColumns

/**
 * A picked file (image, video or document) as the pickers return it and the attachment screens
 * show it. mediaType: 1 image, 2 video, 3 document.
 */
class AttachmentItem(
    var id: Long = 0L,
    var name: String = "",
    var path: String = "",
    var uri: Uri = Uri.EMPTY,
    var mediaType: Int = 0,
    var duration: Long = 0L,
    var fileSize: Long = 0L,
    /** The value a form field stores for this attachment (the file's location). */
    var value: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(path)
        dest.writeParcelable(uri, flags)
        dest.writeInt(mediaType)
        dest.writeLong(duration)
        dest.writeLong(fileSize)
        dest.writeString(value)
    }

    companion object {
        const val TYPE_IMAGE = 1
        const val TYPE_VIDEO = 2
        const val TYPE_DOCUMENT = 3

        @JvmField
        val CREATOR = object : Parcelable.Creator<AttachmentItem> {
            override fun createFromParcel(source: Parcel): AttachmentItem = AttachmentItem(
                source.readLong(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readParcelable(Uri::class.java.classLoader) ?: Uri.EMPTY,
                source.readInt(),
                source.readLong(),
                source.readLong(),
                source.readString().orEmpty()
            )

            override fun newArray(size: Int): Array<AttachmentItem?> = arrayOfNulls(size)
        }

        /**
         * Describes a content or file Uri: its display name and size from the content resolver,
         * the numeric id when the Uri ends in one, and a video's duration.
         */
        @JvmStatic
        fun fromUri(context: Context, uri: Uri, mediaType: Int): AttachmentItem {
            var name = uri.lastPathSegment.orEmpty()
            var size = 0L
            try {
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        if (nameIndex >= 0 && !cursor.isNull(nameIndex)) name = cursor.getString(nameIndex)
                        if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) size = cursor.getLong(sizeIndex)
                    }
                }
            } catch (e: Exception) {
                // Not a queryable Uri (e.g. a file Uri): the path segment stays the name.
            }
            if (size == 0L && uri.scheme == "file") {
                size = uri.path?.let { java.io.File(it).length() } ?: 0L
            }
            val id = try {
                ContentUris.parseId(uri)
            } catch (e: Exception) {
                -1L
            }.let { if (it >= 0) it else uri.toString().hashCode().toLong() }
            var duration = 0L
            if (mediaType == TYPE_VIDEO) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(context, uri)
                    duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                } catch (e: Exception) {
                    duration = 0L
                } finally {
                    retriever.release()
                }
            }
            return AttachmentItem(id, name, uri.toString(), uri, mediaType, duration, size, uri.toString())
        }
    }
}
