/*
 * Builds and sends billing requests for the current user and service address, and parses their
 * replies. Each fetch method fills a parameter map from the shared session and address stores and
 * passes it to requestWithOptions with an endpoint and a request id. When a response comes back,
 * getApiParser supplies the BillingPaymentHandler, whose dispatch uses that same id to choose the
 * parser. The ids used here therefore have to match the cases in that handler.
 */
package app.parser

import network.request.BaseApiClient
import common.LazyProvider
import app.network.parser.BaseApiHandler
import app.address.AddressStore
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession
import base.BaseViewModel

/**
 * Billing requests; responses are parsed by [BillingPaymentHandler].
 */
class BillRequests(callback: BaseViewModel) : BaseApiClient(callback) {

    /**
     * One BillingPaymentHandler is wrapped in a LazyProvider and served by getApiParser, so every
     * request made by this client is parsed by the same handler's dispatch.
     */
    private val requestFactory = LazyProvider { BillingPaymentHandler() }

    /**
     * Fetch Autopay Details
     */
    fun fetchAutopay() {
        val parameters = HashMap<String, Any>()
        parameters["LanguageCode"] = AppUtils2.getLanguageCode()
        // With no service address, both account fields are sent as empty strings rather than being
        // left out of the map.
        parameters["UtilityAccountNumber"] = AddressStore.getServiceAddress()?.getUtilityAccountNumber() ?: ""
        parameters["AccountNumber"] = AddressStore.getServiceAddress()?.getServiceAccountNumber() ?: ""
        parameters["UserId"] = UserSession.getUserId()
        
        // "GET_AUTOPAY" must match the id in BillingPaymentHandler.dispatch, or the response falls
        // through to errorFromBody.
        requestWithOptions(
            "https://api.portal.example/API/Billing/GetAccountRecurringPayment",
            "GET_AUTOPAY", parameters
        )
    }

    /**
     * Fetch Current Bill
     */
    fun fetchCurrentBill() {
        val parametersMap = HashMap<String, Any>()
        parametersMap["LanguageCode"] = AppUtils2.getLanguageCode()
        parametersMap["UserID"] = UserSession.getUserId()
        parametersMap["AccountNumber"] = AddressStore.getServiceAddress()?.getAccountNumber() ?: ""
        // IsBillPDF is sent here as the string "0", while fetchPrepaidBill sends the integer 0.
        parametersMap["IsBillPDF"] = "0"
        
        // GET_CURRENT_BILL selects GetCurrentBillParser in BillingPaymentHandler.dispatch.
        requestWithOptions(
            "https://api.portal.example/API/Billing/GetBill",
            "GET_CURRENT_BILL", parametersMap
        )
    }

    /**
     * Fetch Prepaid Bill
     */
    fun fetchPrepaidBill() {
        val parametersMap = HashMap<String, Any>()
        parametersMap["AccountNumber"] = AddressStore.getServiceAddress()?.getAccountNumber() ?: ""
        parametersMap["UtilityAccountNumber"] = StringUtils.nullToEmpty(AddressStore.getServiceAddress()?.getUtilityAccountNumber())
        parametersMap["UserID"] = UserSession.getUserId()
        parametersMap["IsBillPDF"] = 0
        parametersMap["IsPreLogin"] = 0
        // From here down the values are fixed, so only the account, user, language and currency
        // fields differ from one call to the next.
        parametersMap["BillingDate"] = "0001-01-01T00:00:00"
        parametersMap["LanguageCode"] = AppUtils2.getLanguageCode()
        parametersMap["IsDashboard"] = 1
        parametersMap["DateFormats"] = "d-MMM-yy"
        parametersMap["CurrencySymbols"] = AppUtils.currencyFormat
        parametersMap["TimeZoneName"] = "India Standard Time"
        parametersMap["UptoDecimalPlaces"] = 2
        parametersMap["InvoiceNumber"] = ""
        
        // GET_PREPAID_BILL selects GetPrepaidBillParser in BillingPaymentHandler.dispatch.
        requestWithOptions(
            "https://api.portal.example/Services/PrepaidBilling/GetPrePaidBillData",
            "GET_PREPAID_BILL", parametersMap
        )
    }

    /**
     * The base client calls this to get the parser for each response, and the handler's dispatch
     * then picks a parser by request id.
     */
    override fun getApiParser(): BaseApiHandler {
        return requestFactory.get()
    }
}
