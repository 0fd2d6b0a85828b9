package guestuser

/** How a form field takes its text (AccountFieldHandler, InputTypeResolver): its type name, and the flags for text or numbers with decimals. */
class RegistrationData(
    @JvmField var type: String? = null,
    @JvmField var forceText: Boolean = false,
    @JvmField var numeric: Boolean = false,
    @JvmField var decimalCount: Int = 0
)
