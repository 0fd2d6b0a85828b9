/*
 * Turns a click into one of four settings actions, picked by the integer given at construction.
 * Types 0 and 1 hide the keyboard and open an InfoBottomSheet for paperless billing or payment
 * configuration. Type 2 builds a single-choice language dialog from the fragment's loaded settings
 * data. Any other type calls saveSettings. Options, current selections and listeners are all read
 * from the fragment when the click happens, so they must be set before then.
 */
package app.obtalor

import android.view.View
import app.analytics.trackUserBehavior
import app.billing2.SelectionDialogBuilder
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.selection.ActivityResult as DialogTags
import app.options.InfoBottomSheet
import localization.ResourceStrings
import com.pelnelio.intellismart.dgvcl.R
import java.util.Locale

class SettingsClickListener(private val fragment: ByteArrayHolder, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                StringUtils.hideKeyboard(fragment.binding.container)
                val fragment2 = InfoBottomSheet()
                fragment2.title = fragment.getResourceString(R.string.ML_SETTING_Lbl_Paperless_Bill)
                // The sheet gets the fragment's paperless options, current choice and listener,
                // and shows only a cancel button.
                fragment2.setOptions(fragment.paperlessOptions, fragment.paperlessSelected, fragment.paperlessListener)
                fragment2.showSaveButton = false
                fragment2.showCancelButton = true
                val fragmentManager = fragment.requireActivity().supportFragmentManager
                fragment2.show(fragmentManager)
            }
            1 -> {
                StringUtils.hideKeyboard(fragment.binding.container)
                val fragment2 = InfoBottomSheet()
                fragment2.title = fragment.getResourceString(R.string.ML_CONFIGURE_PAYMENT).uppercase(Locale.getDefault())
                // The chosen payment option goes to billingResult, which the save result handler
                // later compares against the monthly billing label.
                fragment2.setOptions(fragment.payOptions, fragment.paySelected, fragment.billingResult)
                fragment2.showSaveButton = true
                fragment2.showCancelButton = false
                fragment2.buttonText = fragment.getResourceString(R.string.ML_MYACCOUNT_Button_SaveAll)
                val fragmentManager = fragment.requireActivity().supportFragmentManager
                fragment2.show(fragmentManager)
            }
            2 -> {
                val languages = fragment.settingsData?.languages
                val langCode = AppUtils2.getLanguageCode()
                // The double-bang throws if settingsData or its languages is still null, so this
                // branch only works after the settings have loaded.
                val langStrings = languages!!.map { it.toString() }.toTypedArray()
                val langList = arrayListOf<DialogTags>()
                var selected: DialogTags? = null
                languages.forEachIndexed { i, item ->
                    val tag = DialogTags(item.getLanguageCode(), item.getLanguageName())
                    langList.add(tag)
                    // The match ignores case, so a current code of "EN" selects an item coded
                    // "en". If several items match, the last one wins, and selected stays null
                    // when none does.
                    if (langCode.equals(item.getLanguageCode(), ignoreCase = true)) {
                        selected = tag
                    }
                }
                val fragment2 = SelectionDialogBuilder(2)
                fragment2.pageTitle = ResourceStrings.getString(R.string.ML_Setting_Lbl_Lang)
                fragment2.buttonTitle = fragment.getResourceString(R.string.ML_ACCOUNT_Button_Update)
                // CopyPasteCallback(fragment, 2) receives the confirmed language choice.
                SelectionDialogBuilder.setupSingleChoice(fragment2, ArrayList(langList), CopyPasteCallback(fragment, 2), selected)
                val fragmentManager = fragment.requireActivity().supportFragmentManager
                fragment2.show(fragmentManager)
                fragment.trackUserBehavior("Header", "Header", "Click_LanguageDropdown_ViewLanguages", "HEA_01_01_03")
            }
            else -> {
                // SettingsUpdateAction passes type 3 as the positive listener of its result
                // dialog, so confirming that dialog lands here.
                fragment.saveSettings()
            }
        }
    }
}
