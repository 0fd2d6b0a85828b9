package app.efficiency

/** One group of form fields (e.g. a family member's row), in fixed order. */
class AddressFormSection {
    @JvmField val items: ArrayList<AddressFormItem> = ArrayList()
}
