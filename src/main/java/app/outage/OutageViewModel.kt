package app.outage

import androidx.lifecycle.h0_2
import app.network.ApiError
import base.BaseViewModel
import common.LazyProvider
import data.OutageRepository
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/** The outage requests (OutageRepository); each answer goes to the LiveData of its tag. */
class OutageViewModel : BaseViewModel() {
    val repositoryProvider = LazyProvider { OutageRepository(this) }

    /** The server's confirmation of an outage report. */
    val reported = h0_2<String>()

    override fun handleResponse(apiTag: String?, response: ApiResponse) {
        if (response is SuccessResponse<*>) {
            when (apiTag) {
                "REPORT_OUTAGE" -> reported.j(response.data as String)
            }
        } else if (response is ErrorResponse) {
            errors.j(ApiError(apiTag, response.errorMessage, response.errorCode))
        }
    }
}
