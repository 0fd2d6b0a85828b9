/*
 * Builds a track-request detail answer from its JSON: fromJson copies Status and Message and turns
 * each object in the Data array into a TrackResponseDetailNew row, keeping the array's order.
 */
package com.pelnelio.scm.module.services.model

import org.json.JSONObject

/** The track-request detail answer: a status (1 ok) and the request's detail rows. */
class TrackDetailResponseNew {
    var status: Int = 0
    var message: String = ""
    var data: ArrayList<TrackResponseDetailNew> = ArrayList()

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): TrackDetailResponseNew = TrackDetailResponseNew().apply {
            // The opt* calls never throw on a missing key: a missing Status gives 0 and a missing
            // Message gives an empty string.
            status = json.optInt("Status", 0)
            message = json.optString("Message", "")
            // A missing or non-array Data leaves data empty, and entries that are not objects are
            // skipped, so a three-entry array holding one string yields two rows.
            val rows = json.optJSONArray("Data")
            if (rows != null) for (i in 0 until rows.length()) {
                val o = rows.optJSONObject(i) ?: continue
                data.add(
                    TrackResponseDetailNew(
                        status = o.optString("Status", ""),
                        topic = o.optString("Topic", ""),
                        description = o.optString("Description", ""),
                        createdDate = o.optString("CreatedDate", ""),
                        comments = o.optString("Comments", "")
                    )
                )
            }
        }
    }
}
