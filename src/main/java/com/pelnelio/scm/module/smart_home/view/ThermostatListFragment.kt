/*
 * Lists the account's thermostats by device name and opens the picker dialog when a row is tapped.
 * onViewCreated gets the HomeApiHolder, observes the GET_DEVICES result and its errors, then
 * starts the request through retryRequest. Each result replaces both the shown names and the JSON
 * strings handed to the picker, keeping the two lists in the same order. An error hides the loader
 * and shows a dialog whose retry button dispatches action 12 with that error.
 */
package com.pelnelio.scm.module.smart_home.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.ProgressDialogHolder
import app.listeners.ClickDispatchListener
import com.pelnelio.intellismart.dgvcl.R
import home.HomeApiHolder
import org.json.JSONObject
import smarthome.DeviceTypeFragment
import smarthome.TagProvider

/**
 * The thermostats that can be added (module ADD_THERMOSTAT_DEVICE, GET_DEVICES); a tap opens the device picker
 * ([DeviceTypeFragment]) whose choice opens SELECT_THERMOSTAT (ClickDispatchListener action 11); a failed
 * request's retry is action 12.
 */
class ThermostatListFragment : BaseFragment() {

    /** The list screen a picker's choice goes back to. */
    class SelectionListener(val fragment: ThermostatListFragment)

    /**
     * Created in onCreateView and filled only by the GET_DEVICES observer, so the list shows
     * nothing until the answer arrives.
     */
    private var adapter: ArrayAdapter<String>? = null
    /**
     * Each thermostat's full JSON as a string, at the same index as its name in the adapter; the
     * picker receives this whole list.
     */
    private var thermostats = ArrayList<String>()
    /**
     * Assigned in onViewCreated before the first retryRequest; calling retryRequest earlier would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var holder: HomeApiHolder

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_AddSmartDevice))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        val list = ListView(inflater.context)
        list.adapter = adapter
        // Every row opens the same picker with the whole list; the tapped position is not passed
        // on.
        list.setOnItemClickListener { _, _, _, _ -> openPicker() }
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        holder = ViewModelProvider(this).get(HomeApiHolder::class.java)
        holder.result("GET_DEVICES").observe(viewLifecycleOwner) { rows ->
            hideLoader()
            @Suppress("UNCHECKED_CAST")
            thermostats = ArrayList((rows as List<JSONObject>).map { it.toString() })
            adapter?.clear()
            adapter?.addAll(rows.map { it.optString("deviceName") })
        }
        holder.errorLiveData.observe(viewLifecycleOwner) { error ->
            hideLoader()
            ProgressDialogHolder.showDialog(error.errorMessage, activity, positiveButtonText = getResourceString(R.string.ML_Retry),
                positiveListener = ClickDispatchListener(12, this, error))
        }
        retryRequest("GET_DEVICES")
    }

    /** Opens the device picker over this screen. */
    private fun openPicker() {
        val dialog = DeviceTypeFragment()
        dialog.deviceTypeList = thermostats
        dialog.selectionListener = SelectionListener(this)
        dialog.show(childFragmentManager, "DeviceTypeFragment")
    }

    /** Repeats the failed request [tag]: the thermostats are asked for again. */
    fun retryRequest(tag: String?) {
        // Either observer hides this loader again, whether the answer is a result or an error.
        showLoader()
        holder.requestForAccount("SmartHome/GetDevices", "GET_DEVICES")
    }

    companion object {
        @JvmField
        val TAG_PROVIDER = TagProvider("AddThermostatFragment")
    }
}
