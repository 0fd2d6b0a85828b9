package app.profile

import app.editor.FieldEditListener
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

/** Hears the bill delivery method editor of the account information screen [fragment] for [address]. */
class DeliveryMethodUpdateListener(
    val fragment: AccountInformationFragment,
    val address: ServiceAddress
) : FieldEditListener {

    override fun onFieldSaved(value: String) {
        address.deliveryValue = value
        fragment.onFieldUpdated(14, value)
    }
}
