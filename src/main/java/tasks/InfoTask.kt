package tasks

import app.shared.LevelPayAmountListener

/** The answer to an update-info request, once it completes: the update info, or the error; listeners are told then. */
class InfoTask {
    var result: LevelPayAmountListener? = null
    var exception: Exception? = null
    private var complete = false
    private val successListeners = ArrayList<(LevelPayAmountListener) -> Unit>()

    /** Runs [listener] with the info when the request succeeds (at once when it already has). */
    fun addOnSuccessListener(listener: (LevelPayAmountListener) -> Unit): InfoTask = apply {
        val info = result
        if (complete && info != null) listener(info) else successListeners.add(listener)
    }

    internal fun finish(info: LevelPayAmountListener?, error: Exception?) {
        result = info
        exception = error
        complete = true
        if (info != null) successListeners.forEach { it(info) }
        successListeners.clear()
    }
}
