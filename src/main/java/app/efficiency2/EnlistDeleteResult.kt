package app.efficiency2

import org.json.JSONArray
import org.json.JSONObject

/**
 * The tips still enlisted, read from the raw body of a tip-delete reply (AddDeleteSavingTips):
 * the rows of its "environmentImpactList" array (any letter case), or none when the body has no
 * such list or is not JSON.
 */
val String.environmentImpactList: List<Any>
    get() = try {
        val body = JSONObject(this)
        val key = body.keys().asSequence().firstOrNull { it.equals("environmentImpactList", ignoreCase = true) }
        val rows = key?.let { body.optJSONArray(it) } ?: JSONArray()
        (0 until rows.length()).mapNotNull { rows.opt(it) }
    } catch (e: Exception) {
        emptyList()
    }
