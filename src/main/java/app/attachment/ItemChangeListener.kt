package app.attachment

import registration.AddressParser

/** A form told that the answer of its field [item] changed. */
interface ItemChangeListener {
    fun onItemChanged(item: AddressParser)
}
