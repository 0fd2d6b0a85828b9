package app.efficiency

import app.form.FormResult
import org.json.JSONObject

/** Builds a submitted form's result from its answer row. */
object BankDetailArgsFactory {
    /** Reads Status and Message and keeps every field of [row]. */
    @JvmStatic
    fun parseFormResult(row: JSONObject): FormResult {
        val result = FormResult()
        result.status = row.optInt("Status", 0)
        result.message = row.optString("Message")
        for (key in row.keys()) result.values[key] = row.optString(key)
        return result
    }
}
