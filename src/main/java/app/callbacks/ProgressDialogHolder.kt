package app.callbacks

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.billing5.DialogHelper
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton

class ProgressDialogHolder {
    /** The app's one progress dialog (kept by AppUtils: showing one closes the last) and its message dialogs. */
    companion object {

        private const val LOGIN_ACTIVITY = "com.pelnelio.scm.module.login.view.LoginActivity"

        /** Shows the progress dialog over [context]. */
        @JvmStatic
        fun show(context: Context?) = AppUtils.showProgressDialog(context)

        @JvmStatic
        fun dismissDialog(context: Context?) = AppUtils2.dismissProgressDialog()

        /**
         * Closes the progress dialog and shows [message] (or [text]) over [context] (or [activity]), with [title]
         * when given; a positive button ([positiveButtonText] or [yesLabel], "OK" when none) runs the given
         * positive listener, and a negative button is shown when it has text ([negativeButtonText] or [noLabel]).
         * The listener arguments are the names callers give the same positive action.
         */
        @JvmStatic
        fun showDialog(
            message: String? = null,
            context: Context? = null,
            title: String? = null,
            isCancelable: Boolean = false,
            positiveButtonText: String? = null,
            positiveListener: View.OnClickListener? = null,
            negativeButtonText: String? = null,
            negativeListener: View.OnClickListener? = null,
            activity: Context? = null,
            text: String? = null,
            listener: View.OnClickListener? = null,
            onClick: View.OnClickListener? = null,
            positiveButtonClickListener: View.OnClickListener? = null,
            positiveButtonListener: View.OnClickListener? = null,
            positiveAction: View.OnClickListener? = null,
            rightBtnAction: View.OnClickListener? = null,
            yesLabel: String? = null,
            yesListener: View.OnClickListener? = null,
            noLabel: String? = null,
            noListener: View.OnClickListener? = null,
            dialogType: Int = 0,
        ): AlertDialog? {
            AppUtils2.dismissProgressDialog()
            return DialogHelper.showDialog(
                message ?: text,
                context ?: activity,
                title,
                isCancelable,
                positiveText = positiveButtonText ?: yesLabel,
                positiveListener = positiveListener ?: listener ?: onClick ?: positiveButtonClickListener
                    ?: positiveButtonListener ?: positiveAction ?: rightBtnAction ?: yesListener,
                negativeText = negativeButtonText ?: noLabel,
                negativeListener = negativeListener ?: noListener,
            )
        }

        /** [showDialog] under the name showAlert. */
        @JvmStatic
        fun showAlert(
            message: String?,
            context: Context?,
            title: String? = null,
            isCancelable: Boolean = false,
            positiveButtonText: String? = null,
            positiveListener: View.OnClickListener? = null,
            negativeButtonText: String? = null,
            negativeListener: View.OnClickListener? = null,
        ): AlertDialog? = showDialog(
            message, context, title, isCancelable, positiveButtonText, positiveListener, negativeButtonText,
            negativeListener,
        )

        /** Shows [message] over [activity]; OK runs [clickListener]. */
        @JvmStatic
        fun showMessageDialog(message: String?, activity: Context?, clickListener: View.OnClickListener? = null): AlertDialog? =
            showDialog(message, activity, positiveListener = clickListener)

        /** Shows [description] over [context] with one button ([positiveText], "OK" when none) that runs [actionClickListener]. */
        @JvmStatic
        fun showDialogWithPositiveButton(
            description: String?,
            context: Context?,
            positiveText: String? = null,
            actionClickListener: View.OnClickListener? = null,
        ): AlertDialog? = showDialog(description, context, positiveButtonText = positiveText, positiveListener = actionClickListener)

        /** Shows the generic failure message over [activity]. */
        @JvmStatic
        fun showErrorDialog(activity: Activity?): AlertDialog? =
            showDialog(activity?.getString(R.string.ML_Something_Went_Wrong), activity)

        /** The sign-in has expired (HTTP 401): says so, and OK goes to the login screen. */
        @JvmStatic
        fun showSessionExpired(activity: Activity?): AlertDialog? {
            activity ?: return null
            return showDialog(
                activity.getString(R.string.ML_Session_Expired), activity,
                positiveListener = View.OnClickListener { redirectToLogin(activity) },
            )
        }

        /** Opens the login screen in a new task, so Back can't return to signed-in screens, and closes [activity]. */
        @JvmStatic
        fun redirectToLogin(activity: Activity?) {
            activity ?: return
            AppUtils2.dismissProgressDialog()
            val intent = Intent().setClassName(activity.packageName, LOGIN_ACTIVITY)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("FROM_LOGOUT", true)
            activity.startActivity(intent)
            activity.finish()
        }
    }

    lateinit var alertDialog: AlertDialog
    var headerView: View? = null
    var headerText: TextView? = null
    var bodyView: View? = null
    lateinit var message: TextView
    var footerView: View? = null
    var primaryText: TextView? = null
    var secondaryText: TextView? = null
    var tertiaryText: TextView? = null
    var actionButton: SCMButton? = null
    var listener: DialogListener? = null
}
