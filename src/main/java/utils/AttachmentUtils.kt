package utils

import android.net.Uri

/** Builds the address of a file the utility keeps in its attachment store. */
object AttachmentUtils {

    /** The store's base address for attachments. */
    const val ATTACHMENT_BASE_URL = "https://web.service.example/Attachments/"

    /**
     * The address of [fileName] in [folder] (a subfolder such as "Registration"); [subFolder],
     * when given, sits between the two.
     */
    @JvmStatic
    fun getAttachmentUrl(fileName: String, folder: String, subFolder: String): String {
        val path = listOf(folder, subFolder, fileName).filter { it.isNotBlank() }
            .joinToString("/") { Uri.encode(it.trim('/')) }
        return ATTACHMENT_BASE_URL + path
    }
}
