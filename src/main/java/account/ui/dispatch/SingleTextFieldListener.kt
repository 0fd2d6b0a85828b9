package account.ui.dispatch

/** Told how a single-field dialog was closed. */
interface SingleTextFieldListener {
    /** Done: the field's trimmed [value] and whether the dialog's choice (e-billing) is checked. */
    fun onDoneClick(value: String?, isChecked: Boolean)

    /** Cancel. */
    fun onExit()
}
