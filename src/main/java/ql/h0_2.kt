@file:Suppress("ClassName")

package ql

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/** OkHttp's byte-array RequestBody under its obfuscated name: [byteCount] bytes of [content] from [offset]. */
class h0_2(
    private val contentType: MediaType?,
    private val content: ByteArray,
    private val byteCount: Int,
    private val offset: Int,
) : RequestBody() {
    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = byteCount.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(content, offset, byteCount)
    }
}
