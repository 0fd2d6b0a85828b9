package rootdetection

import android.content.Context
import java.io.File
import rootconstants.RootPaths
import rootlogging.RootLog

/** Looks for the files a rooted device has. */
class RootChecker(val context: Context) {

    /** Whether the checks also log through the native library. */
    var logDebugEnabled: Boolean = false

    /** True when any of [paths] exists. */
    fun checkPaths(paths: ArrayList<String>): Boolean = paths.any { path ->
        File(path).exists().also { if (it) RootLog.info("$path detected!") }
    }

    companion object {
        /** True when an executable called [name] is in any binary folder. */
        @JvmStatic
        fun hasBinary(name: String): Boolean = RootPaths.getBinaryPaths().any { folder ->
            File(folder + name).exists().also { if (it) RootLog.info("$folder$name binary detected!") }
        }
    }
}
