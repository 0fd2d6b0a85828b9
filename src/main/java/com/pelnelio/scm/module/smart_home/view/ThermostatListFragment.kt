package com.pelnelio.scm.module.smart_home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R
import org.json.JSONArray

/**
 * The user's thermostats (argument THERMOSTATS_KEY, a JSON array); a tap opens the picker
 * ([ThermostatSelectionDialog]) whose choice opens SELECT_THERMOSTAT; an error retry is ClickDispatchListener action 12.
 */
class ThermostatListFragment : BaseFragment() {
    private var adapter: ArrayAdapter<String>? = null
    private var thermostats = JSONArray()

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.eff_title_select_thermostat))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        val list = ListView(inflater.context)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, _, _ -> openPicker() }
        load()
        return list
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    /** Lists the thermostats given in the arguments. */
    private fun load() {
        thermostats = JSONArray(arguments?.getString(ThermostatSelectionDialog.KEY_THERMOSTATS) ?: "[]")
        adapter?.clear()
        for (i in 0 until thermostats.length()) {
            val row = thermostats.optJSONObject(i) ?: continue
            adapter?.add(row.optString("deviceName", row.optString("name")))
        }
    }

    /** Opens the thermostat picker over this screen. */
    private fun openPicker() {
        val dialog = ThermostatSelectionDialog()
        dialog.selectionListener = ThermostatSelectionDialog.SelectionListener(this)
        dialog.arguments = Bundle().apply { putString(ThermostatSelectionDialog.KEY_THERMOSTATS, thermostats.toString()) }
        dialog.show(childFragmentManager, "ThermostatSelectionDialog")
    }

    /** Repeats the failed request [tag]: the list is read again. */
    fun retryRequest(tag: String?) {
        load()
    }
}
