package gh

/** Told what the user does in the first MFA step: picks where the code goes, ticks the terms, opens them. */
interface Task {
    /** [source] 2 is e-mail, 1 is phone. */
    fun onSourceSelected(info: MfaStepOneData.MfaInfo, source: Int)

    fun onTermsChecked(info: MfaStepOneData.MfaInfo, source: Int, checked: Boolean)

    fun onTermsLinkClick(info: MfaStepOneData.MfaInfo, source: Int)
}
