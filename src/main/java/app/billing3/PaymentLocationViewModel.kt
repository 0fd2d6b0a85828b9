/*
 * Loads payment locations for display and decides whether one is near the user. Both fetch paths
 * call the same endpoint with request code PAYMENT_LOCATION, so their answers land on
 * paymentLocationLiveData. fetchNearbyLocations hands the distance check to NearbyLocationCheck,
 * which writes locationLiveData. showListLiveData keeps the list-or-map choice that isShowListMap
 * toggles.
 */
package app.billing3

import base.BaseViewModel
import app.billing.PaymentLocationData
import app.network.ApiError
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.callbacks.UserSession
import app.callbacks.AppUtils2
import app.parser.BillRequests
import app.providers.getRequestParam
import app.network.request.requestWithOptions
import app.prefs.PreferenceHelper
import app.billing.PaymentLocation
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PaymentLocationViewModel : BaseViewModel() {

    /**
     * Created on first use and shared by both fetch methods.
     */
    val request by lazy {
        BillRequests(this)
    }

    val paymentLocationLiveData: MutableLiveData<PaymentLocationData> = MutableLiveData()

    /**
     * Written by NearbyLocationCheck; true means some location lies within its distance limit.
     */
    val locationLiveData: MutableLiveData<Boolean> = MutableLiveData()

    override fun onResponse(tag: String?, response: ApiResponse?) {

        when (response) {
            is SuccessResponse<*> -> {
                when (tag) {
                    "PAYMENT_LOCATION" ->
                        if (response.data is PaymentLocationData) {
                            paymentLocationLiveData.value = (response.data as PaymentLocationData)
                        }
                }
            }

            is ErrorResponse -> errorLiveData.value = ApiError(requestCode = tag,
                responseData = response.code,
                message = response.message)
        }
    }

    fun fetchPaymentLocation() {
        val requestModel = request
        val params = requestModel.getRequestParam()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        // IsPreLogin is the inverse of the stored login flag: logged in sends "0", otherwise "1".
        if (PreferenceHelper.getBoolean("com.pelnelio.scm.isLogin")) {
            params["IsPreLogin"] = "0"
        } else {
            params["IsPreLogin"] = "1"
        }
        params["Userid"] = UserSession.getUserId()
        requestModel.requestWithOptions(
            url = "https://api.utility.example/API/Billing/GetPaymentLocation",
            requestCode = "PAYMENT_LOCATION",
            params = params,
        )
    }

    /**
     * Exposes the same values as locationLiveData through a type without setters.
     */
    val locationLiveDataAlias: LiveData<Boolean> = locationLiveData

    /** The payment-location request's parameters, as fetchPaymentLocation sends them: language, pre-login flag and user. */
    fun filterParkingLocations(): HashMap<String, Any?> {
        val params = request.getRequestParam()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        if (PreferenceHelper.getBoolean("com.pelnelio.scm.isLogin")) {
            params["IsPreLogin"] = "0"
        } else {
            params["IsPreLogin"] = "1"
        }
        params["Userid"] = UserSession.getUserId()
        // Returned instead of sent, so the map can be extended before it goes to
        // fetchSearchPaymentLocation.
        return params
    }

    /** Loads the payment locations with [params] (answer tag PAYMENT_LOCATION). */
    fun fetchSearchPaymentLocation(params: HashMap<String, Any?>) {
        request.requestWithOptions(
            url = "https://api.utility.example/API/Billing/GetPaymentLocation",
            requestCode = "PAYMENT_LOCATION",
            params = params,
        )
    }

    /** Checks off the main thread whether one of [locations] is near [userLocation]; the answer goes to locationLiveData. */
    fun fetchNearbyLocations(locations: List<PaymentLocation>?, userLocation: LatLng) {
        // Runs on a background dispatcher inside viewModelScope, so the check is cancelled when
        // the view model is cleared.
        viewModelScope.launch(Dispatchers.Default) {
            NearbyLocationCheck(locations, this@PaymentLocationViewModel, userLocation).check()
        }
    }

    /** Whether the locations show as a list (true) or on the map (false). */
    val showListLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /** Switches between the list and the map view; returns true when the list is now shown. */
    fun isShowListMap(): Boolean {
        // A null or false value becomes true, and true becomes false; since the field starts at
        // false, the first call switches to the list and returns true.
        val showList = showListLiveData.value != true
        showListLiveData.value = showList
        return showList
    }
}
