/*
 * Routes outage request answers by their tag. A success is cast to the type that tag expects and
 * posted to that tag's LiveData. An error is posted to errorLiveData together with its tag.
 * Requests go out through the repository from repositoryProvider; ReportOutageActions, for
 * example, sends REPORT_OUTAGE. Because postValue is used, answers may arrive off the main thread.
 */
package app.outage

import androidx.lifecycle.MutableLiveData
import app.network.ApiError
import base.BaseViewModel
import common.LazyProvider
import data.OutageRepository
import model.OutageResponse
import model.OutageSummary
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/** The outage requests (OutageRepository); each answer goes to the LiveData of its tag. */
class OutageViewModel : BaseViewModel() {
    /**
     * The repository is given this view model.
     */
    val repositoryProvider = LazyProvider { OutageRepository(this) }

    val summary = MutableLiveData<OutageSummary>()
    val planned = MutableLiveData<OutageResponse>()
    val outages = MutableLiveData<ArrayList<Any?>>()
    val zipOutages = MutableLiveData<ArrayList<Any?>>()

    /** The server's confirmation of an outage report. */
    val reported = MutableLiveData<String>()

    @Suppress("UNCHECKED_CAST")
    override fun handleResponse(apiTag: String?, response: ApiResponse) {
        // A success under an unlisted tag is dropped, and data of the wrong type for its tag
        // throws ClassCastException.
        if (response is SuccessResponse<*>) {
            when (apiTag) {
                "REPORT_OUTAGE" -> reported.postValue(response.data as String)
                "OUTAGE_SUMMARY_TAG" -> summary.postValue(response.data as OutageSummary)
                "OUTAGE_PLANNED_TAG" -> planned.postValue(response.data as OutageResponse)
                "OUTAGE_LIST_TAG" -> outages.postValue(response.data as ArrayList<Any?>)
                "OUTAGE_ZIPCODE_TAG" -> zipOutages.postValue(response.data as ArrayList<Any?>)
            }
        } else if (response is ErrorResponse) {
            // The tag is kept so observers can tell which request failed.
            errorLiveData.postValue(ApiError(apiTag, response.message, response.code))
        }
    }
}
