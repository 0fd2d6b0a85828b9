/*
 * Builds and sends the neighbour comparison queries for electricity, gas and water. Each request
 * method reads the current service address from AddressStore and starts a fresh query map.
 * StringFormatter.putParams adds the postal code and the caller's type value to that map, and
 * SegmentId is then set from the object putParams returns. The map, the caller's request type and
 * a fixed endpoint go to requestWithQuery from BaseApiClient. Replies are handled by whatever
 * getApiParser returns.
 */
package app.data.parsing

import app.address.AddressStore
import common.LazyProvider
import a8.StringFormatter
import app.callbacks.StringUtils
import network.request.BaseApiClient
import app.network.parser.BaseApiHandler
import base.BaseViewModel

/**
 * The usage requests of a view model (UsageRepository); replies are parsed by UsageResponseHandler and come back to
 * the view model's onResult. Builds the neighbour comparison queries; the three request methods differ only in
 * the endpoint path.
 */
class NeighbourComparisonRequest(callback: BaseViewModel) : BaseApiClient(callback) {

    /**
     * Created once per client from CopyPasteCallback.instance; getApiParser casts its value to
     * BaseApiHandler on every call, so the provided object must be one or that call throws
     * ClassCastException.
     */
    val holder: LazyProvider<*> = LazyProvider(CopyPasteCallback.instance)

    override fun getApiParser(): BaseApiHandler {
        return holder.get() as BaseApiHandler
    }

    fun requestCompareElectricNeighbour(requestType: String, aRequestUrl: String) {
        val urlParams = HashMap<String, String>()
        val address = AddressStore.getServiceAddress()
        // With no service address, or an address without a postal code, the request is still sent,
        // with an empty PostalCode value.
        val postalCode = address?.postalCode ?: ""
        val params = StringFormatter.putParams(urlParams, "PostalCode", postalCode, "Type", aRequestUrl)
        // Segment "1" is sent as is; any other segment is sent as "2"
        val isResident = StringUtils.equalsIgnoreCase(params?.segmentId, "1", false)
        // Written after putParams, so this replaces any SegmentId that call may have put in the
        // map.
        urlParams["SegmentId"] = if (isResident) "1" else "2"
        requestWithQuery(
            this,
            "https://api.portal.example/UsageAPI/api/V1/CompareElectricNeighbour",
            requestType,
            urlParams,
            null,
            248
        )
    }

    /**
     * Same steps as the electric request; only the endpoint changes.
     */
    fun requestCompareGasNeighbour(requestType: String, aRequestUrl: String) {
        val urlParams = HashMap<String, String>()
        val address = AddressStore.getServiceAddress()
        val postalCode = address?.postalCode ?: ""
        val params = StringFormatter.putParams(urlParams, "PostalCode", postalCode, "Type", aRequestUrl)
        val isResident = StringUtils.equalsIgnoreCase(params?.segmentId, "1", false)
        urlParams["SegmentId"] = if (isResident) "1" else "2"
        requestWithQuery(
            this,
            "https://api.portal.example/UsageAPI/api/V1/CompareGasNeighbour",
            requestType,
            urlParams,
            null,
            248
        )
    }

    /**
     * Same steps again, for the water endpoint.
     */
    fun requestCompareWaterNeighbour(requestType: String, aRequestUrl: String) {
        val urlParams = HashMap<String, String>()
        val address = AddressStore.getServiceAddress()
        val postalCode = address?.postalCode ?: ""
        val params = StringFormatter.putParams(urlParams, "PostalCode", postalCode, "Type", aRequestUrl)
        val isResident = StringUtils.equalsIgnoreCase(params?.segmentId, "1", false)
        urlParams["SegmentId"] = if (isResident) "1" else "2"
        requestWithQuery(
            this,
            "https://api.portal.example/UsageAPI/api/V1/CompareWaterNeighbour",
            requestType,
            urlParams,
            null,
            248
        )
    }
}
