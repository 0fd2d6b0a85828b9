package serialization

import com.google.gson.Gson

/** Writes the items of a review screen as JSON (the "com.pelnelio.scm.REVIEW_ITEMS" argument). */
object ReviewJsonEncoder {

    /** [items] as a JSON array ("[]" for null). */
    @JvmStatic
    fun encode(items: List<*>?): String = Gson().toJson(items ?: emptyList<Any?>())
}
