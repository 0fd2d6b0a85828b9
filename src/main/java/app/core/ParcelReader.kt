package app.core

import com.pelnelio.scm.application.data.database.entities.MobileValidationData

/** The mobile validation rules received from the server (GetSetValidationMob), read by module and setting name. */
object ParcelReader {

    /** The rules in force; replaced when a new set arrives. */
    @JvmStatic
    val validations = ArrayList<MobileValidationData>()

    /** The value of [setting] in [module] (names compared without case), or null when the server sent none. */
    @JvmStatic
    fun readConfig(module: String, setting: String): String? = synchronized(validations) {
        validations.firstOrNull {
            module.equals(it.moduleName, ignoreCase = true) && setting.equals(it.controlName, ignoreCase = true)
        }?.controlValue
    }

    /** The characters no field may hold: setting Restricted_Characters of module General, empty when the server sent none. */
    @JvmStatic
    fun restrictedChars(): String = readConfig("General", "Restricted_Characters") ?: ""

    /** Whether [value] holds any of the [restrictedChars]. */
    @JvmStatic
    fun hasRestrictedChars(value: String?): Boolean {
        val restricted = restrictedChars()
        return !value.isNullOrEmpty() && restricted.isNotEmpty() && value.any { it in restricted }
    }
}
