package app.model

import org.json.JSONArray

/** A role of the signed-in user, as the roles answer lists it. */
data class RoleElement(
    var roleId: Int = 0,
    var roleName: String = ""
) {
    companion object {
        /** Reads every object of the array; entries that are not objects are skipped. */
        @JvmStatic
        fun parseList(array: JSONArray): ArrayList<RoleElement> {
            val list = ArrayList<RoleElement>(array.length())
            for (i in 0 until array.length()) {
                val o = array.optJSONObject(i) ?: continue
                list.add(RoleElement(o.optInt("RoleId", 0), o.optString("RoleName", "")))
            }
            return list
        }
    }
}
