package m5

import android.content.Context

/** Dynamite's module-version source ([a_2]) under a readable name. */
interface VersionProvider : a_2 {
    /** The module's version in the local copy, 0 when absent. */
    fun getInstalledVersion(context: Context, key: String): Int = c(context, key)

    /** The module's version offered remotely, 0 when absent; [forceCheck] forces a fresh lookup. */
    fun getLatestVersion(context: Context, key: String, forceCheck: Boolean): Int = d(context, key, forceCheck)
}
