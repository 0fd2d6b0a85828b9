package j9

/** The bitmap decode format (Glide DecodeFormat). */
enum class d_2 {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    companion object {
        @JvmField
        val DEFAULT: d_2 = PREFER_ARGB_8888
    }
}
