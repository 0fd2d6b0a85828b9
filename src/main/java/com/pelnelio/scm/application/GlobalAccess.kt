package com.pelnelio.scm.application

import android.app.Application
import android.content.Context

/** The app's Application: holds the process-wide instance and its context for code outside a screen. */
class GlobalAccess : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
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
