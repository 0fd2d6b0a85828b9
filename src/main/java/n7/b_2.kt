package n7

import android.util.Log

/** Logs a failed preference read (called from catch blocks with the details at hand). */
object b_2 {

    @JvmStatic
    fun h(args: Array<Any>) {
        Log.w("PreferenceHelper", "preference read failed " + args.joinToString())
    }
}
