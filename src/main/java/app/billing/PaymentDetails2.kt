package app.billing

import org.json.JSONObject

open class PaymentDetails2 {
    var json: JSONObject? = null

    var primaryAccount: NameInfo? = null
    var secondaryAccount: NameInfo? = null
    /**
     * lateinit: reading bankDetailsData or cardDetailsData before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bankDetailsData: NameInfo
    lateinit var cardDetailsData: NameInfo

    var accountNumber: String = ""
    var name: String = ""
    var address: String = ""
    var phone: String = ""
    var email: String = ""


}
