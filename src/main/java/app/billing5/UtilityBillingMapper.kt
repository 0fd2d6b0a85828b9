package app.billing5

import com.google.gson.Gson
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse

/** Parser of the current-bill answer into its [UtilityBillingResponse] (Gson, the model's serialized names). */
object UtilityBillingMapper {
    /** Throws on malformed JSON; an empty body gives an empty answer. */
    @JvmStatic
    fun parse(response: String): UtilityBillingResponse =
        Gson().fromJson(response, UtilityBillingResponse::class.java) ?: UtilityBillingResponse()
}
