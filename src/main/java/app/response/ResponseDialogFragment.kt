package app.response

import androidx.fragment.app.DialogFragment

/** A dialog that shows the answer of a request; [reload] sends the request again (e.g. after a session refresh). */
abstract class ResponseDialogFragment : DialogFragment() {
    abstract fun reload()
}
