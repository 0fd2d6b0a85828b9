package registration

import form.FormItem
import guestuser.RegistrationData

/**
 * One field of a server-driven form (registration, service and smart forms): where it sits,
 * the answers typed or picked for it (keyed by field id) and its validation state.
 */
class AddressParser : FormItem {
    /** The field's id; answers are stored under it. */
    var fieldId: Int = 0

    /** The field's place in the form's list. */
    var position: Int = 0

    /** The field as the form's definition gives it: its label, type (Text, Phone, Email, Date, Choice, ContactMode, Attachment), whether it is required, the pattern its value must match and the message when it doesn't, its options. */
    var label: String = ""
    var type: String = "Text"
    var required: Boolean = false
    var format: String = ""
    var formatMessage: String = ""
    val options: ArrayList<String> = ArrayList()

    /** The key answers are stored under, when the form names one. */
    @JvmField
    var key: String? = null

    /** How the field takes its text (registration forms); null when the form gives none. */
    @JvmField
    var registrationData: RegistrationData? = null

    /** Whether this field's error message may be shown. */
    var showError: Boolean = false

    /** The last validation result for this field; null until validated. */
    var requestParams: FieldValidation? = null

    /** The rule the form applies to this field. */
    var validationRule: ValidationRule = ValidationRule()

    /** The answers, by key, in the order they were given. */
    val values: LinkedHashMap<String, String> = LinkedHashMap()

    /** Stores [value] as the answer under [key], replacing any earlier one. */
    fun update(key: String, value: String) {
        values[key] = value
    }

    /** A field's validation result: whether it failed, the inline error text and a longer help message. */
    class FieldValidation(
        var hasError: Boolean = false,
        var errorMessage: String? = null,
        var message: String? = null
    )

    /** A field's validation rule; [enabled] holds the rule's condition text, empty when none. */
    class ValidationRule(var enabled: String? = null)

    companion object {
        /** One field per object row of [array], in order: its ID, place in the list and definition (Label, Type, Required, Format, FormatMessage, Options). */
        @JvmStatic
        fun parseList(array: org.json.JSONArray): ArrayList<AddressParser> {
            val fields = ArrayList<AddressParser>()
            for (i in 0 until array.length()) {
                val row = array.optJSONObject(i) ?: continue
                val field = AddressParser()
                field.fieldId = row.optInt("ID", 0)
                field.position = fields.size
                field.key = field.fieldId.toString()
                field.label = row.optString("Label")
                field.type = row.optString("Type", "Text")
                field.required = row.optBoolean("Required", false)
                field.format = row.optString("Format")
                field.formatMessage = row.optString("FormatMessage")
                val options = row.optJSONArray("Options")
                if (options != null) for (o in 0 until options.length()) field.options.add(options.optString(o))
                fields.add(field)
            }
            return fields
        }
    }
}
