package completion

/** Told when a flow is complete, so the host activity is finished. */
interface CompletionListener {
    fun finishActivity()
}
