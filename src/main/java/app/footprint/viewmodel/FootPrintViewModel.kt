/*
 * Turns a map position and paging values into a footprint request and publishes the results as
 * LiveData. fetchFootPrint builds a key/value request from the stored service address, the
 * language code and the caller's coordinates, then sends it through the lazily created
 * FootPrintApi under the tag "GET_FOOTPRINT". Results arrive in onApiResponse. The tag decides
 * which LiveData receives a success, and every error goes to errorLiveData together with its tag.
 */
package app.footprint.viewmodel

import androidx.lifecycle.MutableLiveData

import app.footprint.FootPrintLocation
import app.footprint.FootPrintResponse

import base.BaseViewModel
import response.ApiResponse
import response.SuccessResponse
import response.ErrorResponse
import app.network.ApiError
import footprint.FootPrintApi
import app.callbacks.AppUtils2
import app.address.AddressStore

import java.util.ArrayList
import java.util.HashMap

class FootPrintViewModel : BaseViewModel() {
    /**
     * Built on the first call to fetchFootPrint, not when the view model is created, and given
     * this view model.
     */
    private val repository by lazy { FootPrintApi(this) }
    val footPrintResult = MutableLiveData<FootPrintResponse>()
    val footPrintLocations = MutableLiveData<ArrayList<FootPrintLocation>>()

    /**
     * The tag picks the target LiveData, and a success with any other tag is dropped. The
     * unchecked casts throw ClassCastException if the data does not match the tag. postValue may
     * be called from any thread, and only the latest pending value reaches observers.
     */
    override fun onApiResponse(tag: String, response: ApiResponse) {
        when (response) {
            is SuccessResponse<*> -> {
                if (tag == "GET_FOOTPRINT") {
                    footPrintResult.postValue(response.data as FootPrintResponse)
                } else if (tag == "SEARCH_FOOTPRINT") {
                    footPrintLocations.postValue(response.data as ArrayList<FootPrintLocation>)
                }
            }
            is ErrorResponse -> {
                errorLiveData.postValue(
                    ApiError(
                        tag,
                        response.message,
                        response.code
                    )
                )
            }
        }
    }
    fun fetchFootPrint(latitude: Double, longitude: Double, pageNum: Int, noOfRecords: Long) {
        val api = repository
        val footPrintRequest = HashMap<String, Any>()
        // Without a stored service address, UserID and AccountNumber are sent as empty strings.
        footPrintRequest["UserID"] = AddressStore.getServiceAddress()?.userID ?: ""
        footPrintRequest["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        footPrintRequest["LanguageCode"] = AppUtils2.getLanguageCode()
        footPrintRequest["Latitude"] = latitude
        footPrintRequest["Longitude"] = longitude
        // Page size and radius are fixed at 10 and 50, whatever noOfRecords and pageNum the caller
        // passes.
        footPrintRequest["pagesize"] = 10
        footPrintRequest["Radius"] = 50
        footPrintRequest["NoofRecords"] = noOfRecords
        footPrintRequest["pagenum"] = pageNum
        api.requestWithOptions(
            "https://api.utility.example/API/FootPrint/GetGPSMyFootPrint",
            "GET_FOOTPRINT",
            footPrintRequest
        )
    }
}
