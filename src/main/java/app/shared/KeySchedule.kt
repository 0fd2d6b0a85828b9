package app.shared

/** The block cipher an AEAD engine runs on, by kind (23: AES). */
class KeySchedule(@JvmField val kind: Int) {
    /** The JCE name of the block cipher. */
    val algorithm: String
        get() = "AES"
}
