package app.ui.rows

import android.widget.TextView
import app.billing5.CommonUtils
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import com.pelnelio.scm.module.billing.model.UtilityBillDataSet

// The text helpers of the bill rows: amounts and field rows as the bill answer sends them.

/** The text, or "" when it is null or "null". */
fun String?.safeString(): String = StringUtils.sanitize(this)

fun Double?.toDoubleOrZero(): Double = this ?: 0.0

fun TextView.underlineText() = AppUtils.underlineText(this)

/** Whether the amount is a credit ("CR") or below zero. */
fun String.isNegativeAmount(): Boolean = CommonUtils.isNegativeAmount(this)

fun String.stripNonNumeric(): String = CommonUtils.stripNonNumeric(this)

/** The amount with two decimals and the currency symbol, "-" in front of a credit. */
fun String.formatCurrency(): String = CommonUtils.formatCurrency(this)

/** The raw value of the field row [key] (a bill field id, e.g. "20" the total bill), or "" when there is none. */
fun List<UtilityBillDataSet>.findAmountByKey(key: String): String = firstOrNull { it.getFieldId() == key }?.getValue().orEmpty()

/** The display value of the field row [key], or null when there is none. */
fun List<UtilityBillDataSet>.findValueByKey(key: String): String? = firstOrNull { it.getFieldId() == key }?.getDisplayValue()

/** Clears the rows' values of blanks and "null" texts before they are shown. */
fun List<UtilityBillDataSet>.sanitizeEntries() = forEach {
    it.setValue(it.getValue().safeString().trim())
    it.setDisplayValue(it.getDisplayValue().safeString().trim())
}
