/*
 * Maps energy service codes to numeric types, picks a default type from the current service
 * address and enabled features, and parses registration entries that hold JSON text. The helpers
 * read shared stores directly, so their results follow whatever those stores hold at call time.
 * createRequestQueue builds a disk-cached request queue, then swaps its cache and network
 * dispatchers for freshly started threads.
 */
package app.util2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.efficiency.AutoCompleteItemParser
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import com.google.android.gms.internal.measurement.j3_2
import com.pelnelio.scm.module.smart_form.model.AutoCompleteTableItemData
import app.callbacks.StringUtils
import app.features.FeatureFlags
import form.ItemData
import form.RegistrationData
import media.AttachmentItem
import network.CacheDispatcher
import network.NetworkDispatcher
import network.RequestQueue
import org.json.JSONObject
import provider.ViewModelProvider
import app.address.AddressStore
import store.UtilityDataStore

abstract class RegistrationUtils {
    companion object {
        fun getDefaultEnergyType(): Int {
            val list = ArrayList<Int>()
            // A missing address or code list falls back to 1. Codes are upper-cased but not
            // trimmed, so " W" matches nothing.
            val codes = AddressStore.getServiceAddress()?.energyCodes?.split(",") ?: emptyList()
            for (code in codes) {
                when (code.uppercase()) {
                    "E"  -> if (FeatureFlags.isEnabled("Power"))  list.add(1) // ENERGY_ELECTRIC
                    "W"  -> if (FeatureFlags.isEnabled("Water"))  list.add(2) // ENERGY_WATER
                    "G"  -> if (FeatureFlags.isEnabled("Gas"))    list.add(3) // ENERGY_GAS
                    "PV" -> if (FeatureFlags.isEnabled("Solar"))  list.add(4) // ENERGY_SOLAR
                }
                // Sorting keeps the smallest type first. Example: "W,E" with Water and Power
                // enabled collects [2, 1], which sorts to [1, 2], so 1 is returned.
                if (list.size > 1) list.sort()
            }
            return list.firstOrNull() ?: 1
        }

        /**
         * Matching is case-sensitive and unknown codes give 1, and energyTypeToCode maps unknown
         * types to "E", so "X" round-trips to "E".
         */
        fun energyCodeToType(code: String): Int = when (code) {
            "W"  -> 2
            "G"  -> 3
            "PV" -> 4
            else -> 1
        }

        fun energyTypeToCode(type: Int): String = when (type) {
            2    -> "W"
            3    -> "G"
            4    -> "PV"
            else -> "E"
        }

        fun indexOfMedia(target: AttachmentItem, mediaList: ArrayList<AttachmentItem>): Int {
            for ((index, item) in mediaList.withIndex()) {
                // Items match by id, not by object equality; the first match wins, and -1 means no
                // match.
                if (item.id == target.id) return index
            }
            return -1
        }

        fun shouldShowField(
            r: RegistrationData,
            fm: FragmentActivity
        ): Boolean = when (r.type) {
            // Only these types ask the registration data for visibility, and every other type is
            // always shown.
            1, 2, 3, 5, 6, 8, 11, 29 -> r.isFieldVisible(fm)
            else -> true
        }

        fun hasUtilityFlag(): Boolean {
            // A missing current store gives false.
            return UtilityDataStore.current?.isUtilityFlag == true
        }

        fun parseAutoCompleteData(registrationData: RegistrationData): AutoCompleteTableItemData? {
            val entry = registrationData.registrationEntry
            return try {
                // An empty value gives null without parsing, and malformed JSON or a parser
                // exception is printed and also gives null.
                if (entry.value.length > 0) {
                    AutoCompleteItemParser.parse(JSONObject(entry.value))
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun parseRegistrationEntries(
            registrationData: RegistrationData
        ): ArrayList<ItemData> {
            val entries = registrationData.entries
            val result = ArrayList<ItemData>()
            for (entry in entries) {
                var jsonString = entry.value
                // Empty values still produce an item, built from an empty JSON object.
                if (StringUtils.isEmpty(jsonString)) jsonString = "{}"
                try {
                    result.add(ItemData.CREATOR.create(JSONObject(jsonString)))
                } catch (e: Exception) {
                    // A failing entry is dropped, so the result can be shorter than entries and
                    // positions need not line up.
                    e.printStackTrace()
                }
            }
            return result
        }

        fun createRequestQueue(context: Context): RequestQueue {
            val httpStack = HurlStack()
            val newRequestQueue = RequestQueue(DiskBasedCache(j3_2(context.applicationContext, 16)), ViewModelProvider(httpStack))
            // The queue's existing dispatchers are stopped before their replacements are made, and
            // network dispatchers are both flagged and interrupted.
            newRequestQueue.cacheDispatcher?.quit()
            for (networkDispatcher in newRequestQueue.dispatchers) {
                networkDispatcher?.quit = true
                networkDispatcher?.interrupt()
            }
            // The new cache dispatcher shares the queue's cache queue, network queue, cache and
            // delivery with the network dispatchers built below.
            newRequestQueue.cacheDispatcher = CacheDispatcher(
                newRequestQueue.cacheQueue,
                newRequestQueue.networkQueue,
                newRequestQueue.cache,
                newRequestQueue.responseDelivery
            )
            newRequestQueue.cacheDispatcher?.start()
            // One new network dispatcher is started for each existing slot, so the pool keeps the
            // size of the dispatchers array.
            for (i in 0 until newRequestQueue.dispatchers.size) {
                val networkDispatcher2 = NetworkDispatcher(
                    newRequestQueue.networkQueue,
                    newRequestQueue.network,
                    newRequestQueue.cache,
                    newRequestQueue.responseDelivery
                )
                newRequestQueue.dispatchers[i] = networkDispatcher2
                networkDispatcher2.start()
            }
            return newRequestQueue
        }
    }
}
