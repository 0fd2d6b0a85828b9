package meter

/** A Green Button request: the account, meter, range (ISO times), periodicity (IN interval, MO monthly) and who asks. */
class MeterDetails(
    val accountNumber: String, val meterNumber: String, val startDate: String, val endDate: String, val periodicity: String,
    val serviceAddress: String, val fullName: String, val serviceType: String, val uom: String, val email: String,
    val agreementNumber: String,
) {
    /** The request's fields by the names the Green Button API reads. */
    fun toMap(): Map<String, Any?> = linkedMapOf(
        "accountNumber" to accountNumber, "meterNumber" to meterNumber, "startDate" to startDate, "endDate" to endDate,
        "periodicity" to periodicity, "serviceAddress" to serviceAddress, "fullName" to fullName, "serviceType" to serviceType,
        "uom" to uom, "email" to email, "agreementNumber" to agreementNumber,
    )
}
