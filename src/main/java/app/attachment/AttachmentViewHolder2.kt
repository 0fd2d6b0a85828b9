/*
 * Holds a helper that maps an attachment string to a numeric media type code.
 */
package app.attachment

import adapter.ItemViewDelegate
import app.callbacks.FileProviderConfig
import app.callbacks.StringUtils

class AttachmentViewHolder2 : ItemViewDelegate() {

    companion object {
        /**
         * Checks run in order and the first match wins: 1 for an image, 2 for a PDF, 3 for a
         * document, and 4 for an empty string or anything unmatched.
         */
        @JvmStatic
        fun getAttachmentType(attachmentUrl: String): Int {
            if (StringUtils.isEmpty(attachmentUrl)) {
                return 4
            }
            if (FileProviderConfig.isImage(attachmentUrl)) {
                return 1
            }
            if (FileProviderConfig.isPdf(attachmentUrl)) {
                return 2
            }
            return if (FileProviderConfig.isDocument(attachmentUrl)) 3 else 4
        }
    }
}
