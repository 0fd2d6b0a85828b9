/*
 * Removes spaces from the service address's service types and splits them on commas, or returns an
 * empty list.
 */
package notifications

import app.address.AddressStore

object AddressLinesProvider : () -> List<String> {
    override fun invoke(): List<String> = AddressStore.getServiceAddress()?.serviceTypes?.let { it.replace(" ", "").split(",") } ?: arrayListOf()
}
