package app.smartmeter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R
import org.json.JSONObject

/**
 * The smart meter's settings (argument METER_SETTINGS, a JSON object), one row per setting; an error retry is
 * ClickDispatchListener action 5 (GET_SETTINGS_TAG loads them again, SAVE_SETTINGS_TAG saves [pendingSettings]).
 */
class MeterSettingsFragment : BaseFragment() {
    /** The settings shown. */
    var settings = JSONObject()
    /** The settings waiting to be saved; null when none. */
    var pendingSettings: JSONObject? = null
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Meter_Settings))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        getSettings()
        return ListView(inflater.context).apply { adapter = this@MeterSettingsFragment.adapter }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    /** Loads the settings (from the arguments) and shows them. */
    fun getSettings() {
        settings = JSONObject(arguments?.getString(KEY_METER_SETTINGS) ?: "{}")
        render()
    }

    /** Saves [newSettings] (kept in the arguments, so a reload shows them) and shows them. */
    fun saveSettings(newSettings: JSONObject?) {
        if (newSettings == null) return
        pendingSettings = newSettings
        (arguments ?: Bundle().also { arguments = it }).putString(KEY_METER_SETTINGS, newSettings.toString())
        settings = newSettings
        pendingSettings = null
        render()
    }

    private fun render() {
        adapter?.clear()
        settings.keys().forEach { key -> adapter?.add("$key: ${settings.opt(key)}") }
    }

    companion object {
        const val KEY_METER_SETTINGS = "METER_SETTINGS"
    }
}
