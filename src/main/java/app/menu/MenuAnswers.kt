package app.menu

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import org.json.JSONObject

/** The user's identity in a profile answer: the service addresses, and those service requests may be made for. */
class IdentityData {
    @SerializedName("Addresslist")
    var Addresslist: List<ServiceAddress>? = null

    @SerializedName("AddresslistforServicerequest")
    var AddresslistforServicerequest: List<ServiceAddress>? = null
}

/** The identity part ("IdentityResponse") of a profile answer's JSON text; null when it has none. */
val String.IdentityResponse: IdentityData?
    get() = try {
        JSONObject(this).optJSONObject("IdentityResponse")?.let { Gson().fromJson(it.toString(), IdentityData::class.java) }
    } catch (e: Exception) {
        null
    }
