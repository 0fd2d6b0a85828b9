package app.picker

/** An entry of a picker list: the key it stands for and the text shown for it. */
interface PickerItem {
    fun getKey(): String
    fun getDisplayName(): String
}
