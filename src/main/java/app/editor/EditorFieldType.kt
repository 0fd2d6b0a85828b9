package app.editor

/** What a text field editor edits, which sets its keyboard and its check. */
enum class EditorFieldType {
    NICKNAME,
    EMAIL,
    PHONE
}
