package app.base

import app.callbacks.AppUtils2
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import app.callbacks.AppUtils

/** Base of the app's full-screen dialogs (each with its own toolbar in its layout): theme, keyboard and loader. */
abstract class BaseDialogFragment : DialogFragment() {

    /** Shows this dialog in [theme] (the app theme: a full-screen window). Call from onCreate. */
    fun applyTheme(@StyleRes theme: Int) {
        setStyle(STYLE_NORMAL, theme)
    }

    /** Hides the soft keyboard from this dialog's window. */
    fun hideKeyboard() {
        val window = dialog?.window ?: activity?.window ?: return
        val token = window.currentFocus?.windowToken ?: window.decorView.windowToken
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(token, 0)
    }

    /** Shows the app's progress spinner until hideProgress. */
    fun showProgress() {
        AppUtils.showProgressDialog(activity)
    }

    fun hideProgress() {
        AppUtils2.dismissProgressDialog()
    }

    /** Before a request: hides the keyboard and shows the progress spinner. */
    fun prepareInput() {
        hideKeyboard()
        showProgress()
    }

    /** Closes the dialog (keyboard first), allowing state loss when the screen is already stopping. */
    fun closeDialog() {
        hideKeyboard()
        dismissAllowingStateLoss()
    }

    /** Sends a user-behaviour event (page name and title, action, event code) for the screen this dialog belongs to. */
    fun logEvent(pageName: String?, pageTitle: String?, actionType: String, customAttribute2: String) {
        // Sent through the host activity's tracker; nothing is sent when the host is not a BaseActivity.
        (activity as? BaseActivity)?.trackEvent(pageName, pageTitle, actionType, customAttribute2)
    }
}
