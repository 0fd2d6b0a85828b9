package app.parser2

import com.google.gson.Gson

/** Gson.fromJson under the short name the parsers call it by (class first, then the JSON text). */
internal fun <T> Gson.c(type: Class<T>, json: String): T = fromJson(json, type)
