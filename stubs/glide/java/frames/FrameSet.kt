// Small replacement for Glide written for this app (called members only).
package frames

import java.nio.ByteBuffer

/** The encoded frames of a GIF: the file's bytes. */
class FrameSet(@JvmField val data: ByteBuffer)
