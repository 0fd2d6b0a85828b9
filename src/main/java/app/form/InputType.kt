package app.form

/** What a text input dialog asks for, which sets its keyboard and its check. */
enum class InputType {
    TEXT,
    EMAIL,
    PHONE
}
