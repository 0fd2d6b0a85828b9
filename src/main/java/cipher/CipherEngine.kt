package cipher

import app.shared.KeySchedule
import cipherconfig.CipherParams
import keys.EngineConfig
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A GCM encryption engine fed block by block: the caller fills [buffer] up to [bufferPos], hands full
 * 16-byte blocks to [processBlock] and the rest to [finish], which also writes the [tagLength]-byte tag.
 * It encrypts only ([usePadding]: the output is the input plus the tag).
 */
class CipherEngine {
    @JvmField
    var params: CipherParams? = null
    @JvmField
    var keySchedule: KeySchedule? = null

    /** Bytes waiting to be encrypted (one block). */
    @JvmField
    val buffer = ByteArray(BLOCK_SIZE)
    @JvmField
    var bufferPos = 0

    /** True while encrypting: the output carries the tag after the data. */
    @JvmField
    var usePadding = true

    /** The tag length in bytes. */
    @JvmField
    var tagLength = 16

    private var cipher: Cipher? = null

    /** Starts an encryption with [config]'s key, IV and tag length; the buffer is emptied. */
    fun init(config: EngineConfig) {
        val key = config.key?.bytes ?: throw IllegalArgumentException("no key")
        val iv = config.iv ?: throw IllegalArgumentException("no IV")
        val algorithm = keySchedule?.algorithm ?: "AES"
        val engine = Cipher.getInstance("$algorithm/GCM/NoPadding")
        engine.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, algorithm), GCMParameterSpec(config.tagBits, iv))
        config.nonce?.let { engine.updateAAD(it) }
        cipher = engine
        tagLength = config.tagBits / 8
        usePadding = true
        bufferPos = 0
        pending.reset()
        outStart = -1
    }

    /** The blocks handed in so far and where the first one's output goes: the JCE's GCM (Conscrypt) holds its output back until the end. */
    private val pending = java.io.ByteArrayOutputStream()
    private var outStart = -1

    /** Takes the first [length] bytes of [input], whose encryption goes into [output] at [outOff]. */
    fun processBlock(input: ByteArray, length: Int, output: ByteArray, outOff: Int) {
        if (outStart < 0) outStart = outOff
        pending.write(input, 0, length)
    }

    /** Encrypts the blocks and the buffered bytes and appends the tag, into [output] from the first block's place ([outOff] when none); the engine is then spent. */
    fun finish(outOff: Int, output: ByteArray) {
        pending.write(buffer, 0, bufferPos)
        engine().doFinal(pending.toByteArray()).copyInto(output, if (outStart < 0) outOff else outStart)
        pending.reset()
        outStart = -1
        bufferPos = 0
        cipher = null
    }

    private fun engine(): Cipher = cipher ?: throw IllegalStateException("CipherEngine not initialised")

    private companion object {
        const val BLOCK_SIZE = 16
    }
}
