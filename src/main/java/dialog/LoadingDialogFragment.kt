package dialog

import androidx.fragment.app.DialogFragment

/** The loading dialog shown over a screen while its data loads; [instance] is the one showing, if any. */
class LoadingDialogFragment : DialogFragment() {
    companion object {
        @JvmField
        var instance: LoadingDialogFragment? = null
    }
}
