// Small replacement for Glide written for this app (called members only).
package n3

import android.media.MediaDataSource
import java.nio.ByteBuffer

/** Media data read from a ByteBuffer (for MediaMetadataRetriever.setDataSource). */
class b0_2(private val buffer: ByteBuffer) : MediaDataSource() {
    override fun readAt(position: Long, out: ByteArray, offset: Int, size: Int): Int {
        if (position >= buffer.limit()) return -1
        val src = buffer.duplicate()
        src.position(position.toInt())
        val n = minOf(size, src.remaining())
        src.get(out, offset, n)
        return n
    }

    override fun getSize(): Long = buffer.limit().toLong()

    override fun close() {}
}
