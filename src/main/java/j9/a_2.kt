package j9

/** Decode options: a mode and the decode format to use. */
data class a_2(val mode: Int, val format: d_2)
