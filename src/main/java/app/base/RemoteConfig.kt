package app.base

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's remote configuration (Firebase Remote Config): its flags, and the config itself for the other values. */
class RemoteConfig {
    val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    fun getBoolean(key: String): Boolean = firebaseRemoteConfig.getBoolean(key)
}

/** The forced-update dialog's texts. */
data class VersionWarning(val title: String, val message: String, val buttonText: String)
