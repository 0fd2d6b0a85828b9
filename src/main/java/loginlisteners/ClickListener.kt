package loginlisteners

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import app.callbacks.AppUtils2
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.contact.ui.RegisterFragment
import app.prefs.PreferenceHelper
import com.pelnelio.scm.module.common.view.mfa.MFAActivity
import com.pelnelio.scm.module.login.view.LoginActivity

/**
 * The sign-in screen's clicks; [kind] names the view: 0 touch login, 1 "not you", 2 language, 3 legal,
 * 4 help, 5 FAQ, 6 sign in, 7 sign in with a one-time code, 8 forgot user ID, 9 forgot password, 10 problem
 * signing in (the help form of request type 1, 2, 3).
 */
class ClickListener(private val activity: LoginActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.touchLoginHelper?.authenticate()
            1 -> forgetUser()
            2 -> chooseLanguage()
            3 -> UiUtils.openModule(activity, "LEGAL", null)
            4 -> UiUtils.openModule(activity, "CONTACT_SUPPORT", null)
            5 -> UiUtils.openModule(activity, "FAQ", null)
            6 -> {
                activity.useServiceEndpoint = false
                activity.validateCredentials(enteredUserId(), enteredPassword())
            }
            7 -> {
                // The one-time-code sign-in goes to the Services endpoint, which needs only the user id.
                activity.useServiceEndpoint = true
                activity.validateCredentials(enteredUserId(), "")
            }
            8, 9, 10 -> activity.startActivity(
                MFAActivity.createIntent(activity, "LOGIN_HELP", Bundle().apply { putInt(RegisterFragment.EXTRA_REQUEST_TYPE, kind - 7) })
            )
        }
    }

    private fun enteredUserId(): String = activity.usernameValidator?.editText?.text?.toString().orEmpty()

    private fun enteredPassword(): String = activity.passwordValidator?.editText?.text?.toString().orEmpty()

    /** "Not you": drops the remembered user and touch login, and shows the full sign-in form again. */
    private fun forgetUser() {
        PreferenceHelper.setPreference("TOUCHENABBLED", false)
        PreferenceHelper.setPreference("isrememberme", false)
        PreferenceHelper.setPreference("loginid", "")
        activity.usernameValidator?.setText("")
        activity.binding.content.login.cbRememberMe.isChecked = false
        activity.setVisibility()
        activity.setupTouchButtons()
    }

    /** Lists the supported languages; picking another one stores it and reloads the screen's labels. */
    private fun chooseLanguage() {
        val languages = UserSession.languageList.toList()
        if (languages.isEmpty()) return
        val names = languages.map { it.name }.toTypedArray()
        val selected = languages.indexOfFirst { it.code.equals(AppUtils2.getLanguageCode(), ignoreCase = true) }
        AlertDialog.Builder(activity)
            .setSingleChoiceItems(names, selected) { dialog, which ->
                dialog.dismiss()
                AppUtils2.setLanguage(languages[which].code) { activity.recreate() }
            }
            .show()
    }
}
