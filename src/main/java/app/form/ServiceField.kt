/*
 * Holds a form field's display, input, mask and validation settings and turns it into ListItem
 * entries carrying validators from AppUtils. Phone fields become three items: number, secondary
 * part and tertiary part, parsed by AppUtils.parsePhoneRegistrationData. Every other type becomes
 * one item seeded from the saved response. getSavedResponse and saveResponse together leave at
 * most one entry in savedResponses.
 */
package app.form

import com.pelnelio.intellismart.dgvcl.R
import fields.FormField
import password.validation.ListItem
import org.json.JSONObject
import localization.ResourceStrings
import app.callbacks.AppUtils
import app.validation.InputValidator

class ServiceField : FormField() {
    var isActive: Boolean = true
    var inputValue: String = ""
    var displayText: String = ""
    var inputType: String = "label"
    var hintText: String = ""
    var maskPattern: String = ""
    var format: String = ""
    var defaultType: String = "phone"
    val dateFormat: String = "dd/MM/yyyy"
    val savedResponses: ArrayList<RegistrationEntry> = ArrayList()
    var responseJson: JSONObject = JSONObject()
    var labelText: String = ""
    var errorText: String = ""
    var tag: String = ""
    var options: ArrayList<*>? = null
    var choices: ArrayList<*>? = null
    var pattern: String = ""
    var mask: String = ""
    var flagL = false
    var flagO = false
    var flagH = false
    var flagK = false
    var flagJ = false
    var flagF = false
    var flagI = false
    var guestUserObserver: GuestUserObserver? = null

    override fun buildItems(): ArrayList<ListItem> {
        val items: ArrayList<ListItem> = ArrayList()
        if (inputType.equals("phone")) {
            val texts = AppUtils.parsePhoneRegistrationData(this)
            val primaryItem = ListItem(texts.phoneNumber)
            val secondaryItem = ListItem(texts.secondaryPart?.text ?: "")
            val tertiaryItem = ListItem(texts.tertiaryPart?.text ?: "")
            for (validator in ArrayList<InputValidator>()) {
                secondaryItem.addValidator(validator)
            }
            for (validator in ArrayList<InputValidator>()) {
                tertiaryItem.addValidator(validator)
            }
            // Of the three phone items, only the number item gets the validators from
            // AppUtils.getValidators.
            for (validator in AppUtils.getValidators(this)) {
                primaryItem.addValidator(validator)
            }
            items.add(primaryItem)
            items.add(secondaryItem)
            items.add(tertiaryItem)
        } else {
            // getSavedResponse is used here so a field with no saved answer starts from an empty
            // value instead of failing on an empty list.
            val item = ListItem(getSavedResponse().value)
            for (validator in AppUtils.getValidators(this)) {
                item.addValidator(validator)
            }
            items.add(item)
        }
        return items
    }

    /**
     * The suffix is added only when guestUserObserver exists and reports false. A null observer
     * compares null to false, so no suffix is added. For example, "Email" becomes "Email (" plus
     * the localized optional text plus ")".
     */
    fun getFormattedDisplayText(): String {
        var displayText = displayText

        // Fields that are not required get an "optional" suffix
        if (guestUserObserver?.isRequired() == false) {
            displayText +=
                " (" + ResourceStrings.getString(R.string.ML_SERVICE_Place_Optional) + ")"
        }

        return displayText
    }


    /**
     * Creates and stores an entry with empty id and value on first use, so callers never handle an
     * empty list. Otherwise it returns the first entry.
     */
    fun getSavedResponse(): RegistrationEntry {
        if (this.savedResponses.isEmpty()) {
            val response = RegistrationEntry("","")
            this.savedResponses.clear()
            this.savedResponses.add(response)
            return response
        }
        return this.savedResponses[0]
    }

    /**
     * Clearing first makes the next getSavedResponse create a fresh entry. The second call then
     * returns that same object, so id and value end up on one entry.
     */
    fun saveResponse(id: String, value: String) {
        this.savedResponses.clear()
        getSavedResponse().id = id
        getSavedResponse().value = value
    }
}
