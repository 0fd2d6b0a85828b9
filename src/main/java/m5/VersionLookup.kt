package m5

import android.content.Context
import i3.VersionCheckResult

/** Dynamite's VersionPolicy under a readable name: compares the local and remote module versions. */
interface VersionLookup {
    fun checkVersion(context: Context, key: String, versions: VersionProvider): VersionCheckResult
}
