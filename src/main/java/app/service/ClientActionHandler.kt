package app.service

import app.address.AddressStore
import app.callbacks.AppUtils2
import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import network.request.BaseApiClient

/** The service requests' client (smart forms, attachments); replies are parsed by [ServiceRequestHandler]. */
class ClientActionHandler(callback: Callback) : BaseApiClient(callback) {
    override fun getApiParser(): BaseApiHandler = ServiceRequestHandler()

    /** Validates attachment [attachmentId]; the answer (the file's unique id) comes back as VALIDATE_ATTACHMENT. */
    fun handle(attachmentId: String) {
        val address = AddressStore.getServiceAddress()
        val params = HashMap<String, Any?>()
        params["UserId"] = address?.userId ?: "0"
        params["AccountNumber"] = address?.accountNumber ?: "0"
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["IsCSR"] = true
        params["AttachmentId"] = attachmentId
        params["Mode"] = 1
        params["UniqueId"] = ""
        requestWithOptions("https://api.utility.example/API/Common/GetValidateAttachment", "VALIDATE_ATTACHMENT", params)
    }
}
