@file:Suppress("ClassName")

package com.google.android.gms.internal.measurement

import app.prefs.PreferenceHelper

/** The app's preference text lookup under an obfuscated name (not Play services'). */
object k3_2 {
    /** The text stored in the app's preferences under [key]; null when none is stored. */
    @JvmStatic
    fun m(key: String): String? = (PreferenceHelper.getPreference(key, "") as? String)?.takeIf { it.isNotEmpty() }
}
