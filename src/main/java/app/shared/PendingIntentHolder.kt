package app.shared

import services.UpdateService
import tasks.CompletionSource

/**
 * An update-info request: built from the service connection, the task to complete and the package asked about
 * ([request]); and the runner posted on the service's handler ([runner], kind 2), which runs the request.
 */
class PendingIntentHolder private constructor(
    private val connection: DialogListener?,
    private val source: CompletionSource,
    private val packageName: String?,
    private val request: PendingIntentHolder?,
) : Runnable {

    constructor(connection: DialogListener, source: CompletionSource, packageName: String, @Suppress("UNUSED_PARAMETER") same: CompletionSource) :
        this(connection, source, packageName, null)

    constructor(@Suppress("UNUSED_PARAMETER") service: UpdateService, source: CompletionSource, @Suppress("UNUSED_PARAMETER") same: CompletionSource,
                request: PendingIntentHolder, @Suppress("UNUSED_PARAMETER") kind: Int) : this(null, source, null, request)

    override fun run() {
        if (request != null) return request.run()
        try {
            source.setResult(connection!!.service!!.requestUpdateInfo(packageName!!))
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}
