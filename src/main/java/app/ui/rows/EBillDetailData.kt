package app.ui.rows

/** An e-bill enrollment row: the account's enrollment details. */
class EBillDetailData(val details: Details) {

    /** The enrolled account: number, utility type ("E" electricity, "G" gas), service address and e-mail. */
    class Details(
        val accountNumber: String?,
        val utilityType: String?,
        val serviceAddressData: ServiceAddress,
        val email: String?
    )

    /** A service address in its parts. */
    class ServiceAddress(val addressLine: String?, val city: String?, val state: String?, val zipCode: String?)
}
