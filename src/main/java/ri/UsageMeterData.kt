package ri

/** A meter of the account, as listed by GetMultiMeter; flag "Y" means its rates can be shown. */
data class UsageMeterData(
    var meterNumber: String = "",
    var meterType: String = "",
    var flag: String = "",
    var isAmi: Boolean = false
)
