package app.picker

/**
 * A picker entry (an account, role or location): [key] is its id, [displayName] its shown text and
 * [description] an optional longer text.
 */
class AddressItem @JvmOverloads constructor(
    private val key: String,
    private val displayName: String,
    val description: String = ""
) : PickerItem {
    override fun getKey(): String = key
    override fun getDisplayName(): String = displayName
    override fun toString(): String = displayName
}
