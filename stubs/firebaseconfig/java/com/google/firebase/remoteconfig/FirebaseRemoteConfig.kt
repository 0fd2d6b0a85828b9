package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Stand-in for Firebase Remote Config (a Firebase service; no registry here serves its SDK): no server is reached, so
 * a key reads as Firebase reads one without a value (false, 0, ""), unless a test's own call to [publish] has set a
 * value, which the next [fetchAndActivate] makes active.
 */
class FirebaseRemoteConfig private constructor() {

    private val active = HashMap<String, String>()

    /** Makes the published values the active ones; true when that changed them. */
    fun fetchAndActivate(): Task<Boolean> {
        val changed = active != published
        active.clear()
        active.putAll(published)
        return Tasks.forResult(changed)
    }

    fun getBoolean(key: String): Boolean = active[key].let { it.equals("true", true) || it == "1" }

    fun getLong(key: String): Long = active[key]?.toLongOrNull() ?: 0L

    fun getString(key: String): String = active[key] ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()
        private val published = HashMap<String, String>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        /** Publishes [value] under [key] for the next fetch; null withdraws it. Only tests call it. */
        @JvmStatic
        fun publish(key: String, value: String?) {
            if (value == null) published.remove(key) else published[key] = value
        }
    }
}
