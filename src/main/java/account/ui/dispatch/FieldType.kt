package account.ui.dispatch

/** The kind of value a single-field dialog edits; it picks the field's input rules. */
enum class FieldType {
    TEXT,
    EMAIL
}
