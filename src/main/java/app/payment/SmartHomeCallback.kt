package app.payment

/** Told when the user opens the smart home module from the home screen card. */
fun interface SmartHomeCallback {
    fun onSmartHomeClick()
}
