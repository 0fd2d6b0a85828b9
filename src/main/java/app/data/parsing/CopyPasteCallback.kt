package app.data.parsing

import app.network.parser.BaseApiHandler

/** Makes the parser of the neighbour comparison answers (the usage response handler). */
class CopyPasteCallback : () -> BaseApiHandler {
    override fun invoke(): BaseApiHandler = UsageResponseHandler()

    companion object {
        @JvmField
        val instance = CopyPasteCallback()

        /** The usage API's Periodicity for a usage period: MO monthly, DA daily, HO hourly, IN interval (minutes), SE seasonal, BI bi-monthly. */
        @JvmStatic
        fun periodicityParam(period: String): String = when (period) {
            "D" -> "DA"
            "H" -> "HO"
            "MI", "I" -> "IN"
            "S" -> "SE"
            "B" -> "BI"
            else -> "MO"
        }
    }
}
