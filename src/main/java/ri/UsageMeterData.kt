package ri

/** A meter of the account, as listed by GetMultiMeter; flag "Y" means its rates can be shown. */
data class UsageMeterData(
    var meterNumber: String = "",
    var meterType: String = "",
    var flag: String = "",
    var isAmi: Boolean = false,
    /** Whether this is the account's primary meter. */
    var isPrimaryMeter: Boolean = false
)

/** The listed meters under the name the real-time read screen reads them by. */
val List<UsageMeterData>.meterMappings: List<UsageMeterData> get() = this
