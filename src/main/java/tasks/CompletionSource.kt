package tasks

import app.shared.LevelPayAmountListener

/** Completes its [task] with a request's answer. */
class CompletionSource {
    @JvmField
    val task = InfoTask()

    fun setResult(info: LevelPayAmountListener) = task.finish(info, null)

    fun setException(error: Exception) = task.finish(null, error)
}
