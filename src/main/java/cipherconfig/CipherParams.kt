package cipherconfig

/** Tuning of an AEAD engine: [extra] is an optional precomputed multiplier table (null: none). */
class CipherParams {
    @JvmField
    var extra: Any? = null
}
