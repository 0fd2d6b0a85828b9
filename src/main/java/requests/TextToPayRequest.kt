package requests

/** The fields of a text-to-pay enrolment (new or edited) collected across the enrolment steps. */
class TextToPayRequest {
    var reminder: Int = 0
    var paymentToken: String = ""
    var paymentLabel: String = ""
    var phoneNumber: String = ""
    var profileId: String = ""
}
