/*
 * Turns a track-requests JSON answer into this object. Status and message fall back to 0 and
 * empty, and each Data row becomes a TrackResponseList item through Gson.
 */
package com.pelnelio.scm.module.services.model

import com.google.gson.Gson
import org.json.JSONObject

/** The track-requests answer: a status (1 ok), a message and the user's requests. */
class TrackRequestResponse {
    var status: Int = 0
    var message: String = ""
    var data: ArrayList<TrackResponseList> = ArrayList()

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): TrackRequestResponse = TrackRequestResponse().apply {
            status = json.optInt("Status", 0)
            message = json.optString("Message", "")
            val rows = json.optJSONArray("Data")
            // With no Data array, data stays empty. Entries that are not objects are skipped,
            // since optJSONObject returns null for them.
            if (rows != null) for (i in 0 until rows.length()) rows.optJSONObject(i)?.let {
                data.add(Gson().fromJson(it.toString(), TrackResponseList::class.java))
            }
        }
    }
}
