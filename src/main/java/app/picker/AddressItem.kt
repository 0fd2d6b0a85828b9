package app.picker

/** A picker entry for an account (or role): [key] is its id, [displayName] its shown text. */
class AddressItem(private val key: String, private val displayName: String) : PickerItem {
    override fun getKey(): String = key
    override fun getDisplayName(): String = displayName
    override fun toString(): String = displayName
}
