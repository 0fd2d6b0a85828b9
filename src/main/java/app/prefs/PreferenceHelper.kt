/*
 * Keeps typed settings in Android SharedPreferences and sends every key listed in SECURE_KEYS to a
 * separate store from getSecurePrefs instead of the plain one. Writes choose the put method from
 * the runtime type of the value. Reads choose the get method from the class of the default, so a
 * caller must pass a default of the type that was stored. Secure string reads go through cache, a
 * snapshot of all secure entries that is loaded on the first such read and cleared by every secure
 * write. Any exception while reading is caught, and the caller gets the default.
 */
package app.prefs

import android.content.Context
import android.util.ArraySet

import context.AppContextProvider

import java.util.HashMap
import java.util.HashSet

import o.u_2

import s1.b_2

object PreferenceHelper {
    /**
     * Snapshot of every secure entry, used only by string reads in getSecurePreference. Null means
     * it is not loaded, and setSecurePreference sets it back to null on each write.
     */
    @JvmField
    var cache: MutableMap<String, *>? = null

    init {
        HashMap<Any, Any>()
    }

    /**
     * Opens the plain store in mode 0 and discards the result; setPreference calls it before every
     * plain write.
     */
    @JvmStatic
    fun initPreferences(context: Context) {
        context.getSharedPreferences("com.pelnelio.scm_pref", 0)
    }

    /**
     * The cast holds because a String default selects getString, which falls back to that default
     * when the key is absent.
     */
    @JvmStatic
    fun getString2(key: String?): String {
        return getPreference(key, "") as String
    }

    @JvmStatic
    fun getBoolean2(key: String?): Boolean {
        return getPreference(key, false) as Boolean
    }

    /**
     * Writes are queued with apply() and not committed synchronously. Dispatch is by runtime type:
     * for example, passing 5 reaches putInt and passing 5L reaches putLong.
     */
    @JvmStatic
    fun setPreference(key: String?, value: Any?) {
        // A null key is never in SECURE_KEYS, so it always takes the plain path.
        if (key in SECURE_KEYS) return setSecurePreference(key!!, value)
        val context = AppContextProvider.getContext()
        // Passing null removes the key instead of storing a value.
        if (value == null) {
            val applicationContext = context.applicationContext
            initPreferences(applicationContext)
            applicationContext.getSharedPreferences("com.pelnelio.scm_pref", 0).edit().remove(key).apply()
        } else if (value is String) {
            initPreferences(context)
            context.getSharedPreferences("com.pelnelio.scm_pref", 0).edit().putString(key, value).apply()
        } else if (value is Float) {
            initPreferences(context)
            context.getSharedPreferences("com.pelnelio.scm_pref", 0).edit().putFloat(key, value as Float).apply()
        } else if (value is Long) {
            initPreferences(context)
            context.getSharedPreferences("com.pelnelio.scm_pref", 0).edit().putLong(key, value as Long).apply()
        } else if (value is Int) {
            initPreferences(context)
            context.getSharedPreferences("com.pelnelio.scm_pref", 0).edit().putInt(key, value as Int).apply()
        } else if (value is Boolean) {
            initPreferences(context)
            context.getSharedPreferences("com.pelnelio.scm_pref", 0).edit().putBoolean(key, value as Boolean).apply()
        } else if (value is HashSet<*>) {
            initPreferences(context)
            context.getSharedPreferences("com.pelnelio.scm_pref", 0).edit()
                .putStringSet(key, value as HashSet<String>)
                .apply()
        } else {
            // Unlike reads, a write of an unsupported type such as a Double throws to the caller.
            throw UnsupportedOperationException("This Preference Type is not supported")
        }
    }

    /**
     * A stored value of a different type, for example an int read with a String default, makes the
     * store throw ClassCastException, which the catch below absorbs.
     */
    @JvmStatic
    fun getPreference(key: String?, defaultValue: Any): Any? {
        if (key in SECURE_KEYS) return getSecurePreference(key, defaultValue)
        var result = defaultValue
        val context = AppContextProvider.getContext()
        try{
            when (defaultValue::class) {
                String::class -> result = context.getSharedPreferences("com.pelnelio.scm_pref", 0)
                    .getString(key, defaultValue as String)!!
                Float::class -> result = context.applicationContext.getSharedPreferences("com.pelnelio.scm_pref", 0)
                    .getFloat(key, defaultValue as Float)
                Long::class -> result = context.applicationContext.getSharedPreferences("com.pelnelio.scm_pref", 0)
                    .getLong(key, defaultValue as Long)
                Int::class -> result = context.applicationContext.getSharedPreferences("com.pelnelio.scm_pref", 0)
                    .getInt(key, defaultValue as Int)
                Boolean::class -> result = context.applicationContext.getSharedPreferences("com.pelnelio.scm_pref", 0)
                    .getBoolean(key, defaultValue as Boolean)
                // A set default must be an ArraySet here; any other set class reaches the else
                // branch.
                ArraySet::class -> result = context.applicationContext.getSharedPreferences("com.pelnelio.scm_pref", 0)
                    .getStringSet(key, defaultValue as ArraySet<String>)!!
                else -> {
                    throw UnsupportedOperationException("This Preference Type is not supported")
                }
            }
        }catch (e:Exception){
            // Every exception from the try block ends here, including the unsupported-type one.
            // Because result still holds defaultValue, the caller gets the default.
            e.localizedMessage
            n7.b_2.h(arrayOf<Any>())
        }
        return result
    }

    /**
     * Resetting cache first makes the next secure string read load a fresh snapshot instead of the
     * old one.
     */
    @JvmStatic
    fun setSecurePreference(key: String, value: Any?) {
        val context = AppContextProvider.getContext()
        cache = null;
        if (value == null) {
            getSecurePrefs(context.applicationContext).edit().remove(key).apply()
        } else if (value is String) {
            getSecurePrefs(context).edit().putString(key, value).apply()
        } else if (value is Float) {
            getSecurePrefs(context).edit().putFloat(key, value as Float).apply()
        } else if (value is Long) {
            getSecurePrefs(context).edit().putLong(key, value as Long).apply()
        } else if (value is Int) {
            getSecurePrefs(context).edit().putInt(key, value as Int).apply()
        } else if (value is Boolean) {
            getSecurePrefs(context).edit().putBoolean(key, value as Boolean).apply()
        } else if (value is ArraySet<*>) {
            getSecurePrefs(context).edit()
                .putStringSet(key, value as ArraySet<String?>)
                .apply()
        } else {
            throw UnsupportedOperationException("This Preference Type is not supported")
        }
    }

    /**
     * Only String reads use the cached snapshot; every other type reads the secure store directly
     * on each call.
     */
    @JvmStatic
    fun getSecurePreference(key: String?, defaultValue: Any): Any? {
        var result: Any = defaultValue
        val context = AppContextProvider.getContext()
        try{
            when (defaultValue::class) {
                String::class -> {
                    // The snapshot is loaded once through .all and reused until the next secure
                    // write clears it.
                    if(cache == null) cache = getSecurePrefs(AppContextProvider.getContext()).all
                    // Without cached values an empty string is returned; a missing key gives the default
                    val map = cache ?: return ""
                    if (map[key] == null) return defaultValue
                    result = map[key]!!
                }
                Float::class -> result = getSecurePrefs(context.applicationContext).getFloat(key, defaultValue as Float)
                Long::class -> result = getSecurePrefs(context.applicationContext).getLong(key, defaultValue as Long)
                Int::class -> result = getSecurePrefs(context.applicationContext).getInt(key, defaultValue as Int)
                Boolean::class -> result = getSecurePrefs(context.applicationContext).getBoolean(key, defaultValue as Boolean)
                // Set defaults must be a HashSet here, unlike the plain read path, which takes
                // ArraySet.
                HashSet::class -> result = getSecurePrefs(context.applicationContext)
                    .getStringSet(key, defaultValue as HashSet<String>)!!
                else -> throw UnsupportedOperationException("This Preference Type is not supported")
            }
        }catch (e:Exception){
            // As in getPreference, an exception leaves result at the default.
            e.localizedMessage
            n7.b_2.h(arrayOf<Any>())
        }
        return result
    }
    /**
     * Each call builds a new u_2 from the context, calls b() on it, and passes its a() with a
     * second store name to b_2.a. Nothing is reused between calls.
     */
    @JvmStatic
    public fun getSecurePrefs(context: Context?): b_2 {
        val keyGen = u_2(context)
        keyGen.b()
        val pref = b_2.a(context, "com.pelnelio.scm.pc_pref", keyGen.a())
        return pref
    }

    /** Keys kept in the secure store only: every read and write of them goes there, whichever member is called. */
    private val SECURE_KEYS = setOf(
        "ENC_KEY", "PRELOGIN_ENC_KEY", "loginid", "password", "ISPINNING_ENABLED",
        "com.pelnelio.scm.login_token", "com.pelnelio.scm.KEY_LOGIN_DATA_DATA", "com.pelnelio.scm.SESSION_TOKEN",
        "com.pelnelio.scm.PRELOGIN_TOKEN_KEY", "com.pelnelio.scm.PRELOGIN_TOKENID",
    )

    /** The flag stored under [key], false when absent. */
    @JvmStatic
    fun getBoolean(key: String?): Boolean = getPreference(key, false) as Boolean

    /** Typed access to the same store: the result has the default's type. */
    object Default {
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> getPreference(key: String?, defaultValue: T): T =
            (PreferenceHelper.getPreference(key, defaultValue) ?: defaultValue) as T
    }
}
