package formlisteners

/** Told of the edits made in a form's items (FieldTextWatcher). */
interface FormListener

/** A form that notes whether one of its items was [changed] since it was shown. */
open class EditFormListener : FormListener {
    @JvmField var changed: Boolean = false
}
