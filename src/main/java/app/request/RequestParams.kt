package app.request

import app.address.AddressStore
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

/** Request parameter helpers. */
object RequestParams {
    /**
     * Puts [key1] = [value1] and [key2] = [value2] into [params] and returns the default service
     * address, whose ids the caller adds next (null when there is none).
     */
    @JvmStatic
    fun putParamsAndGetAddress(params: MutableMap<String, String>, key1: String, value1: String?, key2: String, value2: String?): ServiceAddress? {
        params[key1] = value1 ?: ""
        params[key2] = value2 ?: ""
        return AddressStore.getDefaultServiceAddress()
    }
}
