package smarthome

/** The fixed fragment tag a smart home screen is registered under. */
class TagProvider(private val tag: String) {
    fun getTag(): String = tag
}
