/*
 * Holds a lazily built OkHttpClient and a Retrofit instance made from it, plus static helpers that
 * turn loosely typed maps into request pieces. The helpers produce JSON text, string maps,
 * multipart file parts and text bodies. Null values are dropped by every map helper. Reading the
 * Retrofit forces the client to be built first, and each RequestUtils instance builds its own
 * pair.
 */
package app.network.service

import android.content.Context
import android.util.Log
import android.webkit.MimeTypeMap
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Retrofit
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap

class RequestUtils(
    context: Context,
    paymentClientConfig: PaymentClientConfig
) {

    companion object Defaults {
        /**
         * Copies headers into a new LinkedHashMap, so the caller's map is left unchanged. It then
         * overwrites any existing Content-Type: bodyType 1 gives application/json, and any other
         * value, such as 0 or 2, gives form encoding.
         */
        fun withContentType(bodyType: Int, headers: HashMap<String, String>) =
            LinkedHashMap(headers).apply {
                // apply Content-Type
                put(
                    "Content-Type", when (bodyType) {
                        1    -> "application/json"
                        else -> "application/x-www-form-urlencoded"
                    }
                )
            }

        /**
         * Null entries are skipped rather than written as JSON null. Every other value, whatever
         * its type, ends in json.put, so the type checks below do not change the result.
         */
        fun toJsonString(values: Map<String, Any?>): String {
            val json = JSONObject()
            for ((key, value) in values) {
                if (value == null) continue

                // Already a JSONObject → use immediately
                if (value is JSONObject) {
                    json.put(key, value)
                    continue
                }

                // Already a JSONArray → use immediately
                if (value is JSONArray) {
                    json.put(key, value)
                    continue
                }

                // Primitive types
                when (value) {
                    is Int -> json.put(key, value)
                    is Long -> json.put(key, value)
                    is Float -> json.put(key, value)
                    is Double -> json.put(key, value)
                    is Boolean -> json.put(key, value)
                    is String -> json.put(key, value)
                    else -> json.put(key, value) // fallback
                }
            }
            return json.toString()
        }


        /**
         * A null map gives an empty result. Null values are dropped and every other value becomes
         * its toString(), so 3 becomes "3".
         */
        fun toStringMap(values: Map<String, Any?>?): HashMap<String, String> {
            val ret = HashMap<String, String>()
            values?.entries?.forEach { e ->
                e.value?.let { ret[e.key] = it.toString() }
            }
            return ret
        }

        /**
         * linkedMapOf keeps the input's iteration order. Each non-null value ends as its
         * toString(), so a JSONObject becomes its compact JSON text.
         */
        fun stringifyValues(values: Map<String, Any?>): LinkedHashMap<String, String> {
            val ret = linkedMapOf<String, String>()

            for ((key, value) in values) {
                if (value == null) continue

                when (value) {
                    is JSONObject -> ret[key] = value.toString()
                    is JSONArray -> ret[key] = value.toString()
                    is String -> ret[key] = value
                    is Boolean -> ret[key] = value.toString()
                    is Int -> ret[key] = value.toString()
                    is Long -> ret[key] = value.toString()
                    is Float -> ret[key] = value.toString()
                    is Double -> ret[key] = value.toString()
                    else -> ret[key] = value.toString()
                }
            }

            return ret
        }


        /**
         * Files that are null, missing or zero-length are left out without notice, so the returned
         * list can be shorter than the map or empty.
         */
        fun buildFileParts(files: Map<String, File?>?): ArrayList<MultipartBody.Part> {
            val list = ArrayList<MultipartBody.Part>()
            files?.forEach { (key, f) ->
                if (f != null && f.exists() && f.length() > 0L) {
                    // Keep only printable ASCII characters and tabs in the file name
                    val newString = StringBuilder()
                    try {
                        // Control characters other than tab, and any code of 127 or above, are
                        // dropped; for example, "café.jpg" becomes "caf.jpg".
                        f.name?.forEach { char ->
                            if ((char.code > 31 || char == '\t') && char.code < 127) {
                                newString.append(char)
                            }
                        }
                    } catch (e: Exception) {
                        Log.e("File Name Exception", "==>" + e.stackTrace)
                    }
                    val sanitizedName = newString.toString()

                    // The extension is taken from the original name, not the sanitized one, and
                    // keeps its dot; for example, "a.b.png" gives ".png".
                    val extension = f.name?.let { name ->
                        val dotIndex = name.lastIndexOf(".")
                        if (dotIndex >= 0) name.substring(dotIndex) else ""
                    }
                    val mimeType = (if (!extension.isNullOrEmpty()) {
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1))
                    } else {
                        "application/octet-stream"
                    }) ?: "image/*"

                    val body = f.asRequestBody(mimeType.toMediaTypeOrNull())

                    val part = MultipartBody.Part.createFormData(key, sanitizedName, body)
                    list.add(part)
                }
            }
            return list
        }

        fun createTextBody(value: String): RequestBody {
            return value.toRequestBody("text/plain".toMediaTypeOrNull())
        }

        /** A new RequestUtils for [context] with [paymentClientConfig]. */
        @JvmStatic
        fun getInstance(context: Context, paymentClientConfig: PaymentClientConfig) =
            RequestUtils(context, paymentClientConfig)
    }


    /**
     * The first access also forces localStore, so the OkHttpClient exists before the Retrofit that
     * wraps it. Both are built at most once per instance.
     */
    @get:JvmName("scmRetrofitLazy") private val scmRetrofit by lazy { RetrofitInstance.createRetrofitService(localStore.value) }
    /** The OkHttp client, built on first use (its holder is read as such by payment2.ServiceFactory). */
    val localStore: Lazy<OkHttpClient> = lazy { ServiceBuilder.buildService(context, paymentClientConfig) }


    /**
     * The first call triggers building both the client and the Retrofit; later calls return the
     * same Retrofit.
     */
    fun getScmRetrofit(): Retrofit {
        return scmRetrofit
    }

}
