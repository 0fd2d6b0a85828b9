package gh

/**
 * The first MFA step cell: the user's verification settings and where a code may be sent
 * ("both", "email" or "mobile").
 */
class MfaStepOneData(val mfaInfo: MfaInfo, val otpSource: String) {

    /** The user's verification settings: the e-mail and phone a code can go to and the chosen option. */
    class MfaInfo(val email: String?, val phone: String?, private var selected: Option) {
        fun selectedOption(): Option = selected

        fun selectOption(option: Option) {
            selected = option
        }
    }

    /** A verification option: its type code ("1" phone, "2" e-mail). */
    class Option(val typeCode: String?)
}
