/*
 * Reacts to check-box toggles on billing and registration screens, with kind deciding how target
 * and owner are cast and used. Kind 0 relabels a paperless-bill switch, kind 1 saves a "1"/"0"
 * answer, and any other kind saves the option tagged on the button and then notifies the screen
 * picked by the footprint callback's mode. The listener holds no state, and each toggle rereads
 * saved responses through the fragment. Every cast uses as, so a target or owner of the wrong type
 * for its kind throws ClassCastException.
 */
package app.billing.ui

import localization.ResourceStrings
import android.widget.CompoundButton
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.contact.ui.RegisterFragment
import app.footprint.FootprintCallbacks
import app.form.RegistrationData
import app.profile4.Profile4Fragment
import base.BaseModuleData
import binding.ButtonBarBinding
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMSwitchButton
import com.pelnelio.scm.application.widget.SCMTextView
import holder.FootprintHolder
import holder.RegistrationHolder
import registration2.RegisterPage2Fragment

// One listener class serves several check boxes; kind selects which one.
class RegistrationCheckListener(
    val kind: Int,
    val target: Any,
    val owner: BaseModuleData,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val bar = target as ButtonBarBinding
                // The switch is cast as nullable, so a missing switch only skips the announcement;
                // when checked, the label offers to turn paperless billing off, otherwise on.
                val fragment = owner as BillingFragment2
                (bar.switchButton as SCMSwitchButton?)?.announceForAccessibility(fragment.announceText)
                (bar.textView as SCMTextView).setText(
                    if (isChecked) ResourceStrings.getString(R.string.turn_off_paperless_bill)
                    else ResourceStrings.getString(R.string.turn_on_paperless_bill)
                )
            }
            1 -> {
                val field = target as RegistrationData
                val holder = owner as RegistrationHolder
                // The answer is saved before any analytics check, so it is stored even when the
                // holder has no listener.
                field.saveResponse(field.fieldKey, if (isChecked) "1" else "0")
                holder.listener?.let { callback ->
                    val fragment: RegisterPage2Fragment = callback.fragment
                    RegisterPage2Fragment.Companion
                    val existing = fragment.findRegistrationData("NotificationPreference")
                    val code = existing?.savedResponse?.text
                    // Logs only when the NotificationPreference response text parses to 1 and this
                    // box was just checked; a saved "1" with isChecked false logs nothing.
                    if (StringUtils.toIntOrDefault(0, code) == 1 && isChecked) {
                        fragment.logAnalyticsEvent(
                            "Register Page 4",
                            "Click_NotificationCheckbox_OptedInE-Notifications",
                            "REG_00_01_22",
                        )
                    }
                }
            }
            else -> {
                val field = target as RegistrationData
                val holder = owner as FootprintHolder
                // The checked button carries the option it stands for in its tag.
                val buttonField = button.tag as RegistrationData
                // Only checking writes: the tag's fieldKey and displayText become this field's
                // response, and unchecking saves nothing here.
                if (isChecked) {
                    field.saveResponse(buttonField.fieldKey, buttonField.displayText)
                }
                val callback = holder.callbacks as FootprintCallbacks
                // Mode 0 notifies RegisterFragment, 1 RegisterPage2Fragment, any other value
                // Profile4Fragment; owner must be that type.
                when (callback.mode) {
                    0 -> RegisterFragment.onOptionChecked(callback.owner as RegisterFragment)
                    1 -> {
                        val fragment: RegisterPage2Fragment = callback.owner as RegisterPage2Fragment
                        RegisterPage2Fragment.Companion
                        // renderForm(false) runs before the codes are read, and in this mode the
                        // events fire on every toggle while a code equals 1, whether checking or
                        // unchecking.
                        fragment.renderForm(false)
                        // Unlike kind 1, these checks read savedResponse.code rather than text;
                        // the paperless event carries the response text, or "" when none is saved.
                        if (StringUtils.toIntOrDefault(0, fragment.findRegistrationData("PaperlessBill")?.savedResponse?.code) == 1) {
                            val text = fragment.findRegistrationData("PaperlessBill")?.savedResponse?.text ?: ""
                            fragment.logAnalyticsEvent(
                                "Register Page 4",
                                "Click_PaperlessBillCheckbox_OptedInPaperlessBill",
                                "REG_00_01_23",
                                text
                            )
                        }
                        val notifText = fragment.findRegistrationData("NotificationPreference")?.savedResponse?.code
                        if (StringUtils.toIntOrDefault(0, notifText) == 1) {
                            fragment.logAnalyticsEvent(
                                "Register Page 4",
                                "Click_NotificationCheckbox_OptedInE-Notifications",
                                "REG_00_01_22",
                                ""
                            )
                        }
                    }
                    else -> (callback.owner as Profile4Fragment).onOptionChecked()
                }
            }
        }
    }
}
