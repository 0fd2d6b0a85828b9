package s1

import android.content.Context
import android.content.SharedPreferences

/**
 * The secure preferences file (AndroidX security-crypto's EncryptedSharedPreferences under its obfuscated name).
 * security-crypto is not on the class path here, so the values are kept in plain SharedPreferences under the
 * same file name.
 */
class b_2 private constructor(private val prefs: SharedPreferences) : SharedPreferences by prefs {

    companion object {
        /** Opens the preferences file [name]; [masterKey] is not applied here (see above). */
        @JvmStatic
        fun a(context: Context?, name: String, masterKey: String): b_2 =
            b_2(requireNotNull(context) { "context" }.applicationContext.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
