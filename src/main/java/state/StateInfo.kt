package state

import org.json.JSONObject

/** A state of the mailing-address state list: StateId, StateCode and StateName of a "Data" row. */
data class StateInfo(
    var stateId: String = "",
    var stateCode: String = "",
    var stateName: String = "",
) {
    override fun toString(): String = stateName

    /** Parser of the state rows. */
    object Parser {
        fun fromJson(json: JSONObject): StateInfo =
            StateInfo(json.optString("StateId"), json.optString("StateCode"), json.optString("StateName"))
    }

    companion object {
        @JvmField
        val CREATOR = Parser
    }
}
