package app.data.parsing

import app.network.parser.BaseApiHandler

/** Makes the parser of the neighbour comparison answers (the usage response handler). */
class CopyPasteCallback : () -> BaseApiHandler {
    override fun invoke(): BaseApiHandler = UsageResponseHandler()

    companion object {
        @JvmField
        val instance = CopyPasteCallback()
    }
}
