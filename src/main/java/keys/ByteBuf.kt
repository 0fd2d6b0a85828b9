package keys

/** Raw key material. */
class ByteBuf {
    @JvmField
    var bytes: ByteArray = ByteArray(0)
}
