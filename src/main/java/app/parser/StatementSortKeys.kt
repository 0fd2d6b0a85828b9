package app.parser

import app.billing.TransactionStatementData
import com.pelnelio.scm.module.billing.model.DailyChargeStatementData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The sort keys of the prepaid statements: each row's date, read as a date where it parses. */
object StatementSortKeys {
    private val formats = arrayOf("MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "dd MMMM, yyyy HH:mm")

    /** The time of [text] in the first format that reads it; null when none does. */
    private fun time(text: String?): Long? {
        if (text.isNullOrBlank()) return null
        for (f in formats) {
            val d: Date? = try { SimpleDateFormat(f, Locale.US).apply { isLenient = false }.parse(text) } catch (e: Exception) { null }
            if (d != null) return d.time
        }
        return null
    }

    @JvmField
    val DAILY: Array<(Any?) -> Comparable<*>?> = arrayOf({ row -> time((row as? DailyChargeStatementData)?.chargeDate) })

    @JvmField
    val TRANSACTION: Array<(Any?) -> Comparable<*>?> =
        arrayOf({ row -> time((row as? TransactionStatementData)?.date) })
}
