package keys

/** The parameters of an AEAD (GCM) encryption: the key, the IV, the tag length in bits, and optional associated data ([nonce]). */
class EngineConfig {
    @JvmField
    var key: ByteBuf? = null
    @JvmField
    var iv: ByteArray? = null
    @JvmField
    var tagBits: Int = 128
    @JvmField
    var nonce: ByteArray? = null
}
