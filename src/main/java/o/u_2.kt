package o

import android.content.Context

/**
 * The master key the secure preferences are made with (AndroidX security-crypto's MasterKey.Builder under its
 * obfuscated name). security-crypto is not on the class path here, so the key is the alias it would be kept under.
 */
class u_2(private val context: Context?) {

    private var scheme: String? = null

    /** Sets the key scheme (AES256-GCM, the scheme the app uses). */
    fun b(): u_2 {
        scheme = "AES256_GCM"
        return this
    }

    /** Builds the key: its alias in the key store. */
    fun a(): String = "_androidx_security_master_key_" + (scheme ?: "AES256_GCM")
}
