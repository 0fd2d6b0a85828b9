// Small replacement for Glide written for this app (called members only).
package buffers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer

/** Writes a GIF's bytes to a file. */
object GifWriter {
    /** Writes [buffer] from its position to its limit into [file] (replacing it). */
    @JvmStatic
    @Throws(IOException::class)
    fun write(buffer: ByteBuffer, file: File) {
        FileOutputStream(file).channel.use { channel ->
            val source = buffer.duplicate()
            while (source.hasRemaining()) channel.write(source)
        }
    }
}
