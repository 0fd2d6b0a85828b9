package app.address

import app.outage.ReportOutageFragment
import app.outage.model.OtherAddress
import app.validation.InputValidator

/** The check that [fragment]'s outage report has an address: a service address, or an other address with both lines. */
class AddressSelectListener(private val fragment: ReportOutageFragment) : InputValidator("Please choose the property address.") {
    override fun isValid(value: String): Boolean {
        val option = fragment.selectedOption ?: return false
        return option.type != 2 || (option.data as OtherAddress).let { it.addressLine1.isNotEmpty() && it.addressLine2.isNotEmpty() }
    }
}
