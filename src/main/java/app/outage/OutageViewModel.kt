package app.outage

import androidx.lifecycle.h0_2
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
    val repositoryProvider = LazyProvider { OutageRepository(this) }

    val summary = h0_2<OutageSummary>()
    val planned = h0_2<OutageResponse>()
    val outages = h0_2<ArrayList<Any?>>()
    val zipOutages = h0_2<ArrayList<Any?>>()

    /** The server's confirmation of an outage report. */
    val reported = h0_2<String>()

    @Suppress("UNCHECKED_CAST")
    override fun handleResponse(apiTag: String?, response: ApiResponse) {
        if (response is SuccessResponse<*>) {
            when (apiTag) {
                "REPORT_OUTAGE" -> reported.j(response.data as String)
                "OUTAGE_SUMMARY_TAG" -> summary.j(response.data as OutageSummary)
                "OUTAGE_PLANNED_TAG" -> planned.j(response.data as OutageResponse)
                "OUTAGE_LIST_TAG" -> outages.j(response.data as ArrayList<Any?>)
                "OUTAGE_ZIPCODE_TAG" -> zipOutages.j(response.data as ArrayList<Any?>)
            }
        } else if (response is ErrorResponse) {
            errorLiveData.j(ApiError(apiTag, response.message, response.code))
        }
    }
}
