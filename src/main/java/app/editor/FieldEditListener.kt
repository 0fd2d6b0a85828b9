package app.editor

/** Told the value a field editor saved. */
fun interface FieldEditListener {
    fun onFieldSaved(value: String)
}
