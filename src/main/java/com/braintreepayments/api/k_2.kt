@file:Suppress("ClassName")

package com.braintreepayments.api

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.ToolbarConfig
import app.base.ToolbarRenderer
import com.pelnelio.scm.application.data.database.entities.PreLoginTokenId
import org.json.JSONObject
import org.json.JSONArray

/** The app's log helper under its obfuscated name (not Braintree's): `.j` debug, `.n` error, `.i` info; `.b` adds a toolbar's right icons; `.q` reads the pre-login id answer. */
object k_2 {
    @JvmStatic
    fun j(tag: String?, message: String?) {
        Log.d(tag, message ?: "null")
    }

    @JvmStatic
    fun n(tag: String?, message: String?) {
        Log.e(tag, message ?: "null")
    }

    @JvmStatic
    fun i(tag: String?, message: String?) {
        Log.i(tag, message ?: "null")
    }

    /** The toolbar's right icons (and search icon) from [config] into [layout]: [ToolbarRenderer.showRightIcons]. */
    @JvmStatic
    fun b(
        activity: Activity, layout: LinearLayout, component: View?, searchComponent: View?, searchCancel: TextView?,
        searchView: AutoCompleteTextView?, config: ToolbarConfig,
    ) = ToolbarRenderer.showRightIcons(activity, layout, component, searchComponent, searchCancel, searchView, config)

    /**
     * The pre-login id answer of /API/UserLogin/GetId ({"Status", "Message", "Data": {"Key", "TokenId",
     * "EncryptionKey"}}, or the Data object itself). A missing token id reads as "0", which the splash shows as
     * "data not available".
     */
    @JvmStatic
    fun q(json: JSONObject): PreLoginTokenId {
        val data = json.optJSONObject("Data") ?: json
        val id = PreLoginTokenId()
        id.tokenKey = data.optString("Key")
        id.tokenId = data.optString("TokenId").ifEmpty { "0" }
        id.encryptionKey = data.optString("EncryptionKey")
        return id
    }

    /** The FAQ module rows of a module_list array, in order (entries that are not objects are skipped). */
    @JvmStatic
    fun o(array: JSONArray): ArrayList<JSONObject> {
        val modules = ArrayList<JSONObject>()
        for (i in 0 until array.length()) array.optJSONObject(i)?.let { modules.add(it) }
        return modules
    }
}
