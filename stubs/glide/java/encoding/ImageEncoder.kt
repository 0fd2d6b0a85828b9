// Small replacement for Glide written for this app (called members only).
package encoding

import java.io.File

/** Writes a resource to a file: [getEncodeFormat] says how (1: the source bytes as they are), [encodeGifToFile] writes it. */
interface ImageEncoder {
    fun getEncodeFormat(options: EncodeOptions): Int
    fun encodeGifToFile(data: Any, file: File, options: EncodeOptions): Boolean
}
