package app.efficiency

/** One field of the energy assistance form: its typed value, whether it is required, and whether its error is shown. */
class AddressFormItem {
    @JvmField var value: String = ""
    @JvmField var required: Boolean = false
    @JvmField var showError: Boolean = false
}
