package app.contact

import app.base.BaseFragment

/** A contact list screen whose entries are loaded by type, key and request parameters; [fetchData] (re)loads them. */
abstract class ContactListFragment : BaseFragment() {
    var dataType: String = ""
    var dataKey: String = ""
    var dataParams: HashMap<String, Any?> = HashMap()

    abstract fun fetchData(type: String, key: String, params: HashMap<String, Any?>)
}
