/*
 * Shows the field's request message in a dialog titled with the Common_Message string when the
 * view is tapped. Every passCount branch, including the else case, runs the same steps, so the
 * value passed in does not change what the user sees.
 */
package app.attachment

import android.app.Activity
import android.text.Html
import android.view.View
import app.callbacks.AppUtils
import app.billing5.DialogHelper
import app.callbacks.StringUtils
import app.ui.inputfield.InputFieldController
import com.pelnelio.intellismart.dgvcl.R
import registration.AddressParser
import localization.ResourceStrings

class ErrorDialogClickListener(
    val passCount: Int,
    val itemContentView: InputFieldController,
    val registrationData: AddressParser
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (passCount) {
            0 -> {
                // The cast throws ClassCastException if the controller's context is not an
                // Activity, for example when it is an application context.
                val activity = itemContentView.context as Activity
                val title = ResourceStrings.getString(R.string.Common_Message)
                // A null message becomes an empty string. The text is prepared as HTML, parsed
                // with flags 0 (legacy mode) and turned back into plain text, so tags are dropped
                // and entities decoded before the dialog shows it.
                DialogHelper.showDialog(
                    Html.fromHtml(AppUtils.prepareHtml(StringUtils.nullToEmpty(registrationData.requestParams?.message)), 0).toString(),
                    activity, title
                )
            }
            1 -> {
                val activity = itemContentView.context as Activity
                val title = ResourceStrings.getString(R.string.Common_Message)
                DialogHelper.showDialog(
                    Html.fromHtml(AppUtils.prepareHtml(StringUtils.nullToEmpty(registrationData.requestParams?.message)), 0).toString(),
                    activity, title
                )
            }
            2 -> {
                val activity = itemContentView.context as Activity
                val title = ResourceStrings.getString(R.string.Common_Message)
                DialogHelper.showDialog(
                    Html.fromHtml(AppUtils.prepareHtml(StringUtils.nullToEmpty(registrationData.requestParams?.message)), 0).toString(),
                    activity, title
                )
            }
            else -> {
                val activity = itemContentView.context as Activity
                val title = ResourceStrings.getString(R.string.Common_Message)
                DialogHelper.showDialog(
                    Html.fromHtml(AppUtils.prepareHtml(StringUtils.nullToEmpty(registrationData.requestParams?.message)), 0).toString(),
                    activity, title
                )
            }
        }
    }
}
