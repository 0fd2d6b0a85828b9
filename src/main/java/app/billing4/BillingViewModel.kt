/*
 * Sends billing requests through a lazily built API object and routes each reply, by its event
 * tag, into a matching LiveData stream for the screen to observe. Each fetch method builds a
 * parameter map from the language code, the user session and the stored service address, then
 * calls requestWithOptions with an event tag. handleResponse matches on those same tag strings to
 * decide which stream gets the data. Failures of any tag go to the shared errorLiveData.
 */
package app.billing4

import app.address.AddressStore
import androidx.lifecycle.MutableLiveData
import app.network.ApiError
import base.BaseViewModel
import app.billing.PrePaidBillData
import com.pelnelio.scm.module.billing.network.CurrentBillPDFData
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import home.DashboardBillComparison
import home.ProjectedUsageModel
import network.requestWithOptions
import common.LazyProvider
import common.newParams
import app.parser.BillRequests
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession

class BillingViewModel : BaseViewModel() {


    val dashboardBillComparison: MutableLiveData<DashboardBillComparison?> = MutableLiveData()
    val currentBill: MutableLiveData<UtilityBillingResponse?> = MutableLiveData()
    val meterStatus: MutableLiveData<String?> = MutableLiveData()
    val quickLinks: MutableLiveData<ArrayList<*>?> = MutableLiveData()
    val prepaidBill: MutableLiveData<PrePaidBillData?> = MutableLiveData()
    val bannerData: MutableLiveData<ArrayList<*>?> = MutableLiveData()
    val projectedUsage: MutableLiveData<ProjectedUsageModel?> = MutableLiveData()
    val currentBillPdf: MutableLiveData<CurrentBillPDFData?> = MutableLiveData()
    val attachmentValidation: MutableLiveData<String?> = MutableLiveData()
    /** The bill screen's names: the bill PDF and the validated attachment (the bill's view query). */
    // Only non-null PDFs are posted (see handleResponse), so the stream is read as non-null.
    @Suppress("UNCHECKED_CAST")
    val dashboardData get() = currentBillPdf as MutableLiveData<CurrentBillPDFData>

    // Created on first access
    private val requestManager = LazyProvider {
        ApiProvider(this, {
            RequestManager(BillingRequestHandler())
        }, false).builder()
    }

    /**
     * Casts whatever requestManager builds to BillRequests, so a wrong type only fails here, on
     * the first fetch that needs it.
     */
    fun getApi(): BillRequests {
        return requestManager.get() as BillRequests
    }

    /**
     * A success with a tag that is not listed is ignored. The `is` branches drop data of the wrong
     * type without a sound, but the `as` branches throw if data is null or of another type.
     */
    override fun handleResponse(tag: String?, response: ApiResponse) {
        if (response is SuccessResponse<*>) {
            val data = response.data
            when (tag) {
                "DASHBOARD_BILL_COMPARISION" -> {
                    if (data is DashboardBillComparison) {
                        dashboardBillComparison.postValue(data)
                    }
                }
                "GET_CURRENT_BILL" -> currentBill.postValue(data as UtilityBillingResponse)
                "GET_CURRENT_BILL_PDF" -> {
                    if (data is CurrentBillPDFData) {
                        currentBillPdf.postValue(data)
                    }
                }
                "GET_METER_STATUS" -> meterStatus.postValue(data as String)
                "GET_QUICK_LINK_DATA" -> quickLinks.postValue(data as ArrayList<*>)
                "GET_PREPAID_BILL" -> prepaidBill.postValue(data as PrePaidBillData)
                "GET_BANNER_DATA" -> bannerData.postValue(data as ArrayList<*>)
                "PROJECTED_USAGE_ALL" -> projectedUsage.postValue(data as ProjectedUsageModel)
                "VALIDATE_ATTACHMENT" -> {
                    if (data is String) {
                        attachmentValidation.postValue(data)
                    }
                }
            }
        } else if (response is ErrorResponse) {
            // Only the comparison stream gets an empty object on failure, so its observers still
            // receive a value. The ApiError keeps the tag so listeners can tell which request
            // failed.
            if (tag == "DASHBOARD_BILL_COMPARISION") {
                dashboardBillComparison.postValue(DashboardBillComparison())
            }
            errorLiveData.postValue(ApiError(tag, response.message, response.code))
        }
    }

    /**
     * Only billingMonth reaches the request, as BillingDate. GroupId and BillingId are fixed at 0
     * and the date range is left empty. This is the one fetch here that asks for a loader.
     */
    fun fetchCurrentBillPdf(
        billingYear: String?,
        billingMonth: String?,
        billinid: String
    ) {
        val api = getApi()

        val param = HashMap<String, Any?>()
        param["LanguageCode"] = AppUtils2.getLanguageCode()
        param["UserID"] = UserSession.getUserId()
        // With no stored service address, both account fields are sent as empty strings rather
        // than left out.
        param["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        param["UtilityAccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        param["GroupId"] = 0
        param["BillingDate"] = billingMonth
        param["BillingId"] = 0
        param["FromDate"] = ""
        param["ToDate"] = ""
        requestWithOptions(
            api = api,
            url = "https://api.utility.example/Services/PrepaidBilling/GetBillingDuration",
            event = "GET_CURRENT_BILL_PDF",
            param = param,
            showLoader = true
        )
    }

    /**
     * Builds its map with api.newParams() instead of a plain HashMap. An explicit argument wins
     * when StringUtils.hasValue accepts it; otherwise the stored address is used, and otherwise an
     * empty string. For example, accountNumber null with a stored account "A1" sends "A1".
     */
    fun fetchMeterStatus(accountNumber: String?, UtilityAccountNumber: String?) {
        val api = getApi()

        val param = api.newParams()

        param.put("LanguageCode", AppUtils2.getLanguageCode())
        param.put("Token", "")
        if (StringUtils.hasValue(accountNumber)) {
            param.put("AccountNumber", accountNumber)
        } else {
            param.put("AccountNumber", AddressStore.getServiceAddress()?.accountNumber ?: "")
        }
        if (StringUtils.hasValue(UtilityAccountNumber)) {
            param.put("UtilityAccountNumber", UtilityAccountNumber)
        } else {
            param.put("UtilityAccountNumber", AddressStore.getServiceAddress()?.utilityAccountNumber ?: "")
        }
        requestWithOptions(
            api = api,
            url = "https://api.utility.example/Services/PrepaidBilling/GetMeterStatus",
            event = "GET_METER_STATUS",
            param = param
        )
    }

    /**
     * Without a stored address, UserId and AccountNumber fall back to "0", not "". IsCSR and Mode
     * are always true and 1, and the reply only reaches attachmentValidation if it is a String.
     */
    fun fetchAttachmentValidation(attachmentId: String) {
        val api = getApi()
        val param = HashMap<String, Any?>()
        param["UserId"] = AddressStore.getServiceAddress()?.userId ?: "0"
        param["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: "0"
        param["LanguageCode"] = AppUtils2.getLanguageCode()
        param["IsCSR"] = true
        param["AttachmentId"] = attachmentId
        param["Mode"] = 1
        param["UniqueId"] = ""
        requestWithOptions(
            api = api,
            url = "https://api.utility.example/API/Common/GetValidateAttachment",
            event = "VALIDATE_ATTACHMENT",
            param = param
        )
    }


}
