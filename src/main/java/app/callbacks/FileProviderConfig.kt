package app.callbacks

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.pelnelio.scm.application.GlobalAccess
import java.util.Locale

/** The app's FileProvider (how saved files are shared with other apps) and the kind of file a name or address names. */
object FileProviderConfig {

    private val IMAGE = setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")
    private val VIDEO = setOf("mp4", "3gp", "mkv", "webm", "mov", "avi")
    private val DOCUMENT = setOf("doc", "docx", "xls", "xlsx", "csv", "txt", "ppt", "pptx", "xml", "rtf")

    /** The authority of the FileProvider the manifest declares: "<package>.fileprovider". */
    @JvmStatic
    val authority: String
        get() = GlobalAccess.getGlobalAppContext().packageName + ".fileprovider"

    /** The name a content [uri] shows for its file (its last path segment when the provider gives none). */
    @JvmStatic
    fun getFileName(context: Context, uri: Uri): String {
        try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst()) {
                    val name = it.getString(0)
                    if (!name.isNullOrEmpty()) return name
                }
            }
        } catch (e: Exception) {
            // The provider could not be asked: fall back to the address.
        }
        return uri.lastPathSegment ?: ""
    }

    /** The lower-case extension of a file name or address, without its query ("a/b.PDF?x=1" -> "pdf"). */
    private fun extension(name: String?): String =
        (name ?: "").substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").lowercase(Locale.ROOT)

    @JvmStatic
    fun isImage(url: String?): Boolean = extension(url) in IMAGE

    @JvmStatic
    fun isPdf(url: String?): Boolean = extension(url) == "pdf"

    @JvmStatic
    fun isDocument(url: String?): Boolean = extension(url) in DOCUMENT

    @JvmStatic
    fun isVideoFile(name: String?): Boolean = extension(name) in VIDEO
}
