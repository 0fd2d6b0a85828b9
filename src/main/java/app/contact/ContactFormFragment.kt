package app.contact

import app.base.BaseFragment

/** A contact form screen whose form is loaded by type, key and request parameters; [fetchData] (re)loads it. */
abstract class ContactFormFragment : BaseFragment() {
    var dataType: String = ""
    var dataKey: String = ""
    var dataParams: HashMap<String, Any?> = HashMap()

    abstract fun fetchData(type: String, key: String, params: HashMap<String, Any?>)
}
