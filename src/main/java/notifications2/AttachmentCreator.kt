/*
 * Builds Attachment objects from three sources: a Parcel, a JSON array returned by the API, and a
 * picked media item. parseAttachments walks the array and hands each object to parseAttachment.
 * When AttachmentPath holds several comma-separated paths, it rewrites that same JSONObject once
 * per path first. parseAttachment derives the name, URL and a media type code (1 image, 2 pdf, 3
 * video, 4 other) from those fields. Both the JSON paths keep only attachments whose fileUrl ended
 * up non-empty.
 */
package notifications2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import media.AttachmentItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.callbacks.AppUtils
import app.callbacks.FileProviderConfig
import app.callbacks.StringUtils

class AttachmentCreator : Parcelable.Creator<Attachment> {
    /**
     * The fields must be read in the same order and with the same types as Attachment writes them;
     * one mismatch shifts every later value.
     */
    override fun createFromParcel(parcel: Parcel): Attachment {
        val attachment = Attachment()
        attachment.attachmentId = parcel.readInt()
        attachment.fileUrl = parcel.readString() ?: ""
        // Uri's class loader is passed so the Parcelable Uri can be rebuilt.
        attachment.fileUri = parcel.readParcelable(Uri::class.java.classLoader)
        attachment.fileName = parcel.readString() ?: ""
        attachment.mediaType = parcel.readInt()
        attachment.fileSize = parcel.readLong()
        attachment.duration = parcel.readLong()
        attachment.fileName = parcel.readString() ?: ""

        return attachment
    }

    override fun newArray(size: Int): Array<Attachment?> {
        return arrayOfNulls(size)
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun parseAttachments(jsonArray: JSONArray): ArrayList<Attachment> {
            val attachments = ArrayList<Attachment>()
            val length = jsonArray.length()
            for (i in 0 until length) {
                val jsonObject = jsonArray.optJSONObject(i)
                val attachmentPath = jsonObject.optString("AttachmentPath")
                // For example "/Notification/a.pdf,b.jpg" yields two attachments, named "a.pdf"
                // and "b.jpg" after the case-insensitive removal of "/Notification/".
                if (attachmentPath.contains(",", false)) {
                    // split does not trim, so "a.pdf, b.jpg" gives a second path starting with a
                    // space.
                    val paths = attachmentPath.split(",")
                    for (path in paths) {
                        // The object is changed in place, so after the loop it holds only the last
                        // path and name.
                        jsonObject.put("AttachmentPath", path)
                        jsonObject.put(
                            "AttachmentName",
                            path.replace("/Notification/", "", true)
                        )
                        val attachment = parseAttachment(jsonObject)
                        if (StringUtils.isNotEmpty(attachment.fileUrl)) {
                            attachments.add(attachment)
                        }
                    }
                } else {
                    val attachment = parseAttachment(jsonObject)
                    if (StringUtils.isNotEmpty(attachment.fileUrl)) {
                        attachments.add(attachment)
                    }
                }
            }
            return attachments
        }

        @JvmStatic
        fun parseAttachment(jsonObject: JSONObject): Attachment {
            val attachment = Attachment()
            attachment.messageId = jsonObject.optString("MessageId")
                .ifEmpty { jsonObject.optString("MessageDetailId") }
            attachment.attachmentId = jsonObject.optInt("AttachmentId")
            attachment.attachmentPath = StringUtils.sanitize(
                jsonObject.optString(
                    "AttachmentPath"
                )
            )

            // When the API sends AttachmentName as "null", the path is used instead
            val attachmentName: String
            // optString turns a JSON null into the text "null"; a missing key gives "" instead and
            // takes the else branch with an empty name.
            if (jsonObject.optString("AttachmentName") == "null") {
                attachmentName = jsonObject.optString("AttachmentPath")
                attachment.fileName = attachmentName
                attachment.updateFilePath(
                    StringUtils.sanitize(
                        AppUtils.buildSecureUrl(
                            jsonObject.optString("AttachmentPath"),
                            "Notification",
                            ""
                        )
                    )
                )
            } else {
                attachmentName = jsonObject.optString("AttachmentName")
                attachment.fileName = attachmentName
                attachment.updateFilePath(
                    StringUtils.sanitize(
                        AppUtils.buildSecureUrl(
                            jsonObject.optString("AttachmentName"),
                            "Notification",
                            ""
                        )
                    )
                )
            }

            StringUtils.sanitize(jsonObject.optString("AttachmentType"))
            // Media types: 1 = image, 2 = pdf, 3 = video, 4 = other
            val appUtils = FileProviderConfig
            // fileName was just set from optString, which does not return null, so the !! does not
            // throw here.
            val isImage = appUtils.isImage(attachment.fileName!!)
            // The checks run in order and the first match wins, so a name that passes both isImage
            // and isPdf becomes 1.
            attachment.mediaType = if (isImage) {
                1
            } else if (FileProviderConfig.isPdf(attachment.fileName)) {
                2
            } else if (FileProviderConfig.isVideoFile(attachment.fileName)) {
                3
            } else {
                4
            }
            if (attachment.mediaType == 4) {
                attachment.mediaType = if (FileProviderConfig.isImage(attachment.fileName)) {
                    1
                } else if (FileProviderConfig.isPdf(attachment.fileName)) {
                    2
                } else if (FileProviderConfig.isVideoFile(attachment.fileName)
                ) {
                    3
                } else {
                    4
                }
            }
            // If fileUrl is still empty after updateFilePath, a URL is built from the file name,
            // and a null result becomes "".
            if (StringUtils.isEmpty(attachment.fileUrl)) {
                attachment.fileUrl =
                    AppUtils.buildSecureUrl(attachment.fileName, "Notification", "") ?: ""
            }
            return attachment
        }

        /**
         * Media type codes 1, 2 and 3 are copied as they are, and any other value becomes 4.
         */
        fun fromMedia(media: AttachmentItem): Attachment {
            val attachment = Attachment()
            when (media.mediaType) {
                1 -> attachment.mediaType = 1
                3 -> attachment.mediaType = 3
                2 -> attachment.mediaType = 2
                else -> attachment.mediaType = 4
            }
            attachment.fileName = media.name
            attachment.updateFilePath(media.path)
            attachment.fileUri = media.uri
            attachment.duration = media.duration
            attachment.fileSize = media.fileSize
            attachment.attachmentId = media.id.toInt()
            return attachment
        }
    }
}
