// Small replacement for Glide written for this app (called members only).
package gif

import frames.FrameSet

/** A GIF image as its encoded frames ([state] → frameState → frames). */
class GifDrawable(frames: FrameSet) {
    @JvmField
    val state = GifState(FrameState(frames))

    /** What the image is made from. */
    class GifState(@JvmField val frameState: FrameState)

    /** The frames the image plays. */
    class FrameState(@JvmField val frames: Any?)
}
