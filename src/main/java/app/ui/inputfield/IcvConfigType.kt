package app.ui.inputfield

/** Preset configurations of an input field (input type, validations, filters), applied by InputFieldController.applyIcvConfig. */
enum class IcvConfigType {
    TYPE_TEXT_EMAIL,
    ALWAYS_FOCUS_FOR_PASSWORD_FIELD,
    CHANGE_PASSWORD_PAGE_NEW_PASSWORD_FIELD,
    CHANGE_PASSWORD_PAGE_CONFIRM_PASSWORD_FIELD,
    ALWAYS_FOCUS_FOR_INPUT_TYPE_SCM_ACCOUNT_NUMBER_DEFAULT,
    ICV_TYPE_PREPAID_CUSTOMER_REGISTRATION_USERNAME
}
