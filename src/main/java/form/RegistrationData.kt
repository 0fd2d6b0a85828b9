package form

import androidx.fragment.app.FragmentActivity

/** One field of a registration form: its type code, visibility, value entry and option entries. */
class RegistrationData {
    /** Field type code (text, number, dropdown, ...). */
    var type: Int = 0

    /** Whether the server marks the field visible. */
    var isVisible: Boolean = true

    /** The field's current value. */
    var registrationEntry: Entry = Entry()

    /** The field's options, each a JSON text. */
    var entries: ArrayList<Entry> = ArrayList()

    /** Whether the field is shown on [activity]'s form; the server's visibility flag decides. */
    @Suppress("UNUSED_PARAMETER")
    fun isFieldVisible(activity: FragmentActivity): Boolean = isVisible

    /** A value of the field (a JSON text for options and auto-complete values). */
    class Entry(var value: String = "")
}
