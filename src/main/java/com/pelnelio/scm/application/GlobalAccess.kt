package com.pelnelio.scm.application

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import app.database.DatabaseInitializer
import app.network.service.ApiSession
import app.prefs.PreferenceHelper
import common.LazyProvider

/** The app's Application: holds the process-wide instance and its context for code outside a screen. */
class GlobalAccess : Application() {

    private val stores = AppStores()

    /** The device's public IP address, once a lookup has found it. */
    var ipAddress: String? = null

    /** Whether a user is signed in; kept in the preference the screens read (com.pelnelio.scm.isLogin). */
    var isLogin: Boolean
        get() = PreferenceHelper.getBoolean(IS_LOGIN_KEY)
        set(value) = PreferenceHelper.setPreference(IS_LOGIN_KEY, value)

    /** The network session every request goes through (built on first use). */
    val session: ApiSession by lazy { ApiSession(applicationContext) }

    /** The country, [session] and default parser for requests sent on the user's behalf. */
    val sessionProvider: LazyProvider<SessionServices> = LazyProvider { SessionServices(this) }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // At first run and after a version change the bundled database is installed, as DatabaseInitializer says.
        if (PreferenceHelper.getPreference(DB_VERSION_KEY, 0) != 16) object : DatabaseInitializer() {}
            .apply { databasePath = getDatabasePath("sew_intellismart.db").path }.initialize(this)
    }

    /** Whether this is a debuggable build. */
    fun isDebugMode(): Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** The app's local database (its label store). */
    fun getDatabase(): AppStores = stores

    companion object {
        private const val IS_LOGIN_KEY = "com.pelnelio.scm.isLogin"
        /** The bundled database's installed version (DatabaseInitializer records it). */
        const val DB_VERSION_KEY = "com.pelnelio.scm.db_old_version"

        @JvmStatic
        var instance: GlobalAccess? = null
            private set

        /** Kotlin callers' spelling of [instance]; Java callers reach the property's getter under this name. */
        @JvmStatic
        @JvmName("requireInstance")
        fun getInstance(): GlobalAccess = instance!!

        @JvmStatic
        fun getGlobalAppContext(): Context = instance!!.applicationContext
    }
}
