package d3

/** Decoding/transcoding options (Glide Options): named values a transcoder may read. */
class k_2 {
    val values: MutableMap<String, Any?> = HashMap()
}
