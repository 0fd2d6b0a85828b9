package com.pelnelio.scm.application.data.database.entities

/** The utility's configuration: ids, limits, bill URLs, onboarding switches and its time offset. */
class GetUtilityData {
    var utilityId: Int = 0
    var viewBillUrl: String = ""
    var pdfUrl: String = ""
    var maxLimitA: Int = 0
    var maxLimitB: Int = 0
    var isUtilityFlag: Boolean = false
    /** Decimal places of amounts. */
    var decimals: Int = 2
    /** Support links and phone shown on the help, contact and legal screens. */
    private var supportUrl: String = ""
    private var helpUrl: String = ""
    private var termsUrl: String = ""
    private var privacyPolicyUrl: String = ""
    private var supportPhone: String = ""
    /** The utility's location (maps centre there for users without a service address). */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    private var accountNumber: String = ""
    private var maxOtpAttempts: Int = 3
    private var onBoardingDisabled: Boolean = false
    private var preLoginOnBoardingEnabled: Boolean = false
    private var postLoginOnBoardingEnabled: Boolean = false
    /** The utility's offset from GMT, e.g. "+330" (null when not sent). */
    private var timeOffset: String? = null
    /** The utility's account type ("1", "2" ...). */
    private var accountType: String = ""

    fun getAccountNumber(): String = accountNumber
    fun setAccountNumber(value: String) { accountNumber = value }
    fun maxOtpAttempts(): Int = maxOtpAttempts
    fun setMaxOtpAttempts(value: Int) { maxOtpAttempts = value }
    fun getSupportUrl(): String = supportUrl
    fun setSupportUrl(value: String) { supportUrl = value }
    fun getHelpUrl(): String = helpUrl
    fun setHelpUrl(value: String) { helpUrl = value }
    fun getTermsUrl(): String = termsUrl
    fun setTermsUrl(value: String) { termsUrl = value }
    fun getPrivacyPolicyUrl(): String = privacyPolicyUrl
    fun setPrivacyPolicyUrl(value: String) { privacyPolicyUrl = value }
    fun getSupportPhone(): String = supportPhone
    fun setSupportPhone(value: String) { supportPhone = value }
    fun isOnBoardingDisabled(): Boolean = onBoardingDisabled
    fun setOnBoardingDisabled(value: Boolean) { onBoardingDisabled = value }
    fun isPreLoginOnBoardingEnabled(): Boolean = preLoginOnBoardingEnabled
    fun setPreLoginOnBoardingEnabled(value: Boolean) { preLoginOnBoardingEnabled = value }
    fun isPostLoginOnBoardingEnabled(): Boolean = postLoginOnBoardingEnabled
    fun setPostLoginOnBoardingEnabled(value: Boolean) { postLoginOnBoardingEnabled = value }
    fun getAccountType(): String = accountType
    fun setAccountType(value: String) { accountType = value }
    fun getTimeOffset(): String? = timeOffset
    fun setTimeOffset(value: String?) { timeOffset = value }

    companion object {
        /** The utility data in use (set when it is loaded or stored). */
        @JvmStatic
        var current: GetUtilityData? = null

        /** The current utility's time offset, or null. */
        @JvmStatic
        fun getOffset(): String? = current?.timeOffset

        /** The utility data from the "Settings" group of GetAllUrlInfo (Name/Value rows); unnamed settings keep their defaults. */
        @JvmStatic
        fun fromSettings(items: List<Any?>): GetUtilityData {
            val settings = items.filterIsInstance<Map<*, *>>().associate { it["Name"].toString() to it["Value"]?.toString().orEmpty() }
            return GetUtilityData().apply {
                settings["UtilityId"]?.toIntOrNull()?.let { utilityId = it }
                settings["ViewBillUrl"]?.let { viewBillUrl = it }
                settings["PdfUrl"]?.let { pdfUrl = it }
                settings["MaxLimitA"]?.toIntOrNull()?.let { maxLimitA = it }
                settings["MaxLimitB"]?.toIntOrNull()?.let { maxLimitB = it }
                settings["TermsUrl"]?.let { termsUrl = it }
                settings["PrivacyUrl"]?.let { privacyPolicyUrl = it }
                settings["HelpUrl"]?.let { helpUrl = it }
                settings["SupportUrl"]?.let { supportUrl = it }
                timeOffset = settings["TimeOffset"]
            }
        }
    }
}
