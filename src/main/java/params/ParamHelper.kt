package params

import app.address.AddressStore
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

/** Fills request parameter maps. */
object ParamHelper {

    /** Puts [key1] = [value1] and [key2] = [value2] into [params]; returns the user's default service address, whose account the request is for. */
    @JvmStatic
    fun putPairs(params: MutableMap<String, Any?>, key1: String, value1: Any?, key2: String, value2: Any?): ServiceAddress? {
        params[key1] = value1
        params[key2] = value2
        return AddressStore.getDefaultServiceAddress()
    }
}
