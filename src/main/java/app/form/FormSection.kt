package app.form

import org.json.JSONObject

/** One page of the registration form: its definition ([json]: title, id, action, ...) and its fields; [items] the form's fields shown above or below the pages. */
class FormSection {
    var json: JSONObject = JSONObject()
    var fields: ArrayList<ServiceField>? = null
    var items: ArrayList<ServiceField> = ArrayList()

    companion object {
        fun putString(json: JSONObject, key: String, value: String) {
            json.put(key, value)
        }
    }
}
