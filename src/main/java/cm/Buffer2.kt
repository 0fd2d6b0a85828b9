package cm

import okio.Buffer

/** A byte buffer (okio) that also writes unsigned LEB128 varints. */
class Buffer2 {
    private val buffer = Buffer()

    /** Number of bytes held. */
    val size: Long
        get() = buffer.size

    /** Writes [value] as a varint: 7 bits a byte, low bits first, the high bit set on all but the last. */
    fun writeVarInt(value: Int): Buffer2 {
        var v = value
        while (v and 0x7F.inv() != 0) {
            buffer.writeByte((v and 0x7F) or 0x80)
            v = v ushr 7
        }
        buffer.writeByte(v)
        return this
    }

    fun writeUtf8(text: String): Buffer2 {
        buffer.writeUtf8(text)
        return this
    }

    /** Reads and removes [byteCount] bytes. */
    fun readByteArray(byteCount: Long): ByteArray = buffer.readByteArray(byteCount)
}
